/*
 * Callbacks from a playlist track row: a tap, a long press, and a touch on the reorder handle that
 * should start a drag.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.data.model.Track;

public interface PlayListSuraListItemClickListener {
    void onItemClick(View view, Track track, int adapterPosition);
    void onDrag(RecyclerView.ViewHolder holder);
    void onLongPress(View view, Track sura, int adapterPosition);

}
