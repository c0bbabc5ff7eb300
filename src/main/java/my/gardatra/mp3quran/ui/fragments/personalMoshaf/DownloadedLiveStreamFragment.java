/*
 * A screen fragment that shows downloaded tracks and keeps its list in step with download events.
 * It listens on the default EventBus only between onStart and onStop. Progress and completion
 * events swap an empty placeholder adapter for the downloads adapter, and completion also appends
 * the finished track to the held list. Failure reloads the list from TrackPersistor and shows a
 * snackbar naming the sura and reciter. Playing a chosen track first checks that its file still
 * exists, then hands the whole list to the shared music player; the hosting activity must
 * implement MainInteractionListener.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.DownloadManager;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadCompleted;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadFailed;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadProgressEvent;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadedTracksAdapter;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadedLiveStreamFragment extends Fragment {

    public static final int PERMISSION_CODE=789;
    private MainInteractionListener mInteractionListener;

    /**
     * Every handler checks this for null before touching it, so events arriving while it is unset
     * only update the track list.
     */
    RecyclerView downloadedTracksRecyclerView;
    private EmptyRecyclerViewAdapter emptyRecyclerViewAdapter;

    private DownloadedTracksAdapter downloadedTracksAdapter;

    public static final String TAG = DownloadedLiveStreamFragment.class.getSimpleName();

    private boolean scrollingList;
    /**
     * Reloaded from TrackPersistor by setDownloadsAdapter, and appended to by onDownloadCompleted.
     */
    List<Track> downloadedTrackList;

    /**
     * Kept as a field so setDownloadsAdapter can remove this exact instance before adding it
     * again.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A newState of 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the flag is true only
            // while the user drags; settling or idle clears it.
            scrollingList = newState == 1;
            Log.v(TAG, "scrolling: " + scrollingList);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_livestream, container, false);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initializeDownloadsView();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a ClassCastException rather than later, when the listener
        // would first be used.
        if (context instanceof MainInteractionListener) {
            mInteractionListener = (MainInteractionListener) context;
        } else {

            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    public static DownloadedLiveStreamFragment getInstance() {
        DownloadedLiveStreamFragment fragment = new DownloadedLiveStreamFragment();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop so events are handled only while the fragment is
        // started. The pair must stay balanced, because EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    private void initializeDownloadsView() {

    }



    private void setDownloadsAdapter() {
        // The list is reloaded before the view check, so the field is refreshed even when there is
        // no list view to update.
        downloadedTrackList = TrackPersistor.getDownloadedTracks(getContext());
        if (downloadedTracksRecyclerView == null) {
            return;
        }
        // The placeholder is shown only when nothing is downloading and no finished tracks exist.
        // For example, one active download with zero finished tracks still gets the downloads
        // adapter.
        if (!DownloadManager.getInstance().hasActiveDownloads() &&
                (downloadedTrackList == null || downloadedTrackList.isEmpty())) {
            downloadedTracksRecyclerView.setAdapter(emptyRecyclerViewAdapter);
        } else {
            downloadedTracksRecyclerView.setAdapter(downloadedTracksAdapter);
            // Removing before adding keeps exactly one scroll listener, however many times this
            // runs.
            downloadedTracksRecyclerView.removeOnScrollListener(scrollListener);
            downloadedTracksRecyclerView.addOnScrollListener(scrollListener);
        }
    }


    private void handleOnClickForPersonalMushaf(List<Track > downloadedTrackList,int trackPosition) {

            // Accepts only positions from 0 to size minus 1; any other position is silently
            // ignored.
            if (downloadedTrackList.size()>trackPosition && trackPosition>-1) {

                if(!TrackPersistor.isTrackFileExists(downloadedTrackList.get(trackPosition), getActivity())){
                    Toast.makeText(getContext(), getContext().getString(R.string.message_file_notfound), Toast.LENGTH_LONG).show();
                    // Calls TrackPersistor.update with false for the track whose file is missing,
                    // then returns without playing anything.
                    TrackPersistor.update(getContext(),this.downloadedTrackList.get(trackPosition), false);
                    return;
                }
                if (downloadedTrackList.size()>trackPosition) {
                    // Passes the whole list and the chosen index, so playback starts at that
                    // track.
                    BaseApplication.getMusicPlayerManager().playPlaylist(getContext(), downloadedTrackList, 4, -1, trackPosition);

                }
            }

    }



    @Subscribe
    public void onDownloadProgress(TrackDownloadProgressEvent event) {
        event.getTrack();

        // The first progress event replaces the empty placeholder, so a download in progress
        // appears without waiting for completion. The list view is never set up here, as
        // initializeDownloadsView is empty.
        if (downloadedTracksRecyclerView != null && downloadedTracksRecyclerView.getAdapter() instanceof EmptyRecyclerViewAdapter) {
            downloadedTracksRecyclerView.setAdapter(downloadedTracksAdapter);

        }
    }

    @Subscribe
    public void onDownloadCompleted(TrackDownloadCompleted event) {

        Log.v(TAG, "<download completed> isDownloaded:" + event.getTrack().isDownloaded() +
                ", trackId:" + event.getTrack().getRelationId());

        // Same swap as in onDownloadProgress, covering a completion that arrives without any
        // earlier progress event.
        if (downloadedTracksRecyclerView != null && downloadedTracksRecyclerView.getAdapter() instanceof EmptyRecyclerViewAdapter) {
            downloadedTracksRecyclerView.setAdapter(downloadedTracksAdapter);

        }
        // Created here if no load has happened yet. Duplicates are not checked, so a track
        // reported complete twice is added twice.
        if (downloadedTrackList == null) {
            downloadedTrackList = new ArrayList<>();
        }
        downloadedTrackList.add(event.getTrack());

    }

    @Subscribe
    public void onDownloadFailed(TrackDownloadFailed event) {
        Log.e(TAG, "<download error> track: " + event.getTrack().getRelationId() +
                ", message: " + event.getMessage());

        // Reloads from persistence and picks the adapter again, so the placeholder returns if this
        // was the only download and nothing finished.
        setDownloadsAdapter();

        // getView is null once the view is destroyed; the snackbar is skipped then, but the list
        // reload above still happens.
        if (getView() != null) {

            ReciterTranslation reciterTranslation = ReciterPersistor.getReciter(getContext(), event.getTrack().getReciterId())
                    .getTranslation();

            SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(getContext(),
                    event.getTrack().getSoraId(), Locale.getCurrent(getContext()));
            // A missing sura or reciter name becomes an empty string, giving a message such as
            // "error -  - name" with its separators kept.
            String message = getString(R.string.message_download_error) + " - " +
                    (soraLanguage != null ? soraLanguage.getSoraName() : "") + " - " +
                    (reciterTranslation != null ? reciterTranslation.getReciterName() : "");

            Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }

}
