/*
 * Binds the view_list_item_language layout, whose root view is a single TextView, so there are no
 * child views to look up. The inflate overloads hand the root to bind, which rejects null and
 * casts it.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewListItemLanguageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewListItemLanguageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated TextView gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the TextView root; with true, inflate
    // would return parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.view_list_item_language, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemLanguageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException.
    return new ViewListItemLanguageBinding((TextView) rootView);
  }
}
