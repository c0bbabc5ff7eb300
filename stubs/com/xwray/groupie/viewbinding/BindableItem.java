// Stand-in for the groupie library (com.xwray.groupie), which no registry serves here: one row
// of a GroupieAdapter, naming its layout, making its ViewBinding and filling it.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class BindableItem<T extends ViewBinding> {
    public abstract void bind(T viewBinding, int position);

    public abstract int getLayout();

    public abstract T initializeViewBinding(View view);
}
