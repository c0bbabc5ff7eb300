/*
 * Binds the activity_play_list_tracks_fragment layout, whose LinearLayout root holds one
 * RecyclerView reached through recyclerViewPlayLists. Both inflate overloads end in bind, which
 * looks up that single id and throws a NullPointerException carrying the resource name if the view
 * is absent.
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
 * {@link my.gardatra.mp3quran.R.layout#activity_play_list_tracks_fragment}.
 */
public final class ActivityPlayListTracksFragmentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by the id recyclerView_playLists; the field name drops the underscore and
     * camel-cases the id.
     */
    @NonNull
    public final RecyclerView recyclerViewPlayLists;

    private ActivityPlayListTracksFragmentBinding(
            @NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewPlayLists) {
        this.rootView = rootView;
        this.recyclerViewPlayLists = recyclerViewPlayLists;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayListTracksFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayListTracksFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind then casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.activity_play_list_tracks_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayListTracksFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.recyclerView_playLists;
            RecyclerView recyclerViewPlayLists = rootView.findViewById(id);
            if (recyclerViewPlayLists == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view given to bind is not a LinearLayout,
            // even when the child was found.
            return new ActivityPlayListTracksFragmentBinding((LinearLayout) rootView,
                    recyclerViewPlayLists);
        }
        // Reached only when the lookup above broke out of the block, so id still holds
        // recyclerView_playLists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
