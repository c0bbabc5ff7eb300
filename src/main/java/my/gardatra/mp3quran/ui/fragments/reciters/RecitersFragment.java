/*
 * Shows the reciters in an alphabet-indexed list and lets the user narrow it by moshaf type, by
 * favourites or by a search query. The view model is taken from the activity scope and holds the
 * data. The fragment observes three things from it: the reciter list, a fetch-progress flag and an
 * error trigger. It redraws through showReciters, which switches between RecitersAdapter and an
 * empty-state adapter. The filter and favourite flags kept here are mirrored into the view model
 * and the menu icons, so all three must change together. Picking a moshaf, or a pending FCM
 * notification, replaces this screen with SuraListFragment.
 */
package my.gardatra.mp3quran.ui.fragments.reciters;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.player.PlayerPauseEvent;
import my.gardatra.mp3quran.business.events.player.PlayerPreparedEvent;
import my.gardatra.mp3quran.business.fcm.FCMNotificationHandler;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.ReciterWithTranslation;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.fragments.moshaf.MoshafTypeAdapter;
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.AppFont;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;
import my.gardatra.mp3quran.ui.utilities.Keyboard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecitersFragment extends Fragment implements TryAgainClickListener {
    public static final String FIRST_LAUNCH = "firstLaunch";
    public static final String TAG = RecitersFragment.class.getSimpleName();
    public static final String DIALOG_FRAGMENT = "sura_fragment_dialog";
    /**
     * Request code passed to the track migration check when the list first loads without a
     * finished migration.
     */
    public static final int PERMISSION_CODE = 567;

    IndexFastScrollRecyclerView rvReciters;
    
    RecitersAdapter adapter;
    SearchView searchView;
    SwipeRefreshLayout swipeView;
    private RecitersViewModel viewModel;
    private MenuItem favouriteMenuItem;
    private MenuItem filterMenuItem;
    private AppBarLayout appBar;
    /**
     * True while a moshaf-type filter is active; filteredMoshafTypeId is only meaningful while
     * this is set.
     */
    private boolean isMoshafFiltered;
    private boolean isMoshafFavourite = false;
    private MainInteractionListener mInteractionListener;
    /**
     * Stays 0 until a type is picked in the bottom sheet, and keeps its old value after the filter
     * is cleared.
     */
    private int filteredMoshafTypeId;

    /**
     * The flag is stored in the fragment arguments so it survives the fragment being recreated by
     * the system.
     */
    public static RecitersFragment getInstance(boolean isFirstLaunch) {
        RecitersFragment instance = new RecitersFragment();
        Bundle args = new Bundle();
        args.putBoolean(FIRST_LAUNCH, isFirstLaunch);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the search, filter and favourite items
        // appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_reciters, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to the activity, so data and filter state in it outlive this
        // fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(RecitersViewModel.class);
        // Runs refreshReaders through initializeViews, so every new view starts with both filters
        // cleared.
        initializeViews(getActivity(), getView());
        subscribeObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search view is null until the options menu has been created.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must provide playback callbacks; any other host fails fast with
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

    private void subscribeObservers() {
        viewModel.getRecitersWithTranslation().observe(getViewLifecycleOwner(), reciters -> {

            // A null list means nothing has loaded yet, so the current adapter is left in place.
            if (reciters == null) return;

            Log.d(TAG, "subscribeObservers: reciters = " + reciters.size());

            showReciters(requireActivity(), rvReciters, reciters, filteredMoshafTypeId);

            // Runs after each list update, so a pending notification is handled once data is
            // available.
            handleFCMNotificationIntent();

            // The migration check runs only for a non-empty list and only until the settings flag
            // records that migration is done.
            if (!reciters.isEmpty() && !ApiPreferences.getInstance(requireContext()).getBoolean(getString(R.string.settings_migration_done), false)) {
                TrackPersistor.checkMigrationForTracks(requireActivity(), PERMISSION_CODE);
            }
        });

        viewModel.isFetchDataInProgress().observe(getViewLifecycleOwner(), isFetchingData -> {

            if (isFetchingData == null) return;
            Log.d(TAG, "subscribeObservers: isFetching = " + isFetchingData);
            // Calls setRefreshing only when the spinner state actually differs from the flag.
            if (swipeView.isRefreshing() != isFetchingData)
                swipeView.setRefreshing(isFetchingData);
        });

        viewModel.getTriggerNetworkFetchErrorMessage().observe(getViewLifecycleOwner(), trigger -> {
            if (trigger == null) return;
            // Asks the view model to reset the trigger before the toast is shown.
            viewModel.resetNetwrokErrorMessage();
            Log.d(TAG, "subscribeObservers: TriggerNetworkFetchErrorMessage CALLEd");
            Toast.makeText(requireContext(), getString(R.string.message_api_error), Toast.LENGTH_SHORT).show();
            // Only when nothing is cached is the empty list passed on, so the empty-state view can
            // replace a blank list.
            if (viewModel.isRecitersNullOrEmpty()) {
                showReciters(requireActivity(), rvReciters, new ArrayList<>(), filteredMoshafTypeId);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reciters_options, menu);

        // A recreated menu gets a new SearchView; the old view's text is read first so the query
        // carries over.
        String query = "";

        if (getActivity() != null) {
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            filterMenuItem = menu.findItem(R.id.action_filter);
            favouriteMenuItem = menu.findItem(R.id.action_favourite);

            // Menu icons are rebuilt in their off state, so they are set again from the flags.
            if (isMoshafFavourite)
                favouriteMenuItem.setIcon(R.drawable.ic_fav_header_on);

            if (isMoshafFiltered)
                filterMenuItem.setIcon(R.drawable.ic_filter_header_on);

            if (searchView != null)
                query = searchView.getQuery().toString();

            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchView = (SearchView) searchItem.getActionView();
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setQueryHint(getString(R.string.search_hint));

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing search brings back the filter and favourite items and expands the
                    // app bar.
                    onSearchChangeState(true);
                    return false;
                }
            });

            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchChangeState(false);
                }
            });

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    // The adapter is created only after the first non-empty list, so queries typed
                    // earlier are ignored.
                    if (adapter != null) {
                        adapter.filterList(query);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });
            searchView.setQuery(query, true);
            // A carried-over non-empty query leaves the search field open instead of collapsed.
            if (!query.isEmpty())
                searchView.setIconified(false);

            // Looks up the platform search button by its resource name to replace its icon with
            // the app's drawable.
            int searchButtonId = getResources().getIdentifier("android:id/search_button", null, null);
            ImageView searchButton = searchView.findViewById(searchButtonId);
            searchButton.setImageResource(R.drawable.ic_search_header);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favourite:
                favouriteClicked();
                return true;
            case R.id.action_filter:
                moshafFilterClicked();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Removes any open sura dialog and the keyboard before replacing this screen with the sura
     * list for the moshaf's id and reciter id.
     */
    public void openTracks(Moshaf moshaf) {
        removeOldView();
        Keyboard.close(getActivity());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentHolder, SuraListFragment.getInstance(moshaf.getMoshafId(), moshaf.getReciterId(), false), "sura_list").addToBackStack(SuraListFragment.TAG);
        // commit throws IllegalStateException once the activity state is saved; in that case the
        // transaction still navigates but may be lost on restore.
        if (fragmentManager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    private void initializeViews(Activity activity, View mainView) {
        appBar = getActivity().findViewById(R.id.appBar);
        appBar.setVisibility(View.VISIBLE);
        rvReciters = mainView.findViewById(R.id.recyclerView);
        swipeView = mainView.findViewById(R.id.swipe);

        swipeView.setColorSchemeResources(R.color.dark_yellow, R.color.blue,
                R.color.dark_yellow, R.color.blue);

        // Pull-to-refresh is turned off; the spinner is driven only by the view model's fetch
        // flag.
        swipeView.setEnabled(false);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvReciters.setLayoutManager(layoutManager);
        rvReciters.setHasFixedSize(true);
        rvReciters.setItemAnimator(new DefaultItemAnimator());
        rvReciters.setTypeface(AppFont.getFont(getActivity(), AppFont.TypeOfFont.Reader_Name, Locale.getCurrent(getActivity())));
        rvReciters.setIndexBarHighLateTextVisibility(true);
        // Color of the letter highlighted in the fast-scroll index bar.
        rvReciters.setIndexbarHighLateTextColor("#1C60C9");
        rvReciters.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the index bar's highlighted letter in step with the first visible row
                // while scrolling.
                if (viewModel.getRecitersWithTranslation().getValue() != null) {

                    // Guards against position -1 (no visible row) and against positions beyond the
                    // current list.
                    if (layoutManager.findFirstVisibleItemPosition() >= 0 && viewModel.getRecitersWithTranslation().getValue().size() > layoutManager.findFirstVisibleItemPosition()) {
                        String firstLetter = viewModel.getRecitersWithTranslation().getValue().get(layoutManager.findFirstVisibleItemPosition()).getTranslation().getLetter();
                        if(rvReciters.mScroller.mSections!=null){
                            // Three letter variants are replaced with one character so the letter
                            // matches an entry in the index sections. indexOf gives -1 when no
                            // section matches.
                            rvReciters.mScroller.mLastSelectedItem = Arrays.asList(rvReciters.mScroller.mSections).indexOf(
                                    firstLetter
                                            .replace("ا", (char) 1571 + "")
                                            .replace("إ", (char) 1571 + "")
                                            .replace("آ", (char) 1571 + "")
                            );
                        }
                    }

                }
            }
        });

        refreshReaders();
    }

    private void showBottomSheetDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_dialog_layout, null);
        RecyclerView rvBottomDialog = bottomSheetView.findViewById(R.id.rvBottomDialog);
        rvBottomDialog.setHasFixedSize(true);
        rvBottomDialog.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Choosing a type closes the sheet, sets the flag, the icon and the stored id, and pushes
        // the id to the view model, which triggers a new list.
        rvBottomDialog.setAdapter(new MoshafTypeAdapter(getActivity(), new MoshafTypeItemClickListener() {
            @Override
            public void onItemClick(View v, int id) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                    filterMenuItem.setIcon(R.drawable.ic_filter_header_on);
                    isMoshafFiltered = true;
                    filteredMoshafTypeId = id;
                    viewModel.setFilterMoshafTypeId(id);
                }
            }
        }, viewModel.getMoshafTypes()));
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }

    /**
     * Clears both filters in the icons, the flags and the view model; icon updates are skipped
     * while the menu does not exist yet.
     */
    private void refreshReaders() {
        if (filterMenuItem != null)
            filterMenuItem.setIcon(R.drawable.ic_filter_header_off);
        if (favouriteMenuItem != null)
            favouriteMenuItem.setIcon(R.drawable.ic_fav_header_off);
        isMoshafFiltered = false;
        isMoshafFavourite = false;
        viewModel.setFilterMoshafTypeId(null);
        viewModel.setIsMoshafFavorite(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so playback changes while stopped
        // are not applied.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPlayerPauseEvent(PlayerPauseEvent event) {
        if (adapter != null) {
            // Every row is redrawn, since any row's play state may have changed.
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onPlayerPreparedEvent(PlayerPreparedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks what the list shows. A non-empty list goes to RecitersAdapter. An empty list shows one
     * of three states: no match for the type filter, no favourites, or a load error with a retry
     * button. While fetching, or when the fetch flag is null, the view is left unchanged.
     */
    private void showReciters(Activity activity, IndexFastScrollRecyclerView rvReciters, List<ReciterWithTranslation> reciterList, int filteredMoshafTypeId) {
        if (reciterList != null && !reciterList.isEmpty()) {
            if (adapter != null) {

                // The adapter can be detached when an empty-state adapter was set earlier, so it
                // is reattached after the list update.
                if (rvReciters.getAdapter() == null || rvReciters.getAdapter() != adapter) {
                    adapter.setReciterList(reciterList, isMoshafFiltered, isMoshafFavourite, filteredMoshafTypeId);
                    rvReciters.setAdapter(adapter);
                } else {
                    adapter.setReciterList(reciterList, isMoshafFiltered, isMoshafFavourite, filteredMoshafTypeId);
                }
            } else {
                // Created once with the first non-empty list; later lists go through
                // setReciterList.
                adapter = new RecitersAdapter(activity, reciterList, new ReciterItemClickListener() {
                    @Override
                    public void onMoshaf(View v, Moshaf moshaf) {
                        openTracks(moshaf);
                    }

                    @Override
                    public void onPlayClick(View v, int position, Moshaf moshaf) {
                        // Tells the host that playback started from a moshaf row before the
                        // playlist begins.
                        mInteractionListener.playedFromMoshaf();

                        List<Track> tracks = TrackPersistor.getTracks(getActivity(), moshaf.getMoshafId());
                        BaseApplication.getMusicPlayerManager().playPlaylist(getActivity(), tracks, 1, moshaf.getMoshafId(), position);
                        // Playback starts from the beginning of the chosen track.
                        BaseApplication.getMusicPlayerManager().seekTo(getActivity(), 0);
                        adapter.notifyDataSetChanged();
                    }
                });

                rvReciters.setAdapter(adapter);
            }
        } else {
            if (isMoshafFiltered)
                rvReciters.setAdapter(new EmptyRecyclerViewAdapter(
                        getString(R.string.reciters_empty_message),
                        R.drawable.ic_no_reciters));
            else if (isMoshafFavourite)
                rvReciters.setAdapter(new EmptyRecyclerViewAdapter(
                        getString(R.string.reciters_favourite_empty_message),
                        R.drawable.ic_no_reciters)
                );
            else if (viewModel.isFetchDataInProgress().getValue() != null && !viewModel.isFetchDataInProgress().getValue()) {
                rvReciters.setAdapter(new EmptyRecyclerViewAdapter(
                        getString(R.string.error_loading_items),
                        R.drawable.ic_no_internet,
                        this)
                );
            }
        }
    }


    private void removeOldView() {
        // Finds the sura dialog by tag; when none is open, nothing is removed.
        Fragment fragment = getFragmentManager().findFragmentByTag(DIALOG_FRAGMENT);
        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fragment).commitAllowingStateLoss();
        }
    }

    private void moshafFilterClicked() {
        // The filter toggles: when active it is cleared at once; otherwise the type picker opens
        // and the flag is set only after a choice.
        if (isMoshafFiltered) {
            filterMenuItem.setIcon(R.drawable.ic_filter_header_off);
            isMoshafFiltered = false;
            viewModel.setFilterMoshafTypeId(null);
        } else {
            showBottomSheetDialog();
        }
    }

    private void favouriteClicked() {
        if (isMoshafFavourite) {
            if (favouriteMenuItem != null)
                favouriteMenuItem.setIcon(R.drawable.ic_fav_header_off);
            isMoshafFavourite = false;
        } else {
            if (favouriteMenuItem != null)
                favouriteMenuItem.setIcon(R.drawable.ic_fav_header_on);
            isMoshafFavourite = true;
        }
        // The view model receives the new flag on every click, whichever way it toggled.
        viewModel.setIsMoshafFavorite(isMoshafFavourite);
    }

    /**
     * true restores normal mode, false enters search mode: the filter and favourite items hide,
     * the app bar collapses and list nested scrolling stops.
     */
    private void onSearchChangeState(boolean state) {
        filterMenuItem.setVisible(state);
        favouriteMenuItem.setVisible(state);
        searchView.requestFocus();
        appBar.setExpanded(state);
        rvReciters.setNestedScrollingEnabled(state);
    }

    public void closeSearchView() {
        searchView.setIconified(true);
        // Rebuilding the views also runs refreshReaders, so closing search clears both filters.
        initializeViews(getActivity(), getView());
        searchView.setIconified(true); // TO COLLAPSE SEARCH VIEW
    }

    /**
     * Reports false before the menu has been created.
     */
    public boolean isSearchViewExpanded() {
        return searchView != null && !searchView.isIconified();
    }

    private void handleFCMNotificationIntent() {
        String moshafId = FCMNotificationHandler.getInstance().getMoshafId();

        // With a surah id, playback starts at that surah; with only a moshaf id, the track list
        // opens. The handler is cleared after either case, so the notification acts once.
        if (!FCMNotificationHandler.getInstance().isSurahIdEmpty()) {
            // Integer.parseInt throws when a stored id is not a number.
            List<Track> tracks = TrackPersistor.getTracks(getActivity(),
                    Integer.parseInt(FCMNotificationHandler.getInstance().getMoshafId()));
            int surahId = Integer.parseInt(FCMNotificationHandler.getInstance().getSurahId());
            int startPosition = 0;
            // Finds the index of the first track whose sora id matches. For example, tracks with
            // sora ids 1, 2, 3 and surah 3 give position 2; no match leaves 0.
            for (int i = 0; i < tracks.size(); i++) {
                if (tracks.get(i).getSoraId() == surahId) {
                    startPosition = i;
                    break;
                }
            }
            BaseApplication.getMusicPlayerManager().playPlaylist(getActivity(), tracks, 1,
                    Integer.parseInt(moshafId), startPosition);
            FCMNotificationHandler.getInstance().clear();
        } else if (moshafId != null && !moshafId.isEmpty()) {
            Moshaf moshaf = Moshaf.getMoshaf(getActivity(), Integer.parseInt(moshafId));
            // A moshaf id with no stored moshaf ends here with NullPointerException instead of
            // opening an empty screen.
            Objects.requireNonNull(moshaf);
            openTracks(moshaf);
            FCMNotificationHandler.getInstance().clear();
        }
    }

    @Override
    public void onTryAgainClicked() {
        Log.d(TAG, "onTryAgainClicked: CLICKED");
        // The fetch is skipped until the views have been initialized.
        if (rvReciters != null) {
            viewModel.fetchRemoteData(true);
        }

    }
}
