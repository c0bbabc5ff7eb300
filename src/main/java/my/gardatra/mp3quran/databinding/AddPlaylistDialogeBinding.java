/*
 * Binds add_playlist_dialoge, a LinearLayout with a RecyclerView and two TextViews. Either inflate
 * overload runs bind, which checks the three ids in order. It either returns a binding holding all
 * three or throws a NullPointerException naming the first id not found. With attachToParent true,
 * the root is added to parent before binding.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

/**
 * Helper class to hold a layout named
 * {@link my.gardatra.mp3quran.R.layout#add_playlist_dialoge}.
 */
public final class AddPlaylistDialogeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by R.id.playlist_list; underscores in the ids become camel case in these field names.
     */
    @NonNull
    public final RecyclerView playlistList;

    @NonNull
    public final TextView playlistRvHeader;

    @NonNull
    public final TextView tvAddPlaylist;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null.
     */
    private AddPlaylistDialogeBinding(
            @NonNull LinearLayout rootView, @NonNull RecyclerView playlistList,
            @NonNull TextView playlistRvHeader, @NonNull TextView tvAddPlaylist) {
        this.rootView = rootView;
        this.playlistList = playlistList;
        this.playlistRvHeader = playlistRvHeader;
        this.tvAddPlaylist = tvAddPlaylist;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddPlaylistDialogeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddPlaylistDialogeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, inflation still succeeds, but the addView
        // call below fails with a NullPointerException.
        View root = inflater.inflate(R.layout.add_playlist_dialoge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddPlaylistDialogeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // First check; a missing list stops the method here, before the two text views are
            // looked up.
            id = R.id.playlist_list;
            RecyclerView playlistList = rootView.findViewById(id);
            if (playlistList == null) {
                break missingId;
            }

            id = R.id.playlist_rv_header;
            TextView playlistRvHeader = rootView.findViewById(id);
            if (playlistRvHeader == null) {
                break missingId;
            }

            id = R.id.tvAddPlaylist;
            TextView tvAddPlaylist = rootView.findViewById(id);
            if (tvAddPlaylist == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout fails with ClassCastException if bind is called
            // on a view of another type.
            return new AddPlaylistDialogeBinding((LinearLayout) rootView, playlistList,
                    playlistRvHeader, tvAddPlaylist);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
