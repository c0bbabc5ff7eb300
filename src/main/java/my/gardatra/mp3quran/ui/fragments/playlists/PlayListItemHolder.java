/*
 * Row holder for one playlist: it shows the name in the Mushaf_Name font for the current locale
 * and routes taps to a PlaylistClickListener. setPlaylist runs on each bind and replaces all three
 * click handlers, so every handler captures the playlist now shown, not one from an earlier bind
 * of this recycled row. A row tap calls onClick, the menu button calls onItemMenu with the adapter
 * position and the button as the anchor, and the play button calls onPlay.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.ui.utilities.AppFont;

public class PlayListItemHolder extends RecyclerView.ViewHolder {
    private TextView tvPlaylist_name;
    private ImageButton ibPlaylist_item;
    private ImageButton ibPlay_item;

    private final PlaylistClickListener onListItemClickListener;

    public PlayListItemHolder(final View itemView, PlaylistClickListener onListItemClickListener) {
        super(itemView);

        this.tvPlaylist_name = itemView.findViewById(R.id.textView_listTitle);
        this.ibPlaylist_item = itemView.findViewById(R.id.playlist_item_btn_menu);
        this.ibPlay_item = itemView.findViewById(R.id.play_item_btn_menu);
        this.onListItemClickListener = onListItemClickListener;


        // The font depends only on the context and locale, not on the playlist, so it is set once
        // here instead of on every bind.
        tvPlaylist_name.setTypeface(AppFont.getFont(itemView.getContext(),AppFont.TypeOfFont.Mushaf_Name, Locale.getCurrent(itemView.getContext())));
    }

    public void setPlaylist(final Playlist playlist, int mType) {
        tvPlaylist_name.setText(playlist.getPlaylistName());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes every tap on the row do nothing.
                if (onListItemClickListener != null) {
                    onListItemClickListener.onClick(playlist);
                }
            }
        });

        ibPlaylist_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemClickListener != null) {
                    // The position is read at click time, so it reflects moves made since the
                    // bind; it is RecyclerView.NO_POSITION (-1) if the row is being removed.
                    onListItemClickListener.onItemMenu(playlist, getAdapterPosition(), ibPlaylist_item);
                }
            }
        });

        ibPlay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemClickListener != null) {
                    onListItemClickListener.onPlay(playlist);
                }
            }
        });
    }
}
