/*
 * Shows the saved playlists in a list, or an empty-state adapter with a message and icon when none
 * are stored. The list is built once the activity exists, and inti rebuilds it after a delete or
 * after a new playlist is saved from the options-menu dialog. Each row's callbacks do one of three
 * things: open the playlist's tracks in a fragment pushed on the back stack, open a popup with
 * delete and edit actions, or hand the playlist's tracks to the shared music player manager. An
 * edit updates the stored playlist and refreshes the existing adapter in place instead of
 * rebuilding the list.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.PlaylistPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

public class PlaylistFragment extends Fragment {
    /**
     * Also used as the back stack entry name when a playlist's tracks are opened.
     */
    public final static String TAG = PlaylistFragment.class.getSimpleName();
    RecyclerView playListsRecyclerView;
    /**
     * Created only in the non-empty branch of inti; the edit callback notifies this instance.
     */
    PlaylistAdapter playlistAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the add-playlist action appears.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_playlist, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreateView because getView returns null until onCreateView
        // has returned its view.
        inti(getView());
    }

    /**
     * Rebuilds the list from storage each time it is called and replaces the current adapter, so
     * the screen reflects deletes and additions; it does nothing while the fragment has no view.
     */
    private void inti(View view) {
        if (view != null) {
            playListsRecyclerView = view.findViewById(R.id.recyclerView_playLists);
            playListsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Playlists are read twice: once here to choose the branch and again below to fill the
            // adapter.
            if (PlaylistPersistor.getPlaylists(getContext()).isEmpty()) {
                EmptyRecyclerViewAdapter emptyRecyclerViewAdapter = new EmptyRecyclerViewAdapter(getString(R.string.message_empty_playlist), R.drawable.ic_no_playlist);
                playListsRecyclerView.setAdapter(emptyRecyclerViewAdapter);
                emptyRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                playlistAdapter = new PlaylistAdapter(getContext(), 0, PlaylistPersistor.getPlaylists(getContext()), new PlaylistClickListener() {
                    @Override
                    public void onClick(Playlist playlist) {
                        // Replaces the content of fragmentHolder with the playlist's track list;
                        // adding the transaction to the back stack under TAG lets Back return to
                        // this list.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, PlayListTracksFragment.getInstance(PlayListTracksFragment.TYPE_PLAYLIST, playlist), PlayListTracksFragment.TAG).addToBackStack(TAG).commit();
                    }

                    @Override
                    public void onItemMenu(Playlist playlist, int position, View v) {
                        PopupMenu playListPopupMenu = new PopupMenu(getContext(), v);
                        // Lets the user open the popup by dragging from the row's menu view and
                        // releasing on an item.
                        v.setOnTouchListener(playListPopupMenu.getDragToOpenListener());
                        playListPopupMenu.getMenuInflater().inflate(R.menu.menu_playlist_option, playListPopupMenu.getMenu());
                        playListPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.action_delete:
                                        // After a delete the whole list is rebuilt, which also
                                        // switches to the empty-state adapter when the last
                                        // playlist was removed.
                                        PlaylistPersistor.delete(getContext(), playlist);
                                        inti(getView());
                                        break;
                                    case R.id.action_edit:
                                        CreatePlayListDialoge dialoge = new CreatePlayListDialoge(getActivity(), playlist);
                                        dialoge.setAddPlayListCallBack(new CreatePlayListCallBack() {
                                            @Override
                                            public void savePlayList() {
                                                // The dialog was given this same Playlist object, so
                                                // the callback persists that object and only redraws
                                                // the existing adapter.
                                                PlaylistPersistor.update(getContext(), playlist);
                                                playlistAdapter.notifyDataSetChanged();
                                            }
                                        });
                                        // The popup is closed before the dialog opens so it does
                                        // not remain on screen behind it.
                                        playListPopupMenu.dismiss();
                                        dialoge.show();
                                        break;
                                }
                                return false;
                            }
                        });
                        playListPopupMenu.show();
                    }

                    @Override
                    public void onPlay(Playlist playlist) {
                        // Tracks are loaded by playlist id at play time; a null or empty result
                        // shows a toast instead of starting playback.
                        List<Track> tracks = TrackPersistor.getTracksFromPlayList(getActivity(), playlist.getPlaylistId());
                        if (tracks != null && tracks.size() > 0) {
                            // 2: playlist playing type
                            BaseApplication.getMusicPlayerManager().playPlaylist(getActivity(), tracks, 2, playlist.getPlaylistId(), 0);
                        } else {
                            Toast.makeText(getActivity(), R.string.add_suas_first, Toast.LENGTH_LONG).show();
                        }
                    }

                });
                playListsRecyclerView.setAdapter(playlistAdapter);
                playlistAdapter.notifyDataSetChanged();
            }
        }
    }

    public static PlaylistFragment getInstance() {
        return new PlaylistFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The add item opens a blank creation dialog, and a save rebuilds the list so a first
        // playlist replaces the empty-state view.
        inflater.inflate(R.menu.menu_playlist_add, menu);
        menu.findItem(R.id.action_add_playlist).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                CreatePlayListDialoge dialoge = new CreatePlayListDialoge(getActivity());
                dialoge.setAddPlayListCallBack(new CreatePlayListCallBack() {
                    @Override
                    public void savePlayList() {
                        inti(getView());
                    }
                });
                dialoge.show();
                // Returning true consumes the click so it is not also passed to
                // onOptionsItemSelected.
                return true;
            }
        });

    }
}
