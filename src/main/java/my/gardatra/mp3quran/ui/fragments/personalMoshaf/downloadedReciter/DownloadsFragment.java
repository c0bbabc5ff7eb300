/*
 * Shows the user's downloaded recitations as rows grouped by reciter id, and lets the user play,
 * open, filter or delete them. setDownloadsAdapter rebuilds reciterDownloadsList from the
 * persistors after every change: a moshaf with at least MUSHAF_TRACK_COUNT downloaded tracks
 * becomes one Moshaf row, and otherwise each of its tracks becomes a row. Row callbacks come from
 * DownloadsAdapter through TrackItemClickListener. A long press starts an action mode in which
 * taps toggle entries in downloadsToBeRemoved, and the delete action hands that list to
 * DeleteTracksAsyncTask. EventBus events for finished or failed downloads, and for the player
 * being expanded, also cause a rebuild, but only while the fragment is started.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.SearchManager;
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
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadCompleted;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadFailed;
import my.gardatra.mp3quran.business.events.player.PlayerExpandedEvent;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Reciter;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;
import my.gardatra.mp3quran.ui.utilities.PermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadsFragment extends Fragment implements TrackItemClickListener {

    /**
     * Request code used when onTrackClick asks for storage permission through PermissionUtil.
     */
    public static final int PERMISSION_CODE = 789;
    /**
     * Minimum number of downloaded tracks for a moshaf to be listed as one Moshaf row instead of
     * separate track rows.
     */
    final int MUSHAF_TRACK_COUNT=11;
    /**
     * The list and position from the last track tap, saved so onRequestPermissionsResult can
     * repeat the play request once permission is granted.
     */
    List<Track> selectedTracks = new ArrayList<>();
    int selectedTrackPosition = 0;
    public static final String TAG = "DownloadsFragment";
    RecyclerView downloadedTracksRecyclerView;
    DownloadsAdapter recitersAdapter;
    private MainInteractionListener mInteractionListener;
    private EmptyRecyclerViewAdapter emptyRecyclerViewAdapter;
    /**
     * True from a long press until closeActionMode runs; while it is set, taps toggle selection
     * instead of playing a track or opening a moshaf.
     */
    boolean multiSelectMode=false;

    ActionMode.Callback mCallback;
    /**
     * The running action mode, or null when there is none; onLongPress starts a new one only while
     * this is null.
     */
    ActionMode mMode;

    /**
     * Rows selected for deletion; each one also has setIsSelected(true) on its matching entry in
     * reciterDownloadsList, so the adapter can draw it as selected.
     */
    List<DownloadType> downloadsToBeRemoved=new ArrayList<>();

    /**
     * Maps a reciter id to that reciter's rows, which mix Moshaf and Track entries; LinkedHashMap
     * keeps reciters in the order ReciterPersistor returned them, and both the adapter and its
     * filter read this map.
     */
    LinkedHashMap<Integer,List<DownloadType>> reciterDownloadsList=new LinkedHashMap<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called and the search item does not appear.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        initializeDownloadsView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeDownloadsView(view);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reloads the rows from storage; each call throws away the previous adapter and map
        // contents.
        setDownloadsAdapter();

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // The host activity must implement MainInteractionListener; any other host fails at once
        // with ClassCastException.
        if (context instanceof MainInteractionListener) {
            mInteractionListener = (MainInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    public static DownloadsFragment getInstance() {
        return new DownloadsFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so the @Subscribe handlers below only run
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_mymoshaf_downloads, menu);

        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // The searchable configuration comes from the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.requestFocus();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                searchView.requestFocus();
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchView.requestFocus();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // A non-empty query filters the current map inside the adapter; an empty query, or
                // having no adapter while the empty placeholder is shown, reloads the full list
                // from storage.
                if(recitersAdapter!=null && !newText.isEmpty()){
                    recitersAdapter.setFilterData(reciterDownloadsList, newText.toString());
                }else{
                    setDownloadsAdapter();
                }
                return true;
            }


            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }
        });

        // Looks up the framework's own search button by resource name so its icon can be replaced
        // with the app's drawable.
        ImageView searchCloseButton = searchView.findViewById(getResources().getIdentifier("android:id/search_button", null, null));
        searchCloseButton.setImageResource(R.drawable.ic_search_header);

    }


    private void initializeDownloadsView(View view) {

        // A tap on the delete item asks for confirmation. Ending the mode by any route reaches
        // onDestroyActionMode, which resets the selection and reloads the list.
        mCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                getActivity().getMenuInflater().inflate(R.menu.menu_my_moshaf_delete, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu did not change.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {




                if (item.getItemId()==R.id.action_delete){


                    removeListOfTracks();

                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

                closeActionMode();


            }
        };

        downloadedTracksRecyclerView  = view.findViewById(R.id.rec_ReciterList);
        downloadedTracksRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        downloadedTracksRecyclerView.setNestedScrollingEnabled(false);
        View downloadedShowAllLayout = view.findViewById(R.id.downloadsShowAllLayout);
        // This screen does not use the show-all row.
        downloadedShowAllLayout.setVisibility(View.GONE);
        // Placeholder adapter shown when no reciter has downloaded tracks.
        emptyRecyclerViewAdapter = new EmptyRecyclerViewAdapter(getString(R.string.message_empty_downloaded), R.drawable.ic_no_moshafs);


        setDownloadsAdapter();

    }

    /**
     * Rebuilds reciterDownloadsList for every reciter that has downloads. Example: moshaf A with
     * 114 downloaded tracks and moshaf B with 3 give four rows for that reciter, first A as one
     * Moshaf row and then B's three tracks.
     */
    private void setDownloadsAdapter() {


        List<Reciter> recitersWithDownloadedTracks = ReciterPersistor.getRecitersWithDownloadedTracks(getActivity());
        // The old adapter is detached before the map it reads is cleared and filled again.
        recitersAdapter = null;
        downloadedTracksRecyclerView.setAdapter(null);
        reciterDownloadsList.clear();
        // A null or empty result shows the empty placeholder, and recitersAdapter stays null.
        if (recitersWithDownloadedTracks != null && recitersWithDownloadedTracks.size() > 0) {
            for (Reciter reciter : recitersWithDownloadedTracks) {

                List<Moshaf> moshafsWithReciterIdWithDownloadedTracks = MoshafPersistor.getMoshafsWithReciterIdWithDownloadedTracks(getActivity(), reciter.getReciterId());
                List<DownloadType> reciterDownloadedTracks =new ArrayList<>();
                for (Moshaf moshaf:moshafsWithReciterIdWithDownloadedTracks){
                    List<Track> downloadedTracksForMoshaf = TrackPersistor.getDownloadedTracksForMoshaf(getActivity(), moshaf.getMoshafId());
                    // With the threshold of 11, a moshaf with 11 downloaded tracks gives one
                    // Moshaf row, while one with 10 gives ten Track rows.
                    if(downloadedTracksForMoshaf.size()>=MUSHAF_TRACK_COUNT){
                        reciterDownloadedTracks.add(moshaf);
                    }else{
                        reciterDownloadedTracks.addAll(downloadedTracksForMoshaf);
                    }

                }

                reciterDownloadsList.put(reciter.getReciterId(), reciterDownloadedTracks);
            }

            // The fragment passes itself as the TrackItemClickListener that receives row events.
            recitersAdapter = new DownloadsAdapter(getActivity(), reciterDownloadsList,this);
            downloadedTracksRecyclerView.setAdapter(recitersAdapter);
        } else {
            downloadedTracksRecyclerView.setAdapter(emptyRecyclerViewAdapter);

        }


    }

    private void setFilterDownloadsAdapter(String query) {


        // Does nothing while the empty placeholder is shown, because recitersAdapter is then null.
        if (recitersAdapter != null) {
            recitersAdapter.setFilterData(reciterDownloadsList,query);
        }


    }



    /**
     * Plays the tapped track if its index is inside the list and its file still exists. If the
     * file is missing, a toast is shown and the track is stored as not downloaded, but the list is
     * not reloaded. For playback, the full list of downloaded tracks from storage is passed with
     * the tapped track, not the list that was shown.
     */
    private void handleOnClickForPersonalMushaf(List<Track> tracks, int position) {
        // Positions below 0 or past the end of the list do nothing.
        if(tracks.size()>position &&position>-1){


            if(!TrackPersistor.isTrackFileExists(tracks.get(position), getActivity())){

                Toast.makeText(getContext(), getContext().getString(R.string.message_file_notfound), Toast.LENGTH_LONG).show();
                TrackPersistor.update(getContext(), tracks.get(position), false);
                return;
            }



            if (tracks.size() > position) {
                BaseApplication.getMusicPlayerManager().playPlaylistForChangedOrder(getContext(), TrackPersistor.getDownloadedTracks(getActivity()), 4, tracks.get(position).getReciterId(), tracks.get(position));
            }

        }
    }



    @Subscribe
    @SuppressWarnings("unused")
    public void onDownloadCompleted(TrackDownloadCompleted event) {
        Log.v(TAG, "<download completed> isDownloaded:" + event.getTrack().isDownloaded() + ", trackId:" + event.getTrack().getRelationId());
        // Reloads the list so the newly downloaded track or moshaf appears.
        setDownloadsAdapter();

    }

    @Subscribe
    public void onDownloadFailed(TrackDownloadFailed event) {
        Log.e(TAG, "<download error> track: " + event.getTrack().getRelationId() + ", message: " + event.getMessage());
        setDownloadsAdapter();
        // The snackbar needs a view to attach to, so it is skipped once the view is gone; the
        // reload above still runs.
        if (getView() != null) {
            ReciterTranslation reciterTranslation = ReciterPersistor.getReciter(getContext(), event.getTrack().getReciterId()).getTranslation();
            SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(getContext(), event.getTrack().getSoraId(), Locale.getCurrent(getContext()));
            // If the sura or reciter name is missing, that part of the message is left empty.
            String sura = soraLanguage != null ? soraLanguage.getSoraName() : "";
            String reciter = reciterTranslation != null ? reciterTranslation.getReciterName() : "";
            // Show Snackbar
            String message = getString(R.string.message_download_error) + " - " + sura + " - " + reciter;
            Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the fragment holder with the sura list for this moshaf, tagged
     * "sura_fragment_dialog" and added to the back stack under TAG so Back returns here.
     */
    public void openTracks(Moshaf moshaf) {

        // Drops any sura list that is already shown under the same tag before adding a new one.
        removeOldView();

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentHolder, SuraListFragment.getInstance(moshaf.getMoshafId(), moshaf.getReciterId(), true), "sura_fragment_dialog")
                .addToBackStack(TAG);
        if (getActivity().getSupportFragmentManager().isStateSaved()) {
            // commit throws IllegalStateException once state has been saved. This path commits
            // anyway, and the change may be lost on restore.
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    private void removeOldView() {
        // Uses commitAllowingStateLoss, so removing the old view does not throw after state has
        // been saved.
        Fragment oldSuraView = getFragmentManager().findFragmentByTag("sura_fragment_dialog");
        if (oldSuraView != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(oldSuraView)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Outside multi-select, plays the track; where PermissionUtil reports that the platform needs
     * storage permission and it is not granted, it asks for it first and the saved list and
     * position let the result resume. In multi-select, a tap toggles the track's selection.
     */
    @Override
    public void onTrackClick(View view,  List<Track> sortTracks, int position) {

        selectedTrackPosition = position;
        selectedTracks = sortTracks;
        if(multiSelectMode){
            if(downloadsToBeRemoved.contains(sortTracks.get(position))){
                // Finds the same row in the reciter's list in the map by reciter id and indexOf,
                // so the flag is set on the object the adapter draws.
                reciterDownloadsList.get( sortTracks.get(position).getReciterIdForDownloads()).get(reciterDownloadsList.get( sortTracks.get(position).getReciterIdForDownloads()).indexOf(sortTracks.get(position))).setIsSelected(false);
                recitersAdapter.notifyDataSetChanged();
                downloadsToBeRemoved.remove(sortTracks.get(position));
                if(downloadsToBeRemoved.size()==0){
                    // Removing the last selected row finishes the mode, which reaches
                    // onDestroyActionMode and leaves multi-select.
                    mMode.finish();
                }
            }else{

                reciterDownloadsList.get( sortTracks.get(position).getReciterIdForDownloads()).get(reciterDownloadsList.get( sortTracks.get(position).getReciterIdForDownloads()).indexOf(sortTracks.get(position))).setIsSelected(true);
                recitersAdapter.notifyDataSetChanged();
                downloadsToBeRemoved.add(sortTracks.get(position));
            }
        }else {

            if (PermissionUtil.doesAppNeedPermission()) {
                if (!PermissionUtil.isPermissionGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtil.askForPermission(this, getActivity(), R.string.message_permission_why,
                            PERMISSION_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    handleOnClickForPersonalMushaf(sortTracks, position);
                }
            } else {
                handleOnClickForPersonalMushaf(sortTracks, position);
            }
        }
    }

    /**
     * In multi-select, toggles the moshaf row exactly as onTrackClick toggles track rows;
     * otherwise opens the moshaf's sura list.
     */
    @Override
    public void onMoshafClick(View view, Moshaf moshaf) {

        if(multiSelectMode){
            if(downloadsToBeRemoved.contains(moshaf)){
                reciterDownloadsList.get( moshaf.getReciterIdForDownloads()).get(reciterDownloadsList.get( moshaf.getReciterIdForDownloads()).indexOf(moshaf)).setIsSelected(false);
                recitersAdapter.notifyDataSetChanged();
                downloadsToBeRemoved.remove(moshaf);
                if(downloadsToBeRemoved.size()==0){
                    mMode.finish();
                }
            }else{
                reciterDownloadsList.get( moshaf.getReciterIdForDownloads()).get(reciterDownloadsList.get( moshaf.getReciterIdForDownloads()).indexOf(moshaf)).setIsSelected(true);
                recitersAdapter.notifyDataSetChanged();
                downloadsToBeRemoved.add(moshaf);
            }
        }else {
            openTracks(moshaf);
        }
    }

    /**
     * After confirmation, deletes the track's stored record, marks it not downloaded with progress
     * -1 and deletes its local file. If the file cannot be deleted, this is only logged.
     */
    @Override
    public void onRemoveItemClick(View v, final Track track, int position) {

        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogStyle))
                .setTitle(R.string.dialog_delete_track_title)
                .setMessage(getResources().getQuantityString(R.plurals.dialog_delete_track_message, 1, 1))
                .setIcon(ContextCompat.getDrawable(getContext(), android.R.drawable.ic_dialog_alert))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        File file = new File(TrackPersistor.getTrackLocalPath(getContext(), track));
                        TrackPersistor.delete(getContext(), track);
                        track.setProgress(-1);
                        track.setDownloaded(false);
                        TrackPersistor.update(getContext(), track, false);
                        boolean delete = file.delete();

                        if (delete) {
                            Log.v(TAG, "deleted track: " + track.getSoraId());
                        } else {
                            Log.e(TAG, "delete error! ");
                        }
                        // With no downloads left in storage, a new empty placeholder is set
                        // directly; otherwise the rows are reloaded.
                        if (TrackPersistor.getDownloadedTracks(getContext()).isEmpty()) {
                            EmptyRecyclerViewAdapter emptyRecyclerViewAdapter = new EmptyRecyclerViewAdapter(getString(R.string.message_empty_downloaded), R.drawable.ic_no_moshafs);
                            downloadedTracksRecyclerView.setAdapter(emptyRecyclerViewAdapter);
                            emptyRecyclerViewAdapter.notifyDataSetChanged();
                        } else {

                            setDownloadsAdapter();
                        }

                        dialog.dismiss();
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Enters multi-select and starts the action mode if none is running, then toggles the pressed
     * row. A second long press on the same row deselects it, and if that was the last selected row
     * the mode ends.
     */
    @Override
    public void onLongPress(View view, DownloadType downloaded, int position) {
        multiSelectMode=true;
        if (mMode == null)
            mMode = getActivity().startActionMode(mCallback);

        if(downloadsToBeRemoved.contains(downloaded)){
            reciterDownloadsList.get( downloaded.getReciterIdForDownloads()).get(reciterDownloadsList.get(downloaded.getReciterIdForDownloads()).indexOf(downloaded)).setIsSelected(false);
            recitersAdapter.notifyDataSetChanged();
            downloadsToBeRemoved.remove(downloaded);
            if(downloadsToBeRemoved.size()==0){
                mMode.finish();
            }
        }else{
            reciterDownloadsList.get( downloaded.getReciterIdForDownloads()).get(reciterDownloadsList.get( downloaded.getReciterIdForDownloads()).indexOf(downloaded)).setIsSelected(true);
            downloadsToBeRemoved.add(downloaded);
            recitersAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes a running action mode so it does not stay open after the fragment is destroyed.
        if (mMode!=null)
            mMode.finish();
    }


    /**
     * Pager adapters hide the menu of pages that are not current. When that happens, a running
     * action mode is finished and the selection is dropped, so it does not carry over while
     * another tab is shown.
     */
    @Override
    public void setMenuVisibility(boolean visible) {

        super.setMenuVisibility(visible);
        if (!visible) {
            if (mMode != null) {
                mMode.finish();
                downloadsToBeRemoved.clear();
                setDownloadsAdapter();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked: if it is granted, the saved track tap is repeated;
        // otherwise a snackbar is shown on the activity's content view.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handleOnClickForPersonalMushaf(selectedTracks, selectedTrackPosition);
        } else {
            String message = getString(R.string.message_permission_denied);
            View rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onPlayerPreparedEvent(PlayerExpandedEvent event) {
        // Expanding the player ends any multi-select that is in progress.
        closeActionMode();

    }

    /**
     * Leaves multi-select, clears the selection and reloads the rows from storage. It also runs
     * from onDestroyActionMode, so every way the mode ends leads here.
     */
    public void closeActionMode() {
        if (mMode!=null)
        mMode.finish();
        mMode=null;
        multiSelectMode=false;
        downloadsToBeRemoved.clear();
        setDownloadsAdapter();

    }

    /**
     * Asks for confirmation before deleting every selected row. The selection count picks the
     * plural message and fills in the number. On yes, the selection list and this fragment are
     * handed to DeleteTracksAsyncTask.
     */
    private void removeListOfTracks(){
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogStyle))
                .setTitle(R.string.dialog_delete_track_title)
                .setMessage(getResources().getQuantityString(R.plurals.dialog_delete_track_message, downloadsToBeRemoved.size(),downloadsToBeRemoved.size()))
                .setIcon(ContextCompat.getDrawable(getContext(), android.R.drawable.ic_dialog_alert))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // The dialog is dismissed before the deletion task starts.
                        dialog.dismiss();
                        new DeleteTracksAsyncTask(DownloadsFragment.this,downloadsToBeRemoved, getActivity()).execute();
                    }

                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();



    }

    /**
     * Finishes the action mode, clears the selection and reloads the rows so that deleted entries
     * disappear.
     */
    public void deleteListDone() {


        if (mMode!=null)
            mMode.finish();
        downloadsToBeRemoved.clear();

        setDownloadsAdapter();


    }

    /**
     * Filters with the same adapter filter the search view uses, and does nothing while the empty
     * placeholder is shown.
     */
    public void search(String item) {
        setFilterDownloadsAdapter(item);
    }


}
