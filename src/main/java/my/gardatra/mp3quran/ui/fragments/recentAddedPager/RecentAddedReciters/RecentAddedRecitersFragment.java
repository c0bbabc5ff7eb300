/*
 * Shows the recently added reciters taken from the activity-scoped RecitersViewModel and drawn by
 * RecitersAdapter. When the filtered list is empty it shows an empty-state row with a retry action
 * instead. The view model's LiveData drives both the list and the refresh spinner. EventBus player
 * events received between onStart and onStop rebind the rows so play indicators follow the player.
 * Tapping a moshaf replaces the main fragment holder with its sura list. Play taps first tell the
 * host through MainInteractionListener, which the host must implement, then hand the stored tracks
 * to the music player manager.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentAddedReciters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.player.PlayerPauseEvent;
import my.gardatra.mp3quran.business.events.player.PlayerPreparedEvent;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.ReciterWithTranslation;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.fragments.reciters.ReciterItemClickListener;
import my.gardatra.mp3quran.ui.fragments.reciters.RecitersAdapter;
import my.gardatra.mp3quran.ui.fragments.reciters.RecitersViewModel;
import my.gardatra.mp3quran.ui.fragments.reciters.TryAgainClickListener;
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A recently added RecitersFragment
 */
public class RecentAddedRecitersFragment extends Fragment implements TryAgainClickListener {
    public static final String TAG = "RecentAddedRecitersFragment";
    /**
     * Tag of a fragment that removeOldView removes before a sura list is opened.
     */
    public static final String DIALOG_FRAGMENT = "sura_fragment_dialog";
    RecyclerView rvReciters;
    SwipeRefreshLayout swipeView;

    private RecitersViewModel viewModel;

    /**
     * Created for the first non-empty list and reused after that. It stays set while the
     * empty-state adapter is showing, so showReciters can attach it again later.
     */
    RecitersAdapter adapter;
    private MainInteractionListener mInteractionListener;

    public static RecentAddedRecitersFragment getInstance() {
        return new RecentAddedRecitersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recently_added_reciters, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this is the same instance that any other fragment gets by
        // asking the activity for RecitersViewModel. Observers are added before the views are
        // looked up. This works because LiveData delivers to the view lifecycle only once it is
        // started, which happens after this method returns.
        viewModel = new ViewModelProvider(requireActivity()).get(RecitersViewModel.class);
        subscribeObservers();
        initializeViews(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement MainInteractionListener fails here instead of on the
        // first play tap.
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
        // Cleared so the detached activity is not kept; the play callback relies on this being
        // set.
        mInteractionListener = null;
    }

    /**
     * Does nothing for a null moshaf. Otherwise it removes the dialog fragment, then puts the sura
     * list for this moshaf and reciter in the main holder. The change is pushed onto the back
     * stack under TAG, so pressing back returns here.
     */
    public void openTracks(Moshaf model) {
        if (model != null) {
            removeOldView();
            FragmentTransaction fragmentTransaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentHolder,
                    SuraListFragment.getInstance(model.getMoshafId(),
                            model.getReciterId(), false),
                    SuraListFragment.TAG).addToBackStack(TAG);
            // commit throws IllegalStateException once state is saved, so commitAllowingStateLoss is
            // used then, but the change may be lost if the activity is restored.
            if (getActivity().getSupportFragmentManager().isStateSaved()) {
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                fragmentTransaction.commit();
            }
        }
    }

    private void initializeViews(final Activity activity, View mainView) {
        rvReciters = mainView.findViewById(R.id.recyclerView);
        swipeView = mainView.findViewById(R.id.swipe);
        swipeView.setColorSchemeResources(R.color.dark_yellow, R.color.blue, R.color.dark_yellow, R.color.blue);

        // Pull-to-refresh is turned off. The layout only serves as a progress indicator, driven by
        // isFetchDataInProgress.
        swipeView.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvReciters.setLayoutManager(layoutManager);
        rvReciters.setHasFixedSize(true);
        rvReciters.setItemAnimator(new DefaultItemAnimator());

    }

    private void subscribeObservers() {
        viewModel.clearAllFilters();
        viewModel.getRecitersWithTranslation().observe(getViewLifecycleOwner(), reciterWithTranslations -> {
            // Null or empty results are ignored and leave the current adapter in place. The
            // empty-state row appears only when the recently added subset of a non-empty list is
            // empty.
            if (reciterWithTranslations != null && reciterWithTranslations.size() > 0) {
                List<ReciterWithTranslation> recentReciters = viewModel.getRecentlyAddedRecitations(reciterWithTranslations);
                showReciters(requireActivity(), rvReciters, recentReciters);
            }
        });

        viewModel.isFetchDataInProgress().observe(getViewLifecycleOwner(), b -> {
            if (b == null) return;

            Log.d(TAG, "subscribeObservers: isFetching = " + b);
            // Compared first so the spinner is only touched when the fetching state actually
            // changes.
            if (swipeView.isRefreshing() != b) {
                swipeView.setRefreshing(b);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the two @Subscribe methods only receive events
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPlayerPauseEvent(PlayerPauseEvent event) {
        // Both player events rebind every reciter row so the play indicators match the player.
        // Before the first list arrives the adapter is null and the event is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onPlayerPreparedEvent(PlayerPreparedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showReciters(Activity activity, RecyclerView rvReciters, List<ReciterWithTranslation> reciterList) {
        if (reciterList == null || reciterList.isEmpty()) {
            // The fragment itself is the retry listener, so the empty row's action calls
            // onTryAgainClicked.
            EmptyRecyclerViewAdapter adapter = new EmptyRecyclerViewAdapter(getString(R.string.empty_stream_message), R.drawable.ic_no_streams, this);
            rvReciters.setAdapter(adapter);
            return;
        }

        if (adapter == null) {
            adapter = new RecitersAdapter(activity, reciterList, new ReciterItemClickListener() {
                @Override
                public void onMoshaf(View view, Moshaf model) {
                    openTracks(model);
                }

                @Override
                public void onPlayClick(View view, int position, Moshaf moshaf) {
                    // The host is told before the tracks load. Playback starts only when the
                    // persistor returns at least one track for the moshaf, and the tapped position
                    // is passed through unchanged.
                    mInteractionListener.playedFromMoshaf();
                    List<Track> tracks = TrackPersistor.getTracks(getActivity(), moshaf.getMoshafId());
                    if (tracks != null && !tracks.isEmpty())
                        BaseApplication.getMusicPlayerManager().playPlaylist(getActivity(), tracks, 1, moshaf.getMoshafId(), position);
                }
            });
            rvReciters.setAdapter(adapter);

        } else {
            // Trace: after an empty list the recycler holds the empty-state adapter, so a later
            // non-empty list takes the second branch. That branch updates the data and then
            // attaches this adapter again.
            if (rvReciters.getAdapter() != null && rvReciters.getAdapter() == adapter) {
                adapter.setReciterList(reciterList,false, false, -1);
            } else {
                adapter.setReciterList(reciterList,false, false, -1);
                rvReciters.setAdapter(adapter);
            }
        }
    }

    private void removeOldView() {
        // Uses commitAllowingStateLoss, so the removal goes ahead even after the state has been
        // saved.
        Fragment fragment = getFragmentManager().findFragmentByTag(DIALOG_FRAGMENT);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onTryAgainClicked() {
        // Asks the view model for a new remote fetch. The results come back through the observers
        // set up in subscribeObservers.
        viewModel.fetchRemoteData(true);
    }
}
