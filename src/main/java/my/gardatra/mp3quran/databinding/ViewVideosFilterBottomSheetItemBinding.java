/*
 * Binds the view_videos_filter_bottom_sheet_item layout, a ConstraintLayout root with a single
 * filter-name TextView. inflate creates the row without attaching it, adds it to the parent only
 * on request, and passes the root to bind, which finds the text view by id or throws naming it.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewVideosFilterBottomSheetItemBinding implements ViewBinding {
    @SuppressWarnings("NullableProblems")
    @NonNull
    private final ConstraintLayout rootView;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView tvFilterName;

    private ViewVideosFilterBottomSheetItemBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull TextView tvFilterName) {
        this.rootView = rootView;
        this.tvFilterName = tvFilterName;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @SuppressWarnings("unused")
    @NonNull
    public static ViewVideosFilterBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the resulting row has no parent layout params
        // applied.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("SameParameterValue")
    @NonNull
    public static ViewVideosFilterBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // Passing false keeps the returned view as the row root. The parent receives it through
        // addView only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_videos_filter_bottom_sheet_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVideosFilterBottomSheetItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With one child the labelled block has a single exit. Either tvFilterName is found and
        // returned with the root cast to ConstraintLayout, or control falls through to the
        // exception below.
        missingId: {
            id = R.id.tvFilterName;
            TextView tvFilterName = rootView.findViewById(id);
            if (tvFilterName == null) {
                break missingId;
            }

            return new ViewVideosFilterBottomSheetItemBinding((ConstraintLayout) rootView, tvFilterName);
        }
        // Resolves the id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
