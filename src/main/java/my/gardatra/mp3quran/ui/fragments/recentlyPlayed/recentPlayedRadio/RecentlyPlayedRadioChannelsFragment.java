/*
 * Lists the radio channels the user has played, read from RadioPersistor.getPlayedRadio on each
 * refresh, in a RecyclerView inside a SwipeRefreshLayout. A null or empty result shows a
 * placeholder instead. Tapping a row plays that radio through the shared music player manager, but
 * only if the network check passes. Toggling the favourite writes the flag through RadioPersistor
 * and redraws the list. The host context must implement MainInteractionListener, and the keyboard
 * is closed when the page stops being visible.
 */
package my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedRadio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.InternetChecker;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.persistor.RadioPersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RadioItemClickListener;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.recentAddedRadios.RadioListAdapter;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;
import my.gardatra.mp3quran.ui.utilities.Keyboard;

public class RecentlyPlayedRadioChannelsFragment extends Fragment {

    public static final String TAG = "RecentlyPlayedRadioChannelsFragment";
    /**
     * Set in onAttach and cleared to null in onDetach.
     */
    private MainInteractionListener mInteractionListener;

    SwipeRefreshLayout swipeView;
    RecyclerView rvRadios;
    LinearLayoutManager linearLayoutManager;

    /**
     * Rebuilt on every non-empty refresh. The favourite callback reads this field, so it notifies
     * the latest adapter.
     */
    RadioListAdapter radioLisAdapter;

    public static RecentlyPlayedRadioChannelsFragment getInstance() {
        return new RecentlyPlayedRadioChannelsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_radio_channels, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is non-null here after onCreateView; initializeViews returns early if it is
        // null.
        initializeViews(getView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // ClassCastException rather than later.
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

    private void initializeViews(final View view) {
        if (view == null) {
            return;
        }

        swipeView = view.findViewById(R.id.swipe);
        // The spinner shows until refresh ends, which turns it off.
        swipeView.setRefreshing(true);
        swipeView.setColorSchemeResources(R.color.dark_yellow, R.color.blue, R.color.dark_yellow, R.color.blue);

        rvRadios = view.findViewById(R.id.recyclerView);
        rvRadios.setNestedScrollingEnabled(false);

        linearLayoutManager = new LinearLayoutManager(getContext());
        rvRadios.setLayoutManager(linearLayoutManager);
        rvRadios.setHasFixedSize(true);
        rvRadios.setItemAnimator(new DefaultItemAnimator());
        // Pull to refresh reloads from the persistor synchronously on the calling thread.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true);
                refresh();
            }
        });

        // The first load happens here, right after the views are wired.
        refresh();
    }

    private void initializeRecyclerView(final List<Radio> radioList) {
        // A null or size 0 list shows an EmptyRecyclerViewAdapter with a message and icon.
        // radioLisAdapter keeps its previous value.
        if (radioList == null || radioList.size() == 0) {
            rvRadios.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.no_radio), R.drawable.ic_no_streams));
            return;
        }


        radioLisAdapter = new RadioListAdapter(getContext(), radioList, new RadioItemClickListener() {
            @Override
            public void onClick(View v, int position, Radio radioItem) {
                // Streaming starts only when a network connection is found; otherwise a short
                // toast is shown.
                if (InternetChecker.validateNetworkConnection(getActivity())) {
                    BaseApplication.getMusicPlayerManager().playRadioPlaylist(getContext(), radioItem);
                } else {
                    Toast.makeText(getActivity(),
                                   getActivity().getString(R.string.network_error),
                                   Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFavClick(boolean isFav, int position, Radio radioItem) {
                // The change is written into both the item and the list slot at position, then
                // persisted, so the row and the stored data agree.
                radioItem.setFavourite(isFav);
                radioList.set(position,radioItem);

                // Both favouriting and unfavouriting store the flag with update.
                RadioPersistor.update(getContext(), radioItem);

                // Redraws every row, not just the changed one.
                radioLisAdapter.notifyDataSetChanged();
            }
        });


        rvRadios.setAdapter(radioLisAdapter);

    }


    private void refresh() {
        // Queries the persistor and rebuilds the adapter on the calling thread. Because the load
        // is synchronous, the spinner can be stopped straight after.
        initializeRecyclerView( RadioPersistor.getPlayedRadio(getActivity()));
        swipeView.setRefreshing(false);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // A pager calls this with false when the page leaves view. The null check covers calls
        // made while no activity is attached.
        if (!menuVisible && getActivity() != null) {
            Keyboard.close(getActivity());
        }
    }


}
