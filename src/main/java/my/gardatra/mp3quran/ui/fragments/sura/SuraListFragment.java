/*
 * Shows the suras of one moshaf for a reciter in one of two modes: the full catalog with play,
 * filter, download-all, playlist and favorite controls, or only the downloaded tracks of that
 * moshaf, where items can be multi-selected and deleted. The ids and the mode travel through the
 * arguments bundle built by getInstance, and onActivityCreated passes them to initializeViews.
 * initializeViews wires the screen and loads trackList, then setDownloadsAdapter builds the
 * adapter whose listener handles taps, long presses, downloads, playlist additions and single
 * deletions. Between onStart and onStop the EventBus download and player events update the adapter
 * rows and the download-all button. The fields trackList, moshafId, downloadsToBeRemoved, mMode
 * and multiSelectMode are shared by all these paths; closeActionMode and deleteListDone reset the
 * selection and rebuild the adapter.
 */
package my.gardatra.mp3quran.ui.fragments.sura;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.DownloadManager;
import my.gardatra.mp3quran.business.InternetChecker;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadCompleted;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadFailed;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadProgressEvent;
import my.gardatra.mp3quran.business.events.player.PlayerExpandedEvent;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.model.TrackPlaylist;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.MoshafTypePersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPlaylistPersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.fragments.moshaf.MoshafTypeAdapter;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DeleteTracksAsyncTask;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadType;
import my.gardatra.mp3quran.ui.fragments.playlists.AddTracksPlaylistAsyncTask;
import my.gardatra.mp3quran.ui.fragments.playlists.AddTracksPlaylistBottomSheetDialog;
import my.gardatra.mp3quran.ui.fragments.playlists.AddTracksToPlayListCallBack;
import my.gardatra.mp3quran.ui.fragments.reciters.MoshafTypeItemClickListener;
import my.gardatra.mp3quran.ui.utilities.AppFont;
import my.gardatra.mp3quran.ui.utilities.DividerItemDecoration;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;
import my.gardatra.mp3quran.ui.utilities.PermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The host must be an AppCompatActivity with a support action bar and with the
 * collapsing_toolbar_layout and appBar views, because initializeViews looks these up on the
 * activity and not in the fragment's own layout.
 */
public class SuraListFragment extends Fragment {

    /**
     * Replaced by every setDownloadsAdapter call, so the event handlers and listener callbacks act
     * on the most recently built adapter.
     */
    private SuraListAdapter suraListAdapter;
    public static final String TAG = SuraListFragment.class.getSimpleName();
    private RecyclerView rvSuras;
    private static final String ARG_RECITER_ID = "reciter_id";
    private static final String ARG_MOSHAF_ID = "moshaf_id";
    private static final String ARG_IS_DOWNLOAD = "is_downloads_moshaf";
    private ImageButton ibDownloadAll;
    /**
     * Starts empty and is reassigned by initializeViews, deleteListDone and closeActionMode: in
     * catalog mode it holds every track of the moshaf, in downloads mode only the downloaded ones.
     */
    private List<Track> trackList = new ArrayList<>();
    private int reciterId;
    /**
     * Starts as the argument value but is overwritten when a moshaf type is picked in the filter
     * sheet, so playback, deletion refreshes and the download button then follow the newly chosen
     * moshaf.
     */
    private int moshafId;
    /**
     * Set on the first long press and cleared only by closeActionMode; while it is true, a plain
     * tap toggles selection instead of starting playback.
     */
    private boolean multiSelectMode = false;
    private ActionMode.Callback mCallback;
    /**
     * Selected items awaiting deletion; contains and remove depend on the equality of
     * DownloadType. The list is cleared when the action mode closes or a deletion finishes.
     */
    private List<DownloadType> downloadsToBeRemoved = new ArrayList<>();
    /**
     * Non-null while the contextual delete action mode is shown; the long-press handler starts a
     * new mode only when this is null, and closeActionMode sets it back to null.
     */
    private ActionMode mMode;
    private MainInteractionListener mInteractionListener;
    /**
     * When true there is no options menu, the download, playlist and favorite buttons are hidden,
     * only downloaded tracks are listed, and a tap plays from all downloaded tracks.
     */
    private boolean isDownloadsMoshaaf;
    /**
     * Kept in a field so a repeated initializeViews call can remove the previous watcher before
     * adding a new one, which leaves a single watcher on the search field.
     */
    private TextWatcher searchWatcher;

    /**
     * The values are stored in the arguments bundle and not in fields, so they survive when the
     * framework recreates the fragment; onActivityCreated reads them back under the same keys.
     */
    public static SuraListFragment getInstance(int moshafId, int reciterId, boolean isDownloadsMoshaaf) {
        SuraListFragment suraListFragment = new SuraListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECITER_ID, reciterId);
        args.putInt(ARG_MOSHAF_ID, moshafId);
        args.putBoolean(ARG_IS_DOWNLOAD, isDownloadsMoshaaf);
        suraListFragment.setArguments(args);
        return suraListFragment;
    }

    /**
     * A public no-argument constructor lets the framework re-instantiate the fragment; every input
     * comes through setArguments.
     */
    public SuraListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the view itself. The views are
        // wired later, in onActivityCreated, because initializeViews also needs views that belong
        // to the activity.
        return inflater.inflate(R.layout.fragment_sura_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing int arguments read as 0; a missing mode flag defaults to catalog mode.
        reciterId = getArguments().getInt(ARG_RECITER_ID);
        moshafId = getArguments().getInt(ARG_MOSHAF_ID);
        isDownloadsMoshaaf = getArguments().getBoolean(ARG_IS_DOWNLOAD, false);
        initializeViews(getView(), reciterId, moshafId, isDownloadsMoshaaf);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host that does not implement MainInteractionListener fails here with a
        // ClassCastException at attach time.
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
        // Dropping the reference on detach keeps the fragment from holding on to the activity it
        // has left.
        mInteractionListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so download and player events that
        // arrive while the fragment is stopped are not delivered to the @Subscribe handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Play has three cases. For example, while viewing moshaf 5: if a track of moshaf 5 is
        // playing, it is paused; if a track of moshaf 5 is paused, it resumes; if nothing plays,
        // or the playing track belongs to another moshaf, trackList starts as a new playlist with
        // 0 as the last argument (the position where a tap passes the index of the tapped track).
        switch (item.getItemId()) {
            case R.id.action_play:
                if (BaseApplication.getMusicPlayerManager().getPlayingTrack() != null
                        && BaseApplication.getMusicPlayerManager().getPlayingTrack().getMoshafId() == moshafId
                        && !BaseApplication.getMusicPlayerManager().isTrackPaused()) {
                    BaseApplication.getMusicPlayerManager().pauseTrack(getActivity());
                } else if (BaseApplication.getMusicPlayerManager().getPlayingTrack() != null
                        && BaseApplication.getMusicPlayerManager().getPlayingTrack().getMoshafId() == moshafId
                        && BaseApplication.getMusicPlayerManager().isTrackPaused()) {
                    BaseApplication.getMusicPlayerManager().playTrack(getContext());
                } else {
                    BaseApplication.getMusicPlayerManager()
                            .playPlaylist(getContext(), trackList, 1, moshafId, 0);
                }
                return true;
            // Opens the sheet of moshaf types for this reciter; picking one reloads the screen
            // with another moshaf.
            case R.id.action_filter:
                showBottomSheetDialog();
                return true;
            // Answers the Up arrow enabled in initializeViews by delegating to the activity's back
            // handling.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The play and filter actions exist only in catalog mode; setHasOptionsMenu is called from
        // initializeViews.
        if (!isDownloadsMoshaaf) {
            inflater.inflate(R.menu.menu_suralist_options, menu);
        }
    }

    /**
     * Runs again from the filter sheet on the same root view, so every step must tolerate a second
     * pass: the search text is reset, the watcher is replaced, the divider is added once, and
     * trackList and the adapter are rebuilt. The parameters shadow the fields of the same names.
     */
    private void initializeViews(final View rootView, final int reciterId, final int moshafId, final boolean isDownloadsMoshaaf) {
        setHasOptionsMenu(true);

        final EditText editText = rootView.findViewById(R.id.searchtext);
        // Clearing happens while the previous watcher is still attached, so the current adapter
        // receives an empty query before the new adapter replaces it.
        editText.getText().clear();
        editText.removeTextChangedListener(searchWatcher);
        editText.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the field, reaches the adapter filter.
                if (suraListAdapter != null)
                    suraListAdapter.filterSurahList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The contextual mode inflates the delete menu. onDestroyActionMode calls closeActionMode,
        // which resets the selection and rebuilds the list however the mode ends.
        mCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = getActivity().getMenuInflater();
                inflater.inflate(R.menu.menu_my_moshaf_delete, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returns false because the menu never changes after it is created.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:

                        // Only asks for confirmation; the deletion runs only if the user confirms
                        // in removeListOfTracks.
                        removeListOfTracks();
                        break;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                closeActionMode();
            }
        };


        CollapsingToolbarLayout collapsingToolbarLayout = getActivity().findViewById(R.id.collapsing_toolbar_layout);
        AppBarLayout appBarLayout = getActivity().findViewById(R.id.appBar);
        // Collapses the activity's app bar on every initialization, including reloads from the
        // filter sheet.
        appBarLayout.setExpanded(false);

        // Show the Up button in the action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView tvReciterName = rootView.findViewById(R.id.tvReciterName);
        // The title font depends on the current app locale.
        tvReciterName.setTypeface(AppFont.getFont(getActivity(), AppFont.TypeOfFont.Screan_Title, Locale.getCurrent(getActivity())));
        rvSuras = rootView.findViewById(R.id.recyclerView_sura);
        // With nested scrolling off, the list does not dispatch its scrolls to a nested-scrolling
        // parent such as the collapsing app bar.
        rvSuras.setNestedScrollingEnabled(false);

        // set reciter name on collapsing view
        ReciterTranslation reciterTranslation = ReciterPersistor.getReciter(getContext(), reciterId).getTranslation();
        if (reciterTranslation != null) {
            collapsingToolbarLayout.setTitle(reciterTranslation.getReciterName());
        }

        Moshaf moshaf = MoshafPersistor.getMoshaf(getContext(), moshafId);
        if (moshaf != null) {
            tvReciterName.setText(moshaf.getMoshafName());
        }

        rvSuras.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without this check a second initializeViews pass would add another divider to the same
        // RecyclerView and draw doubled lines; the layout manager and animator are simply
        // replaced.
        if (rvSuras.getItemDecorationCount() == 0)
            rvSuras.addItemDecoration(new DividerItemDecoration(ContextCompat
                    .getDrawable(getActivity(), R.drawable.divider_line)));
        // Declares that item changes do not alter the RecyclerView's own size.
        rvSuras.setHasFixedSize(true);
        rvSuras.setItemAnimator(new DefaultItemAnimator());

        ibDownloadAll = rootView.findViewById(R.id.ibDownloadAll);
        ImageButton ibPlaylist = rootView.findViewById(R.id.ibPlaylist);
        final ImageButton ibfav = rootView.findViewById(R.id.ibfav);

        // In catalog mode every listener and the loading of trackList happen only when the moshaf
        // is found; if it is null, trackList keeps its previous value and the buttons get no new
        // listeners.
        if (!isDownloadsMoshaaf) {

            if (moshaf != null) {
                ibPlaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The bulk dialog and the async task both read the trackList field when
                        // the button is clicked, so after a filter change they use the tracks of
                        // the new moshaf.
                        AddTracksPlaylistBottomSheetDialog addPlayListBottomSheetDialog = new AddTracksPlaylistBottomSheetDialog(getActivity(), trackList);
                        addPlayListBottomSheetDialog.setAddTracksToPlayListCallBack(new AddTracksToPlayListCallBack() {
                            @Override
                            public void addTrackToPlaylist(Playlist selectedPlaylist) {
                                AddTracksPlaylistAsyncTask task = new AddTracksPlaylistAsyncTask(selectedPlaylist, trackList, getActivity());
                                task.execute();
                            }
                        });
                        addPlayListBottomSheetDialog.show();


                    }
                });

                // Loaded before setDownloadButtonStatus, which compares its size with the count of
                // downloaded tracks.
                trackList = TrackPersistor.getTracks(getContext(), moshafId);
                setDownloadButtonStatus();
                ibDownloadAll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Counts tracks not yet downloaded for the message; for example, 114
                        // tracks with 100 downloaded gives a plural message for 14. The plural
                        // comes from the fragment's resources, and only when that is empty does it
                        // fall back to the application resources obtained through PackageManager.
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogStyle));
                        try {
                            int numberOfNotDownloaded = 0;
                            for (Track track : trackList) {
                                if (!track.isDownloaded()) {
                                    numberOfNotDownloaded++;
                                }
                            }

                            PackageManager packageManager = requireActivity().getPackageManager();
                            // This lookup happens before the fragment string is checked, so a
                            // NameNotFoundException here stops the dialog even when the first
                            // plural would have been usable.
                            Resources lRes = packageManager.getResourcesForApplication(requireActivity().getApplicationInfo());

                            String lPlurals = getResources().getQuantityString(R.plurals.dialog_download_track_message, numberOfNotDownloaded, numberOfNotDownloaded);
                            String lDialogMessage;
                            if (lPlurals != null && !lPlurals.isEmpty())
                                lDialogMessage = lPlurals;
                            else
                                lDialogMessage = lRes.getQuantityString(R.plurals.dialog_download_track_message, numberOfNotDownloaded, numberOfNotDownloaded);

                            builder.setMessage(lDialogMessage)
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                        // With no network only a Snackbar is shown. Where
                                        // PermissionUtil reports that storage permission applies
                                        // and it is not granted, the user is asked and nothing
                                        // downloads, so the user must tap again after granting.
                                        if (!InternetChecker.validateNetworkConnection(getContext())) {
                                            Snackbar.make(rootView, R.string.network_not_available, Snackbar.LENGTH_SHORT).show();
                                        } else {
                                            if (PermissionUtil.doesAppNeedPermission()) {
                                                if (!PermissionUtil.isPermissionGranted(
                                                        getContext(),
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE)) {

                                                    PermissionUtil.askForPermission(
                                                            getActivity(),
                                                            R.string.message_permission_why,
                                                            1000,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE);

                                                } else {
                                                    DownloadManager.getInstance().download(getContext(), trackList);
                                                }
                                            } else {
                                                DownloadManager.getInstance().download(getContext(), trackList);
                                            }
                                        }


                                    })
                                    .show();
                        } catch (PackageManager.NameNotFoundException lException) {
                            String lMessage = "ibDownloadAll onClick: [Locale = " + Locale.getCurrent(requireContext()) +
                                    "] ResourceNotFoundException occurred while trying to get plural resources";
                            Log.e(TAG, lMessage, lException);
                            FirebaseCrashlytics lCrashlytics = FirebaseCrashlytics.getInstance();
                            lCrashlytics.log(lMessage);
                            lCrashlytics.recordException(lException);
                        } catch (Exception lException) {
                            String lMessage = "ibDownloadAll onClick: [Locale = " + Locale.getCurrent(requireContext()) +
                                    "] Failed. Message = " + lException.getMessage();
                            Log.e(TAG, lMessage, lException);
                            FirebaseCrashlytics lCrashlytics = FirebaseCrashlytics.getInstance();
                            lCrashlytics.log(lMessage);
                            lCrashlytics.recordException(lException);
                        }
                    }
                });

                ibfav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the captured moshaf object, persists it, then redraws the icon
                        // from that same object, so the icon always reflects the saved value.
                        moshaf.setMoshafIsFav(!moshaf.isMoshafIsFav());
                        MoshafPersistor.updateFavorite(getActivity(), moshaf);
                        setFavIcon(ibfav, moshaf);
                    }
                });

                // Draws the initial icon without waiting for a click.
                setFavIcon(ibfav, moshaf);
            }

        } else {
            // Downloads mode lists only this moshaf's downloaded tracks and hides the three
            // buttons, which get no listeners.
            trackList = TrackPersistor.getDownloadedTracksForMoshaf(getContext(), moshafId);
            ibPlaylist.setVisibility(View.GONE);
            ibfav.setVisibility(View.GONE);
            ibDownloadAll.setVisibility(View.GONE);
        }

        // Built last so the adapter receives the trackList just loaded for this mode.
        setDownloadsAdapter(moshafId);

    }

    /**
     * Compares counts only: with 114 tracks and 114 downloaded the button is disabled with the off
     * icon, and with 113 it is enabled. An empty trackList with no downloads also disables it (0
     * equals 0), while a null downloaded list leaves it enabled.
     */
    private void setDownloadButtonStatus() {
        List<Track> downloadedTracks = TrackPersistor.getDownloadedTracksForMoshaf(getContext(), moshafId);
        if (downloadedTracks != null && downloadedTracks.size() == trackList.size()) {
            ibDownloadAll.setEnabled(false);
            ibDownloadAll.setImageResource(R.drawable.ic_download_off_icon);
        } else {
            ibDownloadAll.setEnabled(true);
            ibDownloadAll.setImageResource(R.drawable.ic_download_icon);
        }
    }

    /**
     * The icon follows isMoshafIsFav, so callers must change the flag before calling this.
     */
    private void setFavIcon(ImageButton imageButton, Moshaf moshaf) {
        if (moshaf.isMoshafIsFav()) {
            imageButton.setImageResource(R.drawable.ic_fav_on);
        } else {
            imageButton.setImageResource(R.drawable.ic_fav);
        }
    }

    /**
     * Lists the moshaf types this reciter has; choosing one dismisses the sheet and reinitializes
     * the screen for the first moshaf of that type.
     */
    private void showBottomSheetDialog() {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        final View sheetView = getLayoutInflater().inflate(R.layout.bottom_dialog_layout, null);
        RecyclerView rvBottomDialog = sheetView.findViewById(R.id.rvBottomDialog);
        rvBottomDialog.setHasFixedSize(true);
        rvBottomDialog.setLayoutManager(new LinearLayoutManager(getActivity()));

        // moshaf types available for this reciter
        rvBottomDialog.setAdapter(new MoshafTypeAdapter(getActivity(), new MoshafTypeItemClickListener() {
            @Override
            public void onItemClick(View view, int moshafType) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();

                    List<Moshaf> moshafArrayList = MoshafPersistor.getMoshafsWithReciterIdAndMoshafType(getActivity(), reciterId, moshafType);
                    // Takes the first moshaf of the chosen type and stores its id in the field, so
                    // later playback, downloads and event handling use it.
                    moshafId = moshafArrayList.get(0).getMoshafId();

                    // Passes false for the mode because the filter action is inflated only in
                    // catalog mode.
                    initializeViews(getView(), reciterId, moshafId, false);

                }
            }
        }, MoshafTypePersistor.getMoshafTypesForReciterId(getActivity(), reciterId)));
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    /**
     * Forwards each progress value to the adapter, which finds the row for the given track.
     */
    @Subscribe
    public void onDownloadProgress(TrackDownloadProgressEvent event) {
        Track track = event.getTrack();
        float percentage = event.getProgress();

        suraListAdapter.updateItemProgress(track, percentage);
    }

    @Subscribe
    public void onDownloadCompleted(TrackDownloadCompleted event) {
        // Completion sends progress -1 to the row, the same value onSoraRemove stores as a track's
        // progress after deleting its file.
        float progress = -1;
        Track track = event.getTrack();
        suraListAdapter.updateItemProgress(track, progress);

        // The finished download may make the downloaded count equal the track count, which
        // disables the download-all button.
        setDownloadButtonStatus();
    }

    @Subscribe
    public void onDownloadFailed(TrackDownloadFailed event) {
        Log.e(TAG, "<download error> track: " + event.getTrack().getRelationId() + ", message: " + event.getMessage());

        // The row is reset even when the view is gone; the Snackbar below needs a view.
        suraListAdapter.cancelDownloadItem(event.getTrack());
        if (getView() != null) {

            ReciterTranslation reciterTranslation = ReciterPersistor.getReciter(getContext(), event.getTrack().getReciterId()).getTranslation();
            SoraLanguage soraTranslation = SoraLanguagePersistor.getSoraLanguage(getContext(), event.getTrack().getSoraId(), Locale.getCurrent(getContext()));
            // A missing sura or reciter translation becomes an empty string, so the message keeps
            // its three-part layout with an empty middle or end.
            String message = String.format("%s - %s - %s",
                    getString(R.string.message_download_error),
                    soraTranslation != null ? soraTranslation.getSoraName() : "",
                    reciterTranslation != null ? reciterTranslation.getReciterName() : "");

            // Anchored to the activity's content view rather than to the fragment layout.
            Snackbar.make(
                    getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    message,
                    Snackbar.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * The message is pluralized on the current selection size, for example 3 selected gives the
     * plural form for 3. Confirming hands the live downloadsToBeRemoved list and this fragment to
     * DeleteTracksAsyncTask; cancelling keeps both the selection and the action mode.
     */
    private void removeListOfTracks() {
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogStyle))
                .setTitle(R.string.dialog_delete_track_title)
                .setMessage(getResources().getQuantityString(R.plurals.dialog_delete_track_message, downloadsToBeRemoved.size(), downloadsToBeRemoved.size()))
                .setIcon(ContextCompat.getDrawable(getContext(), android.R.drawable.ic_dialog_alert))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DeleteTracksAsyncTask task = new DeleteTracksAsyncTask(SuraListFragment.this, downloadsToBeRemoved, getActivity());
                        task.execute();
                    }

                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Public so code outside this class can refresh the screen after a bulk delete. Both branches
     * end the action mode and clear the selection. The emptiness check covers downloaded tracks
     * across the whole app, so if other moshafs still have downloads, this moshaf's list is
     * rebuilt even if it is now empty.
     */
    public void deleteListDone() {
        if (TrackPersistor.getDownloadedTracks(getActivity()).isEmpty()) {
            if (mMode != null)
                mMode.finish();
            downloadsToBeRemoved.clear();
            EmptyRecyclerViewAdapter emptyRecyclerView = new EmptyRecyclerViewAdapter(getString(R.string.message_empty_downloaded),
                    0);
            // With no downloads left anywhere, an adapter showing only the empty-downloads message
            // replaces the list, while suraListAdapter keeps pointing at the previous adapter.
            rvSuras.setAdapter(emptyRecyclerView);
            emptyRecyclerView.notifyDataSetChanged();
        } else {
            if (mMode != null)
                mMode.finish();
            downloadsToBeRemoved.clear();
            trackList = TrackPersistor.getDownloadedTracksForMoshaf(getContext(), moshafId);
            setDownloadsAdapter(moshafId);
        }
    }

    /**
     * The moshafId parameter, not the field, is what the listener captures and passes to
     * playPlaylist on a tap. Each callback below works on the trackList field as it is at the
     * moment of the event.
     */
    private void setDownloadsAdapter(int moshafId) {

        suraListAdapter = new SuraListAdapter(getContext(), trackList, new SuraListItemClickListener() {

            @Override
            public void onLongPress(View view, DownloadType item, int position) {
                // Only the first long press starts the action mode; later long presses toggle
                // items in the same mode.
                multiSelectMode = true;
                if (mMode == null) {
                    mMode = getActivity().startActionMode(mCallback);
                }

                // Toggles the item: the selected flag is stored on the item itself and pushed to
                // the adapter through updateItem, which takes a Track, so the item is cast back.
                // Removing the last selected item finishes the mode, and onDestroyActionMode then
                // resets the list.
                if (downloadsToBeRemoved.contains(item)) {
                    item.setIsSelected(false);
                    suraListAdapter.updateItem((Track) item);
                    downloadsToBeRemoved.remove(item);

                    if (downloadsToBeRemoved.size() == 0) {
                        mMode.finish();
                    }
                } else {
                    downloadsToBeRemoved.add(item);
                    item.setIsSelected(true);
                    suraListAdapter.updateItem((Track) item);
                }

            }

            @Override
            public void onItemClick(View view, DownloadType downloadType, SoraLanguage translation, Track track) {
                Log.e("onItemClickww", track.getSoraId() + "");
                Log.e("onItemClickww", track.getReciterId() + "");
                Log.e("onItemClickww", track.getMoshafId() + "");
                Log.e("onItemClickww", track.getType() + "");
                for (int i = 0; i < trackList.size(); i++) {
                    Log.e("handleFCMNotificationIntent", trackList.get(i).getSoraId() + "");
                    Log.e("handleFCMNotificationIntent", trackList.get(i).getReciterId() + "");
                    Log.e("handleFCMNotificationIntent", trackList.get(i).getMoshafId() + "");
                    Log.e("handleFCMNotificationIntent", trackList.get(i).getType() + "");
                }
                //sura clicked
                if (translation != null && trackList != null) {
                    // A tap in multi-select mode toggles selection the same way as a long press,
                    // but never starts a new action mode. Taps whose translation is null are
                    // ignored.
                    if (multiSelectMode) {
                        if (downloadsToBeRemoved.contains(downloadType)) {
                            downloadType.setIsSelected(false);
                            suraListAdapter.updateItem((Track) downloadType);
                            downloadsToBeRemoved.remove(downloadType);
                            if (downloadsToBeRemoved.size() == 0) {
                                mMode.finish();
                            }
                        } else {
                            downloadType.setIsSelected(true);
                            suraListAdapter.updateItem((Track) downloadType);
                            downloadsToBeRemoved.add(downloadType);
                        }
                    } else {
                        // In downloads mode playback covers every downloaded track in the app,
                        // starting at the tapped one and keyed by the item's reciter id for
                        // downloads; in catalog mode it plays this moshaf's trackList from the
                        // tapped track's index.
                        if (isDownloadsMoshaaf) {
                            List<Track> tracks = TrackPersistor.getDownloadedTracks(getActivity());

                            BaseApplication.getMusicPlayerManager()
                                    .playPlaylistForChangedOrder(getContext(), tracks, 4, downloadType.getReciterIdForDownloads(), track);
                        } else {
                            BaseApplication.getMusicPlayerManager()
                                    .playPlaylist(getContext(), trackList, 1, moshafId,
                                            trackList.indexOf(track));
                        }
                    }
                }
            }

            @Override
            public void onSoraDownloadClick(Track track, int position) {
                // Single-track download uses the same permission flow as download-all, but without
                // a network check or confirmation.
                if (PermissionUtil.doesAppNeedPermission()) {
                    if (!PermissionUtil.isPermissionGranted(
                            getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        PermissionUtil.askForPermission(
                                getActivity(),
                                R.string.message_permission_why,
                                1000,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);

                    } else {
                        DownloadManager.getInstance().download(getContext(), track);
                    }
                } else {
                    DownloadManager.getInstance().download(getContext(), track);
                }
            }

            @Override
            public void onProgressClick(View rootView, Track track, int position) {
                // Tapping the progress indicator cancels that track's download.
                DownloadManager.getInstance().cancel(track);
            }

            @Override
            public void addToPlaylist(Track track) {

                AddTracksPlaylistBottomSheetDialog addPlayListBottomSheetDialog = new AddTracksPlaylistBottomSheetDialog(getActivity(), track);
                addPlayListBottomSheetDialog.setAddTracksToPlayListCallBack(new AddTracksToPlayListCallBack() {

                    @Override
                    public void addTrackToPlaylist(Playlist selectedPlaylist) {
                        if (TrackPlaylist.isExist(getActivity(), track.getMoshafId(), track.getSoraId(), selectedPlaylist.getPlaylistId())) {
                            Snackbar.make(
                                    getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                                    getString(R.string.message_track_exists_in_playlist),
                                    Snackbar.LENGTH_LONG
                            ).show();
                        } else {
                            TrackPlaylistPersistor.addTrackToPlaylist(getActivity(), track, selectedPlaylist);
                            Toast.makeText(getActivity(), getString(R.string.message_added_to_playlist), Toast.LENGTH_LONG).show();
                        }

                    }
                });
                addPlayListBottomSheetDialog.show();
            }

            @Override
            public void onSoraRemove(View rootView, final Track track, final int position) {

                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogStyle))
                        .setTitle(R.string.dialog_delete_track_title)
                        .setMessage(getResources().getQuantityString(R.plurals.dialog_delete_track_message, 1, 1))
                        .setIcon(ContextCompat.getDrawable(getContext(), android.R.drawable.ic_dialog_alert))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The file path is taken before the track's row is deleted and
                                // reset, and the file is removed last, so a failed file delete is
                                // only logged while the database already treats the track as not
                                // downloaded.
                                File file = new File(TrackPersistor.getTrackLocalPath(getContext(), track));

                                // delete from local DB
                                TrackPersistor.delete(getContext(), track);

                                // reset the track status
                                track.setDownloaded(false);
                                // Resetting progress to -1 together with downloaded=false puts the
                                // track back into the not-downloaded state; the update is then
                                // saved.
                                track.setProgress(-1);
                                TrackPersistor.update(getContext(), track, false);

                                // delete quran file in storage
                                boolean isDeleted = file.delete();
                                if (isDeleted) {
                                    Log.v(TAG, "deleted track: " + track.getSoraId());
                                } else {
                                    Log.e(TAG, "delete error! ");
                                }

                                // update views
                                if (TrackPersistor.getDownloadedTracks(getContext()).isEmpty()) {
                                    EmptyRecyclerViewAdapter emptyRecyclerView = new EmptyRecyclerViewAdapter(getString(R.string.message_empty_downloaded),
                                            0);
                                    rvSuras.setAdapter(emptyRecyclerView);
                                    emptyRecyclerView.notifyDataSetChanged();
                                } else {
                                    suraListAdapter.removeItem(track);
                                }
                                dialog.dismiss();
                            }

                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }, isDownloadsMoshaaf);

        // Attaching last means taps and events reach this new adapter only once it is fully built.
        rvSuras.setAdapter(suraListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMode != null) {
            mMode.finish();
        }
    }

    @Subscribe
    public void onPlayerPreparedEvent(PlayerExpandedEvent event) {
        if (isDownloadsMoshaaf)
            closeActionMode();
    }

    /**
     * Resets all multi-select state. It always reloads only the downloaded tracks of the current
     * moshafId and builds a new adapter, so selected flags set on the old items are not carried
     * into the new list.
     */
    private void closeActionMode() {
        if (mMode != null)
            mMode.finish();
        mMode = null;

        multiSelectMode = false;
        downloadsToBeRemoved.clear();
        trackList = TrackPersistor.getDownloadedTracksForMoshaf(getContext(), moshafId);
        setDownloadsAdapter(moshafId);
    }
}
