/*
 * Callbacks from a playlist row: open it, play it, or open its item menu with the row position and
 * a view.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.view.View;

import my.gardatra.mp3quran.data.model.Playlist;

public interface PlaylistClickListener {
    void onClick(Playlist playlist);

    void onPlay(Playlist playlist);

    void onItemMenu(Playlist playlist, int position, View view);

}
