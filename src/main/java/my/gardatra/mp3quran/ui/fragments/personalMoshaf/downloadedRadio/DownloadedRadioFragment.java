/*
 * Lists recorded radios grouped by title and lets the user play one or select several for
 * deletion. Loading goes through setupData, which checks storage permissions first and then calls
 * setRecordedAdapter. That method reads the groups from RadioPersistor and builds the nested
 * adapters, or shows an empty-state adapter. A long press starts an ActionMode, and selected Radio
 * objects are flagged and collected in downloadsToBeRemoved. The delete action asks for
 * confirmation and hands that list to DeleteRecordedRadioAsyncTask, whose completion calls
 * deleteListDone. EventBus download events, received between onStart and onStop, trigger a reload
 * or an adapter swap.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadCompleted;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadFailed;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadProgressEvent;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.persistor.RadioPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;
import my.gardatra.mp3quran.ui.utilities.PermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadedRadioFragment  extends Fragment {

    public static final String TAG = "DownloadedRadioFragment";

    RecyclerView downloadedTracksRecyclerView;
    private DownloadedRadioAdapter downloadedTracksAdapter;

    private MainInteractionListener mInteractionListener;
    /**
     * Maps each group title to its Radio entries, and insertion order drives row order in
     * DownloadedRadioAdapter. It is replaced on each reload.
     */
    LinkedHashMap<String,List<Radio>> mRadioDownloadsList = new LinkedHashMap<>();
    /**
     * True while the user is dragging the list, as set from the scroll listener.
     */
    private boolean scrollingList;
    public static final int PERMISSION_CODE = 789;
    private EmptyRecyclerViewAdapter emptyRecyclerViewAdapter;


    /**
     * Set while the contextual action bar is shown. While multiSelectMode is true, taps toggle
     * selection instead of playing.
     */
    ActionMode mMode;
    boolean multiSelectMode = false;
    /**
     * Holds the selected Radio objects. The same list object is given to the delete task, so it
     * must not be cleared until that task completes.
     */
    List<Radio> downloadsToBeRemoved = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_my_radio,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading runs here rather than in onCreateView because setRecordedAdapter reads
        // getView(), which is only set once onCreateView has returned.
        initializeDownloadsView();

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement MainInteractionListener, or attaching fails at once
        // with ClassCastException.
        if (context instanceof MainInteractionListener) {
            mInteractionListener = (MainInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString()
                + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Instance of DownloadedRadioFragment
     * @return new fragment of recorded radios
     */
    public static DownloadedRadioFragment getInstance(){
        return new DownloadedRadioFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is subscribed only while started, so download events sent while it is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    private void initializeDownloadsView() {
       setupData();
    }

    private void setRecordedAdapter(){
        // The callback for the contextual delete bar. However the mode ends, onDestroyActionMode
        // runs closeActionMode, which resets the selection and reloads.
        emptyRecyclerViewAdapter = new EmptyRecyclerViewAdapter(getString(R.string.message_empty_downloaded), R.drawable.ic_no_moshafs);

//        initiate multiselect mode for actionbar
        mCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = getActivity().getMenuInflater();
                inflater.inflate(R.menu.menu_my_moshaf_delete, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false means the menu is not changed after it is created.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.action_delete){
                    removeListOfTracks();

                }
                // The mode is not finished here. It stays open during the confirmation dialog and
                // is finished by deleteListDone after deletion.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                closeActionMode();
            }
        };

        // The groups are read again on each call. A null or empty result falls through to the
        // empty-state adapter.
        mRadioDownloadsList = RadioPersistor.getRecordedRadios(getActivity());

        // The inflated layout's root must be a RecyclerView, since getView() is cast directly.
        downloadedTracksRecyclerView = (RecyclerView) getView();
        downloadedTracksRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (mRadioDownloadsList!=null && !mRadioDownloadsList.isEmpty()) {
            downloadedTracksAdapter = new DownloadedRadioAdapter
                    (getActivity(), mRadioDownloadsList,
                    new DownloadedRadioItemClickListener() {
                        @Override
                        public void onTrackClick(View view, String parentRadioName, final List<Radio> downloadedTracks, final int trackPosition) {
                            // In selection mode a tap toggles the tapped entry. The flag is set on
                            // the map's entry at the same index, because the inner list is an
                            // ordered copy of it. The list then redraws, and emptying the
                            // selection finishes the mode.
                            if (multiSelectMode) {
                                if (downloadsToBeRemoved.contains(downloadedTracks.get(trackPosition))) {
                                    mRadioDownloadsList.get(parentRadioName).get(trackPosition).setIsSelected(false);
                                    downloadedTracksAdapter.notifyDataSetChanged();
                                    downloadsToBeRemoved.remove(downloadedTracks.get(trackPosition));
                                    if (downloadsToBeRemoved.size() == 0)
                                        mMode.finish();
                                } else {
                                    mRadioDownloadsList.get(parentRadioName).get(trackPosition).setIsSelected(true);
                                    downloadedTracksAdapter.notifyDataSetChanged();
                                    downloadsToBeRemoved.add(downloadedTracks.get(trackPosition));
                                }

                            } else {
                                // Outside selection mode a tap plays the entry. Where runtime
                                // permissions apply, it plays only once storage read and write are
                                // granted; otherwise the permissions are requested and the tap
                                // does nothing more.
                                if (PermissionUtil.doesAppNeedPermission()) {
                                    if (!PermissionUtil.isPermissionGranted
                                            (getContext(), Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        PermissionUtil.askForPermission(getActivity(),
                                                R.string.message_permission_why, PERMISSION_CODE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE);
                                    } else {
                                        handleOnClickForRadio(downloadedTracks.get(trackPosition));
                                    }
                                } else {
                                    handleOnClickForRadio(downloadedTracks.get(trackPosition));
                                }
                            }
                        }

                        @Override
                        public void onLongPress(View view, String parentRadioName, Radio radio, int position) {
                            // A long press always enters selection mode and starts the action bar
                            // only if none is open. The entry is then toggled the same way a tap
                            // toggles it in selection mode.
                            multiSelectMode = true;
                            if (mMode == null) {
                                mMode = getActivity().startActionMode(mCallback);
                            }

                            if (downloadsToBeRemoved.contains(radio)) {
                                if (mRadioDownloadsList!=null)
                                    mRadioDownloadsList.get(parentRadioName).get(position).setIsSelected(false);
                                downloadedTracksAdapter.notifyDataSetChanged();
                                downloadsToBeRemoved.remove(radio);
                                if (downloadsToBeRemoved.size() == 0)
                                    mMode.finish();
                            } else {
                                if (mRadioDownloadsList!=null)
                                    mRadioDownloadsList.get(parentRadioName).get(position).setIsSelected(true);
                                downloadsToBeRemoved.add(radio);
                                downloadedTracksAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            downloadedTracksRecyclerView.setAdapter(downloadedTracksAdapter);

            // Listeners are cleared first because each reload calls this method again on the same
            // RecyclerView, and they would otherwise pile up.
            downloadedTracksRecyclerView.clearOnScrollListeners();
            downloadedTracksRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The value 1 is RecyclerView.SCROLL_STATE_DRAGGING, so settling after a fling
                    // counts as not scrolling.
                    scrollingList = newState == 1;
                    Log.v(TAG, "scrolling: "+scrollingList);
                }
            });
        } else {
            downloadedTracksRecyclerView.setAdapter(emptyRecyclerViewAdapter);
        }
    }

    private void setupData() {
        // This runs from several places: the first load, a permission grant, visibility changes,
        // download events, and the end of selection or deletion. Each call rebuilds the adapters
        // from storage once permission allows.
        if (PermissionUtil.doesAppNeedPermission()) {
            if (!PermissionUtil.isPermissionGranted
                    (getContext(), Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The fragment overload is used so the result comes back to
                // onRequestPermissionsResult below.
                PermissionUtil.askForPermission(this,
                        getActivity(), R.string.message_permission_why, PERMISSION_CODE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
            setRecordedAdapter();
            }
        } else {
            setRecordedAdapter();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the first requested permission is granted, setupData runs again and rechecks both
        // permissions.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupData();
        } else {
            String message = getString(R.string.message_permission_denied);
            Snackbar.make(getActivity().getWindow().getDecorView()
                    .findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
        }
    }

    private void handleOnClickForRadio(Radio radio) {
        // Every group is flattened in map order into one list, which is passed along with the
        // tapped radio. The 5 and 0 are passed through as given.
        List<Radio> allRadios = new ArrayList<>();
        if (radio != null) {
            for (String key:mRadioDownloadsList.keySet()) {
                List<Radio> list = mRadioDownloadsList.get(key);
                allRadios.addAll(list);
            }
            BaseApplication.getMusicPlayerManager().playDownloadedRadio(getContext(), allRadios, 5, 0, radio);

        }
    }


    @Subscribe
    public void onDownloadProgress(TrackDownloadProgressEvent trackDownloadProgressEvent) {
        trackDownloadProgressEvent.getTrack();

        // This swaps adapters only when a real adapter was built earlier but the empty view is
        // showing. It does not reload data.
        if (downloadedTracksRecyclerView != null && downloadedTracksAdapter != null
                && downloadedTracksRecyclerView.getAdapter() instanceof EmptyRecyclerViewAdapter) {
            downloadedTracksRecyclerView.setAdapter(downloadedTracksAdapter);
        }
    }

    @Subscribe
    public void onDownloadCompleted(TrackDownloadCompleted trackDownloadCompleted){
        Log.v(TAG, "<download completed> " +
                "isDownloaded:"+trackDownloadCompleted.getTrack().isDownloaded()
                +", trackId:"+trackDownloadCompleted.getTrack().getRelationId());
        // Data is reloaded only when the empty view is showing. A populated list is left as it is.
        if (downloadedTracksRecyclerView != null && downloadedTracksRecyclerView.getAdapter()
                instanceof EmptyRecyclerViewAdapter) {
            setupData();
        }
    }

    @Subscribe
    public void onDownloadFailed(TrackDownloadFailed event) {
        Log.e(TAG, "<download error> " +
                "track: "+event.getTrack().getRelationId()+", message: " +event.getMessage());
        // Data is always reloaded. If the view exists, a message is then built as error text, sura
        // name and reciter name joined by " - ", with a part left blank when its lookup returns
        // null.
        setupData();

        if (getView() != null) {
            ReciterTranslation reciterTranslation = ReciterPersistor.getReciter(getContext(), event.getTrack().getReciterId())
                    .getTranslation();
            SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(
                    getContext(), event.getTrack().getSoraId(),
                    Locale.getCurrent(getContext()));

            String message = getString(R.string.message_download_error)
                    +" - " +(soraLanguage!=null ? soraLanguage.getSoraName() : "")
                    +" - " +(reciterTranslation != null ? reciterTranslation.getReciterName() : "");
            Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any open action bar so it does not outlive the fragment.
        if (mMode != null)
            mMode.finish();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When the menu is hidden, this ends selection mode and drops the selection. A reload runs
        // whenever a context exists, whether the menu is visible or not.
        if (!menuVisible && mMode!=null){
            mMode.finish();
            downloadsToBeRemoved.clear();
        }

        if (getContext() != null)
            setupData();

    }

    public void closeActionMode() {
        // Resets all selection state. onDestroyActionMode calls this method, so every way of
        // leaving the mode ends here.
        if (mMode != null) {
            mMode.finish();
        }
        mMode = null;
        multiSelectMode = false;
        downloadsToBeRemoved.clear();
        if (getView() != null)
            setupData();
    }


    private void removeListOfTracks(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogStyle));

        // The plural resource gets the count as both quantity and format argument, so with 3
        // selected it picks the plural form for three and fills in 3.
        dialogBuilder.setTitle(R.string.dialog_delete_track_title)
                .setMessage(
                        getResources().getQuantityString(R.plurals.dialog_delete_track_message,
                                downloadsToBeRemoved.size(),
                                downloadsToBeRemoved.size())
                )
                .setIcon(ContextCompat.getDrawable(getContext(), android.R.drawable.ic_dialog_alert))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Hands over the live selection list, not a copy. deleteListDone clears it
                        // after the task's onPostExecute.
                        DeleteRecordedRadioAsyncTask deleteRecordedRadioAsyncTask = new DeleteRecordedRadioAsyncTask(DownloadedRadioFragment.this,downloadsToBeRemoved,getActivity());
                        deleteRecordedRadioAsyncTask.execute();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }
    ActionMode.Callback mCallback ;
    /**
     * Runs on the main thread from the task's onPostExecute. It ends the action bar, empties the
     * selection and reloads so that deleted entries disappear.
     */
    public void deleteListDone() {
        if (mMode != null)
            mMode.finish();
        downloadsToBeRemoved.clear();
        setupData();
    }
}
