/*
 * Lets AddTracksPlaylistBottomSheetDialog hand the chosen playlist back to its caller.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import my.gardatra.mp3quran.data.model.Playlist;

public interface AddTracksToPlayListCallBack {
    public void addTrackToPlaylist(Playlist playlist);
}
