/*
 * Binds a list of Playlist objects to PlayListItemHolder rows. A type of 0 selects the drawer row
 * layout, and any other type selects the player layout. Each holder is given the same click
 * listener, and the type is passed to it again on every bind.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Playlist;

public class PlaylistAdapter extends RecyclerView.Adapter<PlayListItemHolder> {

    private final Context context;
    private final List<Playlist> playLists;
    private PlaylistClickListener onListItemClickListener;
    /**
     * Fixed at construction. It picks the layout in onCreateViewHolder and is passed to
     * setPlaylist in onBindViewHolder.
     */
    int mType;

    public PlaylistAdapter(Context context, int type, List<Playlist> moshafList, PlaylistClickListener listener) {
        this.context = context;
        this.playLists = moshafList;
        this.onListItemClickListener = listener;
        mType = type;
    }

    @Override
    public PlayListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mType == 0)
            return new PlayListItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.view_list_item_drawer_playlist, parent, false), onListItemClickListener);
        else
            return new PlayListItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.view_list_item_player_playlist, parent, false), onListItemClickListener);

    }

    @Override
    public void onBindViewHolder(final PlayListItemHolder holder, int position) {
        final Playlist playlist = playLists.get(position);
        holder.setPlaylist(playlist, mType);

    }

    @Override
    public int getItemCount() {
        // The list is kept as passed, not copied, so the count follows the caller's list. Changes
        // to that list still need a notify call.
        return playLists.size();
    }


}
