/*
 * Binds bottom_dialog_layout, a LinearLayout holding a single RecyclerView. Both inflate overloads
 * pass the root to bind, which finds rvBottomDialog or throws a NullPointerException naming the
 * missing id.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

/**
 * Helper class to hold a layout named
 * {@link my.gardatra.mp3quran.R.layout#bottom_dialog_layout}.
 */
public final class BottomDialogLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Non-null for the life of the binding; the layout's list is reached through this field.
     */
    @NonNull
    public final RecyclerView rvBottomDialog;

    private BottomDialogLayoutBinding(
            @NonNull LinearLayout rootView, @NonNull RecyclerView rvBottomDialog) {
        this.rootView = rootView;
        this.rvBottomDialog = rvBottomDialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with null and false: the root comes back
        // detached, with no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes root the LinearLayout itself; the addView call below
        // attaches it only when asked.
        View root = inflater.inflate(R.layout.bottom_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Only one id is checked, so the error path always reports rvBottomDialog.
            id = R.id.rvBottomDialog;
            RecyclerView rvBottomDialog = rootView.findViewById(id);
            if (rvBottomDialog == null) {
                break missingId;
            }

            return new BottomDialogLayoutBinding((LinearLayout) rootView, rvBottomDialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
