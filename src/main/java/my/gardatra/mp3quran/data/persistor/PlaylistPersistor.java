/*
 * Passes Playlist storage calls through to static Playlist methods. Deletion is the one extra
 * step: it also removes the playlist's track links through TrackPlaylistPersistor.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import java.util.List;

import my.gardatra.mp3quran.data.model.Playlist;

public class PlaylistPersistor {

    public static void update(Context context, Playlist playlist) {
        Playlist.update(context, playlist);
    }

    public static boolean update(Context context, List<Playlist> playlistList) {
        return Playlist.update(context, playlistList);
    }

    /**
     * The playlist row goes first, then every TrackPlaylist entry keyed by its id, so both calls
     * must run for no links to remain.
     */
    public static void delete(Context context, Playlist playlist) {
        Playlist.delete(context, playlist);
        TrackPlaylistPersistor.delete(context, playlist.getPlaylistId());
    }

    public static Playlist getPlaylist(Context context, int playlistId) {
        return Playlist.getPlaylist(context, playlistId);
    }

    public static List<Playlist> getPlaylists(Context context) {
        return Playlist.getPlaylists(context);
    }

    public static boolean isExists(Context context, int playlistID) {
        return Playlist.isExists(context, playlistID);
    }

}
