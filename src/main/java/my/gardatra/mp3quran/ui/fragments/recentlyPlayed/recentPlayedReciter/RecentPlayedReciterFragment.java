/*
 * Lists the tracks the user has played, loaded once from TrackPersistor.getPlayedTracks when the
 * activity is created. They appear in a RecyclerView with RecentPlayedAdapter, or with an empty
 * placeholder when there are none. The fragment is the click listener for its rows. A tap plays
 * the whole list starting at the tapped index through the shared music player manager. The
 * playlist button opens a bottom sheet to add the track to a chosen playlist, unless it is already
 * there. The host context must implement MainInteractionListener.
 */
package my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedReciter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.model.TrackPlaylist;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPlaylistPersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.fragments.playlists.AddTracksPlaylistBottomSheetDialog;
import my.gardatra.mp3quran.ui.fragments.playlists.AddTracksToPlayListCallBack;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

public class RecentPlayedReciterFragment extends Fragment implements RecentTrackItemClickListener {
    public static final String                   TAG                     = "RecentPlayedReciterFragment";
    /**
     * Set in onAttach. No onDetach here clears it.
     */
    private MainInteractionListener              mInteractionListener;


    /**
     * Kept from onCreateView so initializeDownloadsView can find the RecyclerView.
     */
    View                             view;
    RecyclerView                     recentPlayedTracks;
    RecentPlayedAdapter              recentPlayedAdapter;
    /**
     * The same list object is given to the adapter and to playPlaylist on a tap, so a row index
     * from the adapter matches the played list.
     */
    List<Track>                      trackList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_downloads, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so view is already set when the list is built.
        initializeDownloadsView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainInteractionListener) {
            mInteractionListener = (MainInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString()
                                                 + " must implement OnFragmentInteractionListener");
        }
    }

    public static RecentPlayedReciterFragment getInstance() {
        return new RecentPlayedReciterFragment();
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }


    private void initializeDownloadsView() {
        recentPlayedTracks = view.findViewById(R.id.rec_ReciterList);
        recentPlayedTracks.setLayoutManager(new LinearLayoutManager(getContext()));
        recentPlayedTracks.setNestedScrollingEnabled(false);

        setDownloadsAdapter();
    }

    private void setDownloadsAdapter() {

        // Loaded only here, so the list shows the stored state as of when the view was created.
        trackList = TrackPersistor.getPlayedTracks(getActivity());

        // A null or empty result shows the empty message and icon, and no RecentPlayedAdapter is
        // created.
        if (trackList == null ||
                trackList.isEmpty()) {
            recentPlayedTracks.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.reciters_empty_message), R.drawable.ic_no_reciters));
        } else {

            recentPlayedAdapter = new RecentPlayedAdapter(trackList, this);
            recentPlayedTracks.setAdapter(recentPlayedAdapter);
        }
    }

    @Override
    public void onTrackClick(int selectedTrackPosition) {
        // The index comes from the row's bound position and is checked in
        // handleOnClickForPersonalMushaf.
        handleOnClickForPersonalMushaf(trackList, selectedTrackPosition);
    }

    @Override
    public void onPlaylist(final Track track) {
        final AddTracksPlaylistBottomSheetDialog dialog = new AddTracksPlaylistBottomSheetDialog(getActivity(), track);
        dialog.setAddTracksToPlayListCallBack(new AddTracksToPlayListCallBack() {
            @Override
            public void addTrackToPlaylist(Playlist playlist) {
                // Duplicates are detected by moshaf id, sora id and playlist id together. A match
                // shows a long snackbar on the content view and adds nothing.
                if (TrackPlaylist.isExist(getActivity(), track.getMoshafId(), track.getSoraId(), playlist.getPlaylistId())) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.message_track_exists_in_playlist), Snackbar.LENGTH_LONG).show();
                } else {
                    // A new pairing is persisted, then confirmed with a toast.
                    TrackPlaylistPersistor.addTrackToPlaylist(getActivity(), track, playlist);
                    Toast.makeText(getActivity(), getString(R.string.message_added_to_playlist), Toast.LENGTH_LONG).show();
                }


            }
        });
        dialog.show();
    }

    private void handleOnClickForPersonalMushaf(List<Track> reciters, int selectedReciterIndex) {
        // Out-of-range indexes do nothing; for example, with 4 tracks, index 4 or -1 is ignored.
        if (reciters.size() <= selectedReciterIndex ||
                selectedReciterIndex <= -1) {
            return;
        }

        // Hands the whole list and the tapped index to the player, so playback can move on to the
        // following tracks.
        BaseApplication.getMusicPlayerManager().playPlaylist(
                getContext(), reciters, -1, -1, selectedReciterIndex);

    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }




}
