/*
 * Bottom sheet that lets the user pick an existing playlist, or start a new one, for a single
 * track or a list of tracks. Each constructor inflates the same layout and stores whichever of
 * track or trackList it was given. initPlaylist then wires the add-playlist text to open a
 * CreatePlayListDialoge carrying those same tracks, and fills the recycler with playlists from
 * PlaylistPersistor. Picking a playlist only hands it to the AddTracksToPlayListCallBack set by
 * the caller, which does the adding, and closes the sheet.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.PlaylistPersistor;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

public class AddTracksPlaylistBottomSheetDialog extends BottomSheetDialog {
    private Activity mContext;
    /**
     * At most one of trackList and track is set, depending on the constructor used; the click
     * handlers read them when a tap happens.
     */
    private List<Track> trackList;
    private Track track;

    private AddTracksToPlayListCallBack addTracksToPlayListCallBack;

    /**
     * Leaves both track and trackList null, so the create path passes a null list and the new
     * playlist is saved empty.
     */
    public AddTracksPlaylistBottomSheetDialog(Activity context) {
        super(context);
        // The window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_playlist_dialoge);
        this.mContext = context;
        initPlaylist();
    }

    public AddTracksPlaylistBottomSheetDialog(Activity context, Track track) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_playlist_dialoge);
        this.track = track;
        this.mContext = context;
        initPlaylist();
    }

    public AddTracksPlaylistBottomSheetDialog(Activity context, List<Track> trackList) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_playlist_dialoge);
        this.trackList = trackList;
        this.mContext = context;
        initPlaylist();
    }


    private void initPlaylist() {

        //Create a new playlist
        TextView tvAddPlayList = findViewById(R.id.tvAddPlaylist);
        tvAddPlayList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The sheet closes before the create dialog opens, so the two are never on screen
                // together.
                dismiss();
                CreatePlayListDialoge createPlayListDialoge;
                // A single track wins over the list; when neither is set, the list constructor
                // receives null.
                if (track != null) {
                    createPlayListDialoge = new CreatePlayListDialoge(mContext, track);
                } else {
                    createPlayListDialoge = new CreatePlayListDialoge(mContext, trackList);
                }

                createPlayListDialoge.setAddPlayListCallBack(new CreatePlayListCallBack() {

                    @Override
                    public void savePlayList() {

                    }
                });
                createPlayListDialoge.show();
            }
        });

        //Select from playlists
        RecyclerView recycler = findViewById(R.id.playlist_list);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Playlists are read once, when the sheet is built, so a playlist created later appears
        // only in a newly built sheet.
        PlaylistAdapter playlistAdapter = new PlaylistAdapter(getContext(), 1, PlaylistPersistor.getPlaylists(getContext()), new PlaylistClickListener() {
            @Override
            public void onClick(Playlist playlist) {
                // With no callback set, choosing a playlist just closes the sheet without adding
                // anything.
                if (addTracksToPlayListCallBack != null)
                    addTracksToPlayListCallBack.addTrackToPlaylist(playlist);
                dismiss();

            }

            @Override
            public void onItemMenu(Playlist playlist, int itemPosition, View view) {

            }


            @Override
            public void onPlay(Playlist playlist) {

            }


        });

        // The header and the real adapter are shown only when at least one playlist exists;
        // otherwise a placeholder adapter shows the empty-playlist message.
        if (playlistAdapter.getItemCount() > 0) {
            findViewById(R.id.playlist_rv_header).setVisibility(View.VISIBLE);
            recycler.setAdapter(playlistAdapter);
            playlistAdapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.playlist_rv_header).setVisibility(View.GONE);
            recycler.setAdapter(new EmptyRecyclerViewAdapter(mContext.getString(R.string.playlist_empty), 0));
            playlistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The field is read at tap time, so the callback may be set after construction, as long as
     * that happens before the user picks a playlist.
     */
    public void setAddTracksToPlayListCallBack(AddTracksToPlayListCallBack listener) {
        addTracksToPlayListCallBack = listener;
    }
}
