/*
 * Shows the tracks of one saved playlist, or the player's current queue, in a RecyclerView; the
 * type argument given to getInstance decides which. In playlist mode a tap plays from that track,
 * a long press opens an action mode that collects TrackPlaylist keys for deletion, and vertical
 * drags reorder the adapter's list. If the player is playing this playlist, each drag also updates
 * the player's list. In queue mode a tap restarts the player at that row and pops the fragment,
 * and PlayerPreparedEvent messages from the EventBus move the highlight. The on-screen order is
 * saved as playlist indexes in onStop and whenever the action mode closes.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.player.PlayerPreparedEvent;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.ReciterWithTranslation;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.model.TrackPlaylist;
import my.gardatra.mp3quran.data.persistor.PlaylistPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPlaylistPersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.utilities.DividerItemDecoration;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayListTracksFragment extends Fragment {

    /**
     * Offset, in pixels, passed to scrollToPositionWithOffset, so the current row sits a little
     * below the top edge.
     */
    private static final int OFFSET = 20;

    private MainInteractionListener mInteractionListener;
    public static final String PLAYLIST = "playlist";
    public static final String POS = "pos";
    /**
     * Only TYPE_PLAY_QUEUE is compared in inti; any other type value takes the playlist path.
     */
    public static final int TYPE_PLAYLIST = 0;
    public static final int TYPE_PLAY_QUEUE = 1;
    public static final String TAG = "PlayListTracksFragment";
    public static final String TYPE = "type";
    public static final String PLAY_QUEUE = "play_queue";

    /**
     * Set only on the playlist path, when tracks exist and their Moshaf is found. The queue path
     * keeps its adapter in a local variable, so this stays null there and the null checks in
     * onStop skip saving.
     */
    PlayListSuraListAdapter adapter;
    MenuItem playMenuItem;
    Playlist mPlaylist;
    ActionMode mMode;
    ItemTouchHelper mItemTouchHelper;
    boolean multiSelectMode = false;
    /**
     * Keys of the rows selected for deletion. Each tap builds a new TrackPlaylist, so contains and
     * remove depend on TrackPlaylist.equals matching on its fields.
     */
    List<TrackPlaylist> trackPlaylistToBeRemoved = new ArrayList<>();
    ActionMode.Callback mCallback;

    private EventBus eventBus = EventBus.getDefault();

    /**
     * Playlist-mode factory; inti reads the parcelable back into mPlaylist.
     */
    public static PlayListTracksFragment getInstance(int type, Playlist playlist) {
        PlayListTracksFragment fragment = new PlayListTracksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putParcelable(PLAYLIST, playlist);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Queue-mode factory. pos is the row highlighted and scrolled to at start. No playlist is
     * stored, so mPlaylist is null and updateTrackInPlaylist writes nothing.
     */
    public static PlayListTracksFragment getInstance(int type, int pos) {
        PlayListTracksFragment fragment = new PlayListTracksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putInt(POS, pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_play_list_tracks_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // Setup runs here rather than in onCreateView because it reaches into the activity for the
        // collapsing toolbar, the action bar, the title and startActionMode.
        inti(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The PlayerPreparedEvent handler receives events only between this call and the
        // unregister in onStop.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        // Saves the current order, including any drag moves, by writing each position as that
        // track's index.
        if (adapter != null && adapter.getTrackList() != null) {
            for (int i = 0; i < adapter.getTrackList().size(); i++) {
                updateTrackInPlaylist(i);
            }
        }
        super.onStop();
    }

    /**
     * Builds a key from the playlist id and the track's moshaf and sora ids, sets its index to i,
     * and passes it to updateIndex. For example, after the row at 2 is dragged to 0, the loop
     * writes index 0 for that track and 1 and 2 for the two tracks it passed.
     */
    private void updateTrackInPlaylist(int i) {

        if (mPlaylist != null) {
            TrackPlaylist trackPlaylist = new TrackPlaylist();
            Track track = adapter.getTrackList().get(i);
            trackPlaylist.setTrackPlaylistIndex(i);
            trackPlaylist.setPlaylistId(mPlaylist.getPlaylistId());
            trackPlaylist.setMoshafId(track.getMoshafId());
            trackPlaylist.setSoraId(track.getSoraId());
            TrackPlaylistPersistor.updateIndex(getActivity(), trackPlaylist);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement MainInteractionListener, or attaching fails with
        // ClassCastException.
        if (context instanceof MainInteractionListener) {
            mInteractionListener = (MainInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mInteractionListener = null;
    }

    @Subscribe
    public void onNewTrackPreparedEvent(PlayerPreparedEvent event) {
        View view = getView();
        setCurrentPositionOfPlayQueue(view, event);

    }

    private void inti(View view) {
        // Contextual bar for deleting several tracks. Its delete item opens the confirmation
        // dialog. Every way the mode ends, including finish() from code, goes through
        // onDestroyActionMode and so through closeActionMode.
        mCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = getActivity().getMenuInflater();
                inflater.inflate(R.menu.menu_my_moshaf_delete, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.action_delete) {
                    removeListOfTracks();
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                closeActionMode();
            }
        };

        // Null in queue mode, because that factory stores no playlist.
        mPlaylist = getArguments().getParcelable(PLAYLIST);
        // Queue mode shows the player's live list, not a persisted one; POS defaults to 0.
        if (getArguments().getInt(TYPE) == TYPE_PLAY_QUEUE) {
            List<Track> trackList = BaseApplication.getMusicPlayerManager().getAlreadyPlayingPlaylist();
            intiPlayQueue(view, getContext(), trackList, getArguments().getInt(POS, 0));
        } else {
            intiPlaylistTrack(view, getContext(), mPlaylist);
        }

    }

    private void intiPlaylistTrack(View view, final Context context, final Playlist playlist) {
        // The options menu is enabled only in playlist mode, so the up arrow enabled below reaches
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        String playlistName;
        playlistName = playlist.getPlaylistName();
        CollapsingToolbarLayout collapsingToolbar = getActivity().findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setTitle(playlistName);
        ((AppCompatActivity) (getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final List<Track> trackList = TrackPersistor.getTracksFromPlayList(context, playlist.getPlaylistId());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_playLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // If there are no tracks, a message adapter is shown instead. The adapter field stays null
        // and no drag helper is attached.
        if (trackList == null || trackList.isEmpty()) {
            recyclerView.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.message_empty_tracks_playlist), R.drawable.ic_no_tracks_playlist));
        } else {
            // Only the first track's Moshaf is looked up. If it is missing, setup stops with the
            // list left without an adapter.
            Moshaf moshaf = Moshaf.getMoshaf(context, trackList.get(0).getMoshafId());
            if (moshaf == null) {
                return;
            }
            if (recyclerView != null) {
                adapter = new PlayListSuraListAdapter(0, trackList, new PlayListSuraListItemClickListener() {
                    @Override
                    public void onItemClick(View view, Track track, int position) {
                        TrackPlaylist trackPlaylist = new TrackPlaylist(track.getSoraId(), track.getMoshafId(), playlist.getPlaylistId());
                        // In multi-select mode a tap toggles the row's selection. Deselecting the
                        // last selected row finishes the mode, which resets everything through
                        // closeActionMode.
                        if (multiSelectMode) {
                            if (trackPlaylistToBeRemoved.contains(trackPlaylist)) {
                                track.setIsSelected(false);
                                adapter.updateItem(track);
                                trackPlaylistToBeRemoved.remove(trackPlaylist);
                                if (trackPlaylistToBeRemoved.size() == 0) {
                                    mMode.finish();
                                }
                            } else {
                                track.setIsSelected(true);
                                adapter.updateItem(track);
                                trackPlaylistToBeRemoved.add(trackPlaylist);
                            }
                        } else {
                            // Plays the adapter's list in its on-screen order, including unsaved
                            // drags, starting at the tapped track. Playing type 2 with the
                            // playlist id as the distinguishing id is the same pair that onMove
                            // and intiPlayQueue test for.
                            BaseApplication.getMusicPlayerManager().playPlaylistForChangedOrder(context, adapter.getTrackList(), 2, playlist.getPlaylistId(), track);
                        }
                    }

                    @Override
                    public void onDrag(RecyclerView.ViewHolder view) {
                        // mItemTouchHelper is assigned later in this method, before any row can be
                        // touched.
                        mItemTouchHelper.startDrag(view);
                    }

                    @Override
                    public void onLongPress(View view, Track track, int position) {
                        TrackPlaylist trackPlaylist = new TrackPlaylist(track.getSoraId(), track.getMoshafId(), playlist.getPlaylistId());
                        multiSelectMode = true;
                        adapter.setMultiSelectMode(true);
                        // A second long press while the mode is open reuses it instead of starting
                        // another. The same toggle as a tap follows, so long-pressing the only
                        // selected row deselects it and ends the mode.
                        if (mMode == null) {
                            mMode = getActivity().startActionMode(mCallback);
                        }
                        if (trackPlaylistToBeRemoved.contains(trackPlaylist)) {
                            track.setIsSelected(false);
                            adapter.updateItem(track);
                            trackPlaylistToBeRemoved.remove(trackPlaylist);
                            if (trackPlaylistToBeRemoved.size() == 0) {
                                mMode.finish();
                            }
                        } else {
                            trackPlaylistToBeRemoved.add(trackPlaylist);
                            track.setIsSelected(true);
                            adapter.updateItem(track);
                        }
                    }
                });
                adapter.setCurrentPosition(0);
                recyclerView.setAdapter(adapter);

                // Rows move only up and down; the swipe directions are 0, and getMovementFlags
                // returns the same flags.
                mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {

                    @Override
                    public boolean onMove(RecyclerView recyclerView,
                                          RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                        // Swaps the two rows in the adapter's list in place. Nothing is persisted
                        // here; onStop or closeActionMode writes the indexes later.
                        int fromPosition = source.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();
                        Collections.swap(adapter.getTrackList(), fromPosition, toPosition);
                        adapter.notifyItemMoved(fromPosition, toPosition);
                        /*
                         * update the playing playlist
                         * */
                        if (BaseApplication.getMusicPlayerManager().getAlreadyPlayingPlaylist() != null &&
                                BaseApplication.getMusicPlayerManager().getAlreadyPlayingPlaylist().size() > 0 &&
                                BaseApplication.getMusicPlayerManager().getPlayingTrack() != null &&
                                BaseApplication.getMusicPlayerManager().getPlayingType() == 2 &&
                                BaseApplication.getMusicPlayerManager().getDistinguishId() == playlist.getPlaylistId()) {
                            // When the player is playing this same playlist, it gets the reordered
                            // list, and its track position is recomputed with indexOf on the
                            // playing track. For example, if the playing track is at 1 and rows 0
                            // and 1 swap, the position becomes 0.
                            BaseApplication.getMusicPlayerManager().setAlreadyPlayingPlaylist(adapter.getTrackList());
                            BaseApplication.getMusicPlayerManager().setTrackPosition(adapter.getTrackList().indexOf(BaseApplication.getMusicPlayerManager().getPlayingTrack()));
                        }
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                    }

                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        int flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        return makeMovementFlags(flags, 0);
                    }
                });
                mItemTouchHelper.attachToRecyclerView(recyclerView);
            }
        }
    }

    private void intiPlayQueue(View view, Context context, List<Track> trackList, int currentPosition) {

        final List<Track> finalTrackList = trackList;


        // Sets the title from the playing type: 1 gives the reciter's name followed by " - ", 2
        // the playlist's name, and 4 a fixed string. Any other type leaves the title unchanged.
        int type = BaseApplication.getMusicPlayerManager().getPlayingType();
        if (type == 1) {
            ReciterWithTranslation reciter = ReciterPersistor.getReciter(context, BaseApplication.getMusicPlayerManager().getDistinguishId());
            if (reciter != null && reciter.getTranslation() != null)
                getActivity().setTitle(reciter.getTranslation().getReciterName() + " - ");

        } else if (type == 2) {
            Playlist playlist = PlaylistPersistor.getPlaylist(context, BaseApplication.getMusicPlayerManager().getDistinguishId());
            if (playlist != null)
                getActivity().setTitle(playlist.getPlaylistName());
        } else if (type == 4) {
            getActivity().setTitle(context.getString(R.string.drawer_item_title_my_mushaf));
        }


        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_playLists);
        if (recyclerView != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(
                    ContextCompat.getDrawable(context, R.drawable.divider_line))
            );
            recyclerView.setHasFixedSize(true);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // specify an adapter
            QueueListSuraListAdapter adapter = new QueueListSuraListAdapter(finalTrackList, new PlayListSuraListItemClickListener() {
                @Override
                public void onItemClick(View view, Track track, int position) {
                    // Restarts the player's current list at the tapped position with the same type
                    // and distinguishing id, but only while the fragment is attached. The fragment
                    // is then popped right away in every case.
                    if (mInteractionListener != null) {
                        BaseApplication.getMusicPlayerManager().playPlaylist(context, BaseApplication.getMusicPlayerManager().getAlreadyPlayingPlaylist(), type, BaseApplication.getMusicPlayerManager().getDistinguishId(), position);
                    }
                    getFragmentManager().popBackStackImmediate();
                }

                @Override
                public void onDrag(RecyclerView.ViewHolder view) {

                }

                @Override
                public void onLongPress(View view, Track track, int position) {
                }

            });
            // The starting row is highlighted and scrolled to OFFSET pixels below the top.
            adapter.setCurrentPosition(currentPosition);
            recyclerView.setAdapter(adapter);
            mLayoutManager.scrollToPositionWithOffset(currentPosition, OFFSET);
        }
    }

    /**
     * Moves the highlight to the prepared track, found by Track equality. If the track is absent,
     * indexOf gives -1 and the stored position is kept. A playlist or an empty list has no queue
     * to highlight.
     */
    private void setCurrentPositionOfPlayQueue(View view, PlayerPreparedEvent playerPreparedEvent) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_playLists);
        if (recyclerView != null && recyclerView.getAdapter() instanceof QueueListSuraListAdapter) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            QueueListSuraListAdapter adapter = (QueueListSuraListAdapter) recyclerView.getAdapter();
            List<Track> trackList = adapter.getTrackList();
            if (trackList != null && !trackList.isEmpty()) {
                int newPosition = trackList.indexOf(playerPreparedEvent.getTrack());
                int currentPosition = adapter.getCurrentPosition();
                if (newPosition >= 0 && newPosition < trackList.size()) {
                    adapter.setCurrentPosition(newPosition);
                }
                // Rebinds both the old and the new row so that both repaint. For example, a
                // highlight moving from 2 to 3 rebinds rows 2 and 3.
                adapter.notifyItemChanged(currentPosition);
                adapter.notifyItemChanged(newPosition);
                mLayoutManager.scrollToPositionWithOffset(newPosition, OFFSET);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in intiPlaylistTrack acts as back.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An open selection bar is ended with the fragment; finishing it runs closeActionMode
        // through the callback.
        if (mMode != null) {
            mMode.finish();
        }
    }

    /**
     * Clears mMode so the next long press starts a new action mode. It then stores the on-screen
     * order and reloads the tracks from TrackPersistor, replacing the list whose items carry
     * selection flags.
     */
    private void closeActionMode() {
        if (mMode != null)
            mMode.finish();
        this.mMode = null;
        multiSelectMode = false;
        trackPlaylistToBeRemoved.clear();
        adapter.setMultiSelectMode(false);
        // The order is written before the reload that replaces the adapter's list.
        for (int i = 0; i < adapter.getTrackList().size(); i++) {
            updateTrackInPlaylist(i);
        }
        adapter.setTrackList(TrackPersistor.getTracksFromPlayList(getContext(), mPlaylist.getPlaylistId()));
    }

    private void removeListOfTracks() {
        // The plural message is counted by the number of selected rows. Yes deletes all of them
        // from storage and then calls deleteListDone. No only dismisses the dialog, so the
        // selection and the action mode stay open.
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogStyle))
                .setTitle(R.string.dialog_delete_track_title)
                .setMessage(getResources().getQuantityString(R.plurals.dialog_delete_track_message, trackPlaylistToBeRemoved.size(), trackPlaylistToBeRemoved.size()))
                .setIcon(ContextCompat.getDrawable(getContext(), android.R.drawable.ic_dialog_alert))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        TrackPlaylistPersistor.delete(getActivity(), trackPlaylistToBeRemoved);
                        deleteListDone();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void deleteListDone() {
        // Finishing the mode runs closeActionMode through the callback. The list is then read
        // again from storage so the deleted tracks disappear.
        mMode.finish();
        trackPlaylistToBeRemoved.clear();
        adapter.setTrackList(TrackPersistor.getTracksFromPlayList(getContext(), mPlaylist.getPlaylistId()));
    }
}
