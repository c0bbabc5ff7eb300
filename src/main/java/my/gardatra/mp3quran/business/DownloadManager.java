/*
 * Queues track downloads through one ThinDownloadManager and keeps a map from each request id to
 * its Track while that request is pending. download checks the network setting, duplicates and the
 * stored URL, then builds a request whose listener updates TrackPersistor and posts EventBus
 * events for progress, completion and failure. Completion, failure and user cancel each remove the
 * map entry, so getTracks and hasActiveDownloads report only requests still pending. The map lives
 * in the single instance returned by getInstance, so every caller shares it.
 */
package my.gardatra.mp3quran.business;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadCompleted;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadFailed;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadProgressEvent;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();

    /**
     * Passed to the ThinDownloadManager constructor as the number of requests it may run at once.
     */
    private static final int MAX_DOWNLOADS = 4;
    private static DownloadManager instance;
    private ThinDownloadManager mThinDownloadManager = new ThinDownloadManager(MAX_DOWNLOADS);
    /**
     * Keyed by the id that ThinDownloadManager.add returns; isDownloadingNow also drops an entry
     * once the stored track is marked downloaded.
     */
    private Map<Integer, Track> mapCurrentRequestsItems = new HashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * return list of tracks to download
     */
    public List<Track> getTracks() {
        // Returns a new list, so callers can't change the map through it; HashMap gives no fixed
        // order.
        return new ArrayList<Track>(mapCurrentRequestsItems.values());
    }

    /**
     * track added to download queue
     */
    public void download(final Context context, final Track track) {
        // 1. Check internet connection
        if (!InternetChecker.validateNetworkConnection(context)) {
            // Only the network check shows a message; a duplicate request or an empty stored URL
            // returns silently.
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        } else if (isDownloadingNow(context, track)) return;
        else if (TrackPersistor.getTrackUrl(context, track).isEmpty()) return;

        // 2. Add track to queue
        Uri downloadUri = Uri.parse(TrackPersistor.getTrackUrl(context, track));
        // Stays null when TrackPersistor has no local path, which sends control to the logging
        // branch below.
        Uri destinationUri = null;
        if (TrackPersistor.getTrackLocalPath(context, track) != null) {
            destinationUri = Uri.parse(TrackPersistor.getTrackLocalPath(context, track));
        }

        if (downloadUri != null && destinationUri != null) {
            // The track rides along as the download context, so each callback gets it back from
            // the request itself rather than from the map.
            final DownloadRequest request = new DownloadRequest(downloadUri)
                    .setRetryPolicy(new DefaultRetryPolicy())
                    .setDownloadContext(track)
                    .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                    .setStatusListener(new DownloadStatusListenerV1() {

                        @Override
                        public void onDownloadComplete(DownloadRequest downloadRequest) {
                            // A request without a context is ignored and its map entry is left in
                            // place.
                            Track track = (Track) downloadRequest.getDownloadContext();
                            if (track == null) return;
                            // Removed before the event is posted, so a subscriber that queries
                            // getTracks no longer sees this track.
                            mapCurrentRequestsItems.remove(downloadRequest.getDownloadId());
                            track.setDownloaded(true);
                            TrackPersistor.update(context, track, true);
                            EventBus.getDefault().post(new TrackDownloadCompleted(track));
                        }

                        @Override
                        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                            Log.e(TAG, "onDownloadFailed: " + errorMessage);
                            Track track = (Track) downloadRequest.getDownloadContext();
                            if (null == track) return;

                            // Deletes whatever partial file sits at the track's local path; the
                            // delete result is only logged.
                            File file = new File(TrackPersistor.getTrackLocalPath(context, track));

                            Log.e(TAG, "<copy failed> storage unavailable. path:" + file.getPath()
                                    + ", delete status:" + file.delete());

                            // Goes through the same private cancel as a user cancel, so the
                            // failure reaches subscribers as TrackDownloadFailed carrying the
                            // library's message.
                            cancel(track, downloadRequest.getDownloadId(), errorMessage);
                        }

                        @Override
                        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadBytes, int progress) {
                            // Progress reports where both the id and the progress are -1 are
                            // dropped.
                            if (downloadRequest.getDownloadId() == -1 && progress == -1) return;
                            Track track = (Track) downloadRequest.getDownloadContext();
                            EventBus.getDefault().post(new TrackDownloadProgressEvent(track, progress));
                        }
                    });
            // The id is stored only after add returns, so callbacks for this request look up the
            // map by the same key.
            int id = mThinDownloadManager.add(request);
            mapCurrentRequestsItems.put(id, track);
        } else {
            Log.e(TAG, "download: downloadUri or DestinationUri is null");
            return;
        }
    }

    /**
     * download list of tracks
     */
    public void download(Context context, List<Track> tracks) {
        // Tracks already flagged as downloaded are skipped here; download still checks the stored
        // record for the rest.
        for (Track track : tracks) {
            if (track.isDownloaded()) continue;
            download(context, track);
        }
    }

    /**
     * cancel download if exist in queue
     */
    public void cancel(Track track) {
        // A track with no pending request is a no-op and posts no event.
        int id = getKey(mapCurrentRequestsItems, track);
        if (id != -1) {
            cancel(track, id, null);
        }
    }

    /**
     * cancel download if exist in queue
     */
    private void cancel(Track track, int id, String errorMessage) {
        // A null or empty message becomes "Cancel by user", so cancel(track) reports that text
        // while the failure path reports the library's message.
        mThinDownloadManager.cancel(id);
        mapCurrentRequestsItems.remove(id);
        EventBus.getDefault().post(new TrackDownloadFailed(track, TextUtils.isEmpty(errorMessage) ? "Cancel by user" : errorMessage));
    }

    /**
     * Throws on a null track. Returns true if the stored record for the reciter, moshaf and sora
     * is marked downloaded, and then also drops any leftover map entry; otherwise true only while
     * a request for an equal track is pending.
     */
    public boolean isDownloadingNow(Context context, Track track) {
        if (track == null) {
            Log.e(TAG, "track is null, can't download track");
            throw new RuntimeException("track is null, can't download track");
        }
        Track trackDB = TrackPersistor.getTrack(context,
                track.getReciterId()
                , track.getMoshafId()
                , track.getSoraId());
        boolean isTrackDownloaded = (trackDB != null) ? trackDB.isDownloaded() : false;
        int downloadingTrackId = getKey(mapCurrentRequestsItems, track);


        if (isTrackDownloaded) {
            if (downloadingTrackId != -1)
                mapCurrentRequestsItems.remove(downloadingTrackId);
            return true;
        }
        return downloadingTrackId != -1;
    }

    /**
     * Linear scan using Track.equals; returns the first matching id, or -1 when none matches.
     */
    private int getKey(Map<Integer, Track> map, Track track) {
        for (Map.Entry<Integer, Track> entry : map.entrySet()) {
            if (track.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * True while at least one request is still pending.
     */
    public boolean hasActiveDownloads() {
        return (mapCurrentRequestsItems.size() > 0);
    }
}
