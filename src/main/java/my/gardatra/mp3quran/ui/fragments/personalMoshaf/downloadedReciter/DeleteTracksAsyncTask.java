/*
 * Deletes downloaded audio on a background thread for a list of selected items, where each item is
 * either a single Track or a Moshaf that stands for all of its downloaded tracks. For each track
 * it resolves the local file path, removes the persisted record, then updates it with progress -1
 * and downloaded false, and finally deletes the file and logs the result. When the work is done,
 * onPostExecute calls deleteListDone on the fragment that started the task, on the main thread.
 * The strings passed to execute are never read.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter;

import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment;

/**
 * The fragment must be a DownloadsFragment or a SuraListFragment, because onPostExecute casts any
 * other fragment to SuraListFragment.
 */
public class DeleteTracksAsyncTask
        extends AsyncTask<String, Void, String> {
    FragmentActivity mContext;
    Fragment fragment;
    List<DownloadType> downloadsToBeRemoved;

    public DeleteTracksAsyncTask(
            Fragment fragment,
            List<DownloadType> downloadsToBeRemoved,
            FragmentActivity context
    ) {
        this.downloadsToBeRemoved = downloadsToBeRemoved;
        this.mContext = context;
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... strings) {

        for (int i = 0; i < downloadsToBeRemoved.size(); ++i) {
            if (downloadsToBeRemoved.get(i).getType() == DownloadType.TYPE_TRACK) {
                Track t = (Track) downloadsToBeRemoved.get(i);
                File trackFile = new File(TrackPersistor
                        .getTrackLocalPath(mContext, t));

                TrackPersistor.delete(mContext, t);
                // Progress -1 together with downloaded false is the idle state:
                // DownloadedTracksItemViewHolder only shows a progress circle when progress is
                // above -1 and the track is not downloaded.
                t.setProgress(-1);
                t.setDownloaded(false);
                TrackPersistor.update(mContext, t, false);

                // File.delete returns false when the file is missing or cannot be removed; by then
                // the record is already reset, so a failure is only logged.
                if (trackFile.delete()) {
                    Log.v(DownloadsFragment.TAG, "deleted track: " + t.getSoraId());
                } else {
                    Log.e(DownloadsFragment.TAG, "delete error! ");
                }
            } else {
                // Any item whose type is not TYPE_TRACK is cast to Moshaf, which throws for any
                // other implementation.
                Moshaf moshaf = (Moshaf) downloadsToBeRemoved.get(i);
                List<Track> downloadedTracks = TrackPersistor.getDownloadedTracksForMoshaf(mContext, moshaf.getMoshafId());
                // A moshaf with a null or empty track list has nothing to delete, and the loop
                // moves on to the next item.
                if (downloadedTracks != null && downloadedTracks.size() > 0) {
                    for (int j = 0; j < downloadedTracks.size(); ++j) {
                        Track t = downloadedTracks.get(j);
                        File trackFile = new File(TrackPersistor
                                .getTrackLocalPath(mContext, t));

                        TrackPersistor.delete(mContext, t);
                        t.setProgress(-1);
                        t.setDownloaded(false);
                        TrackPersistor.update(mContext, t, false);

                        if (trackFile.delete()) {
                            Log.v(DownloadsFragment.TAG, "deleted track: " + t.getSoraId());
                        } else {
                            Log.e(DownloadsFragment.TAG, "delete error! ");
                        }
                    }
                }
            }
        }
        // onPostExecute receives this string but does not use it.
        return mContext.getString(R.string.dialog_action_ok);
    }

    @Override
    protected void onPostExecute(String result) {
        // This runs on the main thread after the background loop, so the fragment can safely
        // refresh its views here.
        if (fragment instanceof DownloadsFragment) {
            ((DownloadsFragment) fragment).deleteListDone();
        } else {
            ((SuraListFragment) fragment).deleteListDone();
        }
    }
}
