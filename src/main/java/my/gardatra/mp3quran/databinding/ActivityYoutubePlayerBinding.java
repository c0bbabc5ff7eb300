/*
 * Binds activity_youtube_player, a LinearLayout whose single required child is a
 * YouTubePlayerView. Both inflate overloads delegate to bind, which finds that view by
 * R.id.youtube_view or throws a NullPointerException with the id's resource name.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.youtube.player.YouTubePlayerView;

import my.gardatra.mp3quran.R;

/**
 * Helper class to hold a layout named
 * {@link my.gardatra.mp3quran.R.layout#activity_youtube_player}.
 */
public final class ActivityYoutubePlayerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Non-null once the binding exists, because bind throws rather than construct a binding with a
     * missing view.
     */
    @NonNull
    public final YouTubePlayerView youtubeView;

    private ActivityYoutubePlayerBinding(
            @NonNull LinearLayout rootView, @NonNull YouTubePlayerView youtubeView) {
        this.rootView = rootView;
        this.youtubeView = youtubeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false, so the returned view is the layout root rather than
        // parent.
        View root = inflater.inflate(R.layout.activity_youtube_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYoutubePlayerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The id youtube_view maps to the camel-cased field youtubeView.
            id = R.id.youtube_view;
            YouTubePlayerView youtubeView = rootView.findViewById(id);
            if (youtubeView == null) {
                break missingId;
            }

            return new ActivityYoutubePlayerBinding((LinearLayout) rootView, youtubeView);
        }
        // The only way here is the single failed lookup, so the message always names youtube_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
