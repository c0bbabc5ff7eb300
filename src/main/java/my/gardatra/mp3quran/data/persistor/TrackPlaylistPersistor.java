/*
 * Passes track–playlist link operations straight to static methods on TrackPlaylist: single and
 * bulk updates, changing a link's index, adding a track to a playlist, and deleting by link, by
 * list or by playlist id. It keeps no state of its own, and each call takes a Context for storage
 * access.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import java.util.List;

import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.model.TrackPlaylist;

public class TrackPlaylistPersistor {


    public static void update(Context context, TrackPlaylist localTrackPlaylist) {
        TrackPlaylist.update(context, localTrackPlaylist);
    }

    public static void updateIndex(Context context, TrackPlaylist localTrackPlaylist) {
        TrackPlaylist.updateIndex(context, localTrackPlaylist);
    }

    public static boolean update(Context context, List<TrackPlaylist> localTrackPlaylistList) {
        return TrackPlaylist.update(context, localTrackPlaylistList);
    }

    public static void addTrackToPlaylist(Context context,Track localTrack, Playlist localPlaylist) {
        TrackPlaylist.addTrackToPlaylist(context, localTrack, localPlaylist);
    }

    public static void delete(Context context, TrackPlaylist localTrackPlaylist) {
        TrackPlaylist.delete(context, localTrackPlaylist);
    }

    public static void delete(Context context, List<TrackPlaylist> localTrackPlaylistList) {
        TrackPlaylist.delete(context, localTrackPlaylistList);
    }

    /**
     * Returns the int result of TrackPlaylist.delete for every link of the given playlist id.
     */
    public static int delete(Context context, int playlistId) {
        return TrackPlaylist.delete(context, playlistId);
    }

    public static List<TrackPlaylist> getTrackPlaylists(Context context, int playlistId) {
        return TrackPlaylist.getTrackPlaylists(context, playlistId);
    }

}
