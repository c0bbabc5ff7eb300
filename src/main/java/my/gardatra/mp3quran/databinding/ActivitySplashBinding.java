/*
 * Binds the activity_splash layout: a RelativeLayout root with a Button, an ImageView, a
 * LinearLayout and two TextViews. Each inflate overload hands the inflated root to bind, which
 * checks the five ids in declaration order and stops at the first one that is absent. A successful
 * bind yields fields that are never null afterwards; a failed one throws before any binding
 * exists.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

/**
 * Helper class to hold a layout named
 * {@link my.gardatra.mp3quran.R.layout#activity_splash}.
 */
public final class ActivitySplashBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by R.id.btTryAgain; it and tryAgainLayout are separate lookups, so both ids must exist
     * in the layout.
     */
    @NonNull
    public final Button btTryAgain;

    @NonNull
    public final ImageView ivMainIcon;

    @NonNull
    public final LinearLayout tryAgainLayout;

    @NonNull
    public final TextView tvArabicSlogan;

    @NonNull
    public final TextView tvEnglishSlogan;

    private ActivitySplashBinding(
            @NonNull RelativeLayout rootView, @NonNull Button btTryAgain,
            @NonNull ImageView ivMainIcon, @NonNull LinearLayout tryAgainLayout,
            @NonNull TextView tvArabicSlogan, @NonNull TextView tvEnglishSlogan) {
        this.rootView = rootView;
        this.btTryAgain = btTryAgain;
        this.ivMainIcon = ivMainIcon;
        this.tryAgainLayout = tryAgainLayout;
        this.tvArabicSlogan = tvArabicSlogan;
        this.tvEnglishSlogan = tvEnglishSlogan;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root equal to the layout's RelativeLayout, which the
        // cast in bind relies on.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in this order, so if both btTryAgain and ivMainIcon are missing, the
            // error names btTryAgain only.
            id = R.id.btTryAgain;
            Button btTryAgain = rootView.findViewById(id);
            if (btTryAgain == null) {
                break missingId;
            }

            id = R.id.ivMainIcon;
            ImageView ivMainIcon = rootView.findViewById(id);
            if (ivMainIcon == null) {
                break missingId;
            }

            id = R.id.tryAgainLayout;
            LinearLayout tryAgainLayout = rootView.findViewById(id);
            if (tryAgainLayout == null) {
                break missingId;
            }

            id = R.id.tvArabicSlogan;
            TextView tvArabicSlogan = rootView.findViewById(id);
            if (tvArabicSlogan == null) {
                break missingId;
            }

            // findViewById searches the whole subtree below rootView, so these views may sit at
            // any depth, not only as direct children.
            id = R.id.tvEnglishSlogan;
            TextView tvEnglishSlogan = rootView.findViewById(id);
            if (tvEnglishSlogan == null) {
                break missingId;
            }

            // All five references are non-null here; the root cast still requires the passed view
            // to be a RelativeLayout.
            return new ActivitySplashBinding((RelativeLayout) rootView, btTryAgain, ivMainIcon,
                    tryAgainLayout, tvArabicSlogan, tvEnglishSlogan);
        }
        // Example: if only tvEnglishSlogan is missing, id was last set to R.id.tvEnglishSlogan and
        // the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
