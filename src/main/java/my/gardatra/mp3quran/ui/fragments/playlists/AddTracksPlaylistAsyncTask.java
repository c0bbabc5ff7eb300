/*
 * Adds each track of a list to a playlist on a background thread, skipping any track whose moshaf
 * and sora pair the playlist already holds. The constructor stores the playlist, the tracks and
 * the activity. doInBackground then checks TrackPlaylist.isExist before each
 * TrackPlaylistPersistor.addTrackToPlaylist call and returns the OK string resource.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.model.TrackPlaylist;
import my.gardatra.mp3quran.data.persistor.TrackPlaylistPersistor;

public class AddTracksPlaylistAsyncTask extends AsyncTask<String, Void, String> {
    Activity mContext;
    List<Track> trackList;
    Playlist playlist;

    public AddTracksPlaylistAsyncTask(Playlist playlist, List<Track> trackList, Activity context) {
        this.trackList = trackList;
        this.mContext = context;
        this.playlist = playlist;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... arg0) {
        for (int i = 0; i < trackList.size(); i++) {
            // The existence check uses the moshaf id, sora id and playlist id, so a track already
            // stored in this playlist is not written a second time.
            if (!TrackPlaylist.isExist(this.mContext, trackList.get(i).getMoshafId(), trackList.get(i).getSoraId(), playlist.getPlaylistId())) {
                TrackPlaylistPersistor.addTrackToPlaylist(mContext, trackList.get(i), playlist);
            }
        }
        return mContext.getString(R.string.dialog_action_ok);
    }

    @Override
    protected void onPostExecute(String result) {

    }
}
