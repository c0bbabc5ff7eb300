/*
 * Dialog that either renames an existing playlist or creates a new one and optionally fills it
 * with tracks. The constructor used sets at most one of playlist, track or trackList, and
 * initialize then wires the add and cancel buttons. With a playlist, the name is prefilled, the
 * labels switch to edit wording, and saving updates that playlist. Otherwise saving builds a new
 * Playlist through PlaylistPersistor.update and then adds the single track directly or the list
 * through AddTracksPlaylistAsyncTask. Blank names are refused with a toast, and the
 * CreatePlayListCallBack fires after each save, before any tracks are added.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.model.TrackPlaylist;
import my.gardatra.mp3quran.data.persistor.PlaylistPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPlaylistPersistor;

public class CreatePlayListDialoge extends Dialog {

    private Activity mContext;
    private EditText edPlayListName;
    private Playlist playlist;
    private CreatePlayListCallBack createPlayListCallBack;

    private Track track;
    private List<Track> trackList;

    /**
     * With playlist, track and trackList all null, saving only creates an empty playlist.
     */
    public CreatePlayListDialoge(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_playlist_dialoge);
        // A transparent window background keeps the dialog's default frame from showing behind the
        // layout.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.mContext = context;
        initialize();
    }

    public CreatePlayListDialoge(Activity context, Playlist playlist) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_playlist_dialoge);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.mContext = context;
        this.playlist = playlist;
        initialize();
    }

    public CreatePlayListDialoge(Activity context, Track track) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_playlist_dialoge);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.mContext = context;
        this.track = track;
        initialize();
    }

    public CreatePlayListDialoge(Activity context, List<Track> tracks) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_playlist_dialoge);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.mContext = context;
        this.trackList = tracks;
        initialize();
    }

    private void initialize() {
        edPlayListName = findViewById(R.id.addgroup_ed_add);
        if (playlist != null) {
            edPlayListName.setText(playlist.getPlaylistName());
            // Places the cursor after the prefilled name so typing appends to it.
            edPlayListName.setSelection(edPlayListName.getText().length());
            ((Button) findViewById(R.id.addplaylist_btn_add)).setText(mContext.getString(R.string.edit));
            ((TextView) findViewById(R.id.addgroup_txt_title)).setText(mContext.getString(R.string.edit_playlist));
        }
        findViewById(R.id.addplaylist_btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playlist != null) {

                    // Trimming is used only for this check, and the stored name keeps its spaces:
                    // "  Fajr " passes and is saved as "  Fajr ", while "   " is rejected.
                    if (edPlayListName.getText().toString().trim().length() > 0) {

                        playlist.setPlaylistName(edPlayListName.getText().toString());
                        PlaylistPersistor.update(mContext, playlist);

                        if (createPlayListCallBack != null)
                            createPlayListCallBack.savePlayList();

                        dismiss();


                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.enter_playlist_name), Toast.LENGTH_LONG).show();

                    }
                } else {
                    if (edPlayListName.getText().toString().trim().length() > 0) {

                        Playlist playlistInfo = new Playlist();
                        playlistInfo.setPlaylistName(edPlayListName.getText().toString());

                        // The lookups below read playlistInfo.getPlaylistId(), so they depend on
                        // this call leaving the new playlist's id on playlistInfo.
                        PlaylistPersistor.update(mContext, playlistInfo);

                        // The callback runs before tracks are added, and for a list it runs before
                        // the background task has finished.
                        if (createPlayListCallBack != null)
                            createPlayListCallBack.savePlayList();

                        if (track != null) {
                            // When the track is already present, a snackbar appears on the
                            // activity's content view and the return skips dismiss. The dialog
                            // stays open even though the playlist has already been saved.
                            if(TrackPlaylist.isExist(mContext, track.getMoshafId(), track.getSoraId(), playlistInfo.getPlaylistId())){
                                Snackbar.make(mContext.getWindow().getDecorView().findViewById(android.R.id.content), mContext.getString(R.string.message_track_exists_in_playlist), Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            TrackPlaylistPersistor.addTrackToPlaylist(mContext, track, playlistInfo);
                            Toast.makeText(mContext, mContext.getString(R.string.message_added_to_playlist), Toast.LENGTH_LONG).show();

                        } else if (trackList != null) {
                            // The task runs in the background and the dialog closes at once, with
                            // no message when it completes.
                            new AddTracksPlaylistAsyncTask(playlistInfo, trackList, mContext).execute();
                        }
                        dismiss();

                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.enter_playlist_name), Toast.LENGTH_LONG).show();

                    }
                }


            }
        });
        // Cancel closes the dialog without saving and without calling the callback.
        findViewById(R.id.addplaylist_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The callback is read at click time, so it can be set after construction.
     */
    public void setAddPlayListCallBack(CreatePlayListCallBack listener) {
        createPlayListCallBack = listener;
    }
}
