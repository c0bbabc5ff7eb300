/*
 * Binds activity_web_view, a ConstraintLayout root with an ImageView and a WebView. Inflation
 * always goes through bind, which fetches ivNavigateBack and then webViewVideoStream, and builds
 * the binding only when both are present. Callers keep this object and read its public final
 * fields instead of looking views up again.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

/**
 * Helper class to hold a layout named
 * {@link my.gardatra.mp3quran.R.layout#activity_web_view}.
 */
public final class ActivityWebViewBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout, so getRoot returns the concrete type without a cast by the
     * caller.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivNavigateBack;

    @NonNull
    public final WebView webViewVideoStream;

    private ActivityWebViewBinding(
            @NonNull ConstraintLayout rootView, @NonNull ImageView ivNavigateBack,
            @NonNull WebView webViewVideoStream) {
        this.rootView = rootView;
        this.ivNavigateBack = ivNavigateBack;
        this.webViewVideoStream = webViewVideoStream;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching still lets the inflater build the root's layout
        // parameters from parent.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is assigned before each lookup so that, after a break, it names the view that
            // failed.
            id = R.id.ivNavigateBack;
            ImageView ivNavigateBack = rootView.findViewById(id);
            if (ivNavigateBack == null) {
                break missingId;
            }

            id = R.id.webViewVideoStream;
            WebView webViewVideoStream = rootView.findViewById(id);
            if (webViewVideoStream == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded.
            return new ActivityWebViewBinding((ConstraintLayout) rootView, ivNavigateBack,
                    webViewVideoStream);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
