/*
 * Shows recently added radio channels for the current language in a pull-to-refresh list. On setup
 * it starts a fetch only if mobile or Wi-Fi is connected, and otherwise shows a no-network
 * placeholder. Each successful fetch records the day it ran and rebuilds the list, taking the
 * favourite flag from any stored radio with the same URL. Tapping a row plays that radio when the
 * network is up, and toggling a favourite writes or removes the stored record and then redraws.
 * The host activity must implement MainInteractionListener, which is checked on attach.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager.recentAddedRadios;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.InternetChecker;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.api.radio.RadioChannelsApi;
import my.gardatra.mp3quran.data.api.radio.RadioResponseModel;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.data.persistor.RadioPersistor;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RadioItemClickListener;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;
import my.gardatra.mp3quran.ui.utilities.Keyboard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Fragment listing recently added radio channels
public class RecentlyAddedRadioChannelsFragment extends Fragment {
    // Parent Context
    private MainInteractionListener mInteractionListener;

    // Logging variables
    public static final String TAG = "RecentlyAddedRadioChannelsFragment";

    // RecyclerView Variable
    RecyclerView rvRadios;
    LinearLayoutManager linearLayoutManager;
    RadioListAdapter radioListAdapter;

    SwipeRefreshLayout swipeView;

    /**
     * Plain factory; no arguments bundle is set.
     */
    public static RecentlyAddedRadioChannelsFragment getInstance() {
        return new RecentlyAddedRadioChannelsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radio_channels, container, false);
    }

    /**
     * Views are wired here because getView() returns the inflated layout only after onCreateView
     * has finished.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();

        initializeViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement MainInteractionListener fails at once with
        // ClassCastException.
        if (context instanceof MainInteractionListener) {
            mInteractionListener = (MainInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment no longer holds it.
        mInteractionListener = null;
    }

    private void initializeViews(final View view) {
        // Returns without any setup if no layout was inflated.
        if (view == null) return;

        swipeView = view.findViewById(R.id.swipe);
        // The spinner starts on because the first fetch begins right away, and each outcome below
        // turns it off: the offline branch, both branches of onResponse, and onFailure.
        swipeView.setRefreshing(true);
        swipeView.setColorSchemeResources(R.color.dark_yellow, R.color.blue, R.color.dark_yellow,
                R.color.blue);

        // Setting up RecyclerView
        rvRadios = view.findViewById(R.id.recyclerView);
        rvRadios.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvRadios.setLayoutManager(linearLayoutManager);
        // Row size does not depend on the adapter contents, so RecyclerView can skip relaying
        // itself out when the data changes.
        rvRadios.setHasFixedSize(true);

        // Item Animator
        rvRadios.setItemAnimator(new DefaultItemAnimator());

        swipeView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeView.setRefreshing(true);
                        refresh();
                    }
                }
        );

        // Fetching Recent Radio Stations
        if (InternetChecker.isConnectedMobile(getActivity()) || InternetChecker.isConnectedWifi(getActivity())) {
            refresh();
        } else {
            rvRadios.setAdapter(new EmptyRecyclerViewAdapter(
                    getString(R.string.network_not_available),
                    R.drawable.ic_no_internet));
            swipeView.setRefreshing(false);
        }
    }

    private void initializeRecyclerView(final List<Radio> radioList) {
        // A null or empty result shows the empty-stream placeholder and leaves radioListAdapter as
        // it was.
        if (radioList == null || radioList.size() == 0) {
            rvRadios.setAdapter(
                    new EmptyRecyclerViewAdapter(
                            getString(R.string.empty_recently_stream_message),
                            R.drawable.ic_no_streams));
            return;
        }

        final List<Radio> radios = new ArrayList<>();

        // Each item is rebuilt from only its URL and name, then given the favourite flag of the
        // stored radio with the same URL, if there is one. For example, a fetched station whose
        // URL matches a stored favourite shows as a favourite.
        for (Radio item : radioList) {
            Radio converted = new Radio(item.getRadioUrl(), item.getRadioName());
            Radio existedRadio = RadioPersistor.getRadio(getContext(), converted.getRadioUrl());
            if (existedRadio != null) {
                converted.setFavourite(existedRadio.isFavourite());
            }
            radios.add(converted);
        }

        // The adapter holds this same radios list, so the in-place set in onFavClick is what the
        // redraw shows.
        radioListAdapter = new RadioListAdapter(getContext(), radios, new RadioItemClickListener() {

            @Override
            public void onClick(View view, int position, Radio radioItem) {
                // Playback is refused with a short toast when validateNetworkConnection reports no
                // usable network.
                if (!InternetChecker.validateNetworkConnection(getActivity())) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                BaseApplication
                        .getMusicPlayerManager().playRadioPlaylist(getContext(), radioItem);
            }

            @Override
            public void onFavClick(boolean favourite, int position, Radio radioItem) {
                // The local list is updated before storage so the full redraw shows the new flag.
                // Storage then follows the flag: true updates the stored record and false deletes
                // it.
                radioItem.setFavourite(favourite);
                radios.set(position, radioItem);
                if (favourite) {
                    RadioPersistor.update(getContext(), radioItem);
                } else {
                    RadioPersistor.delete(getContext(), radioItem);
                }
                radioListAdapter.notifyDataSetChanged();
            }
        });

        rvRadios.setAdapter(radioListAdapter);
    }

    private void refresh() {
        // Populating Recently Added Radio Channels
        final Language language = LanguagePersistor.getLanguage(requireContext(), Locale.getCurrent(requireContext()));
        RadioChannelsApi.getRecentRadioChannels(
                getContext(),
                RadioChannelsApi.getRadioURL(getContext()),
                language.getLocale(),
                new Callback<RadioResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RadioResponseModel> call,
                                           @NonNull Response<RadioResponseModel> response) {
                        // The response can arrive after the fragment has detached, when getString
                        // would throw, so it is ignored then.
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null) {
                            // On success the current day is saved under the recently-updated key
                            // as day-month-year with the English locale, before the list is
                            // rebuilt.
                            ApiPreferences.getInstance(getContext())
                                    .setString(getString(R.string.settings_recently_updated_date_radio),
                                            new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(new Date()));

                            initializeRecyclerView(response.body().getRadios());
                            swipeView.setRefreshing(false);
                        } else {
                            // A non-success status or a missing body only shows an error toast;
                            // the list already on screen stays as it was.
                            Toast.makeText(getActivity(), getString(R.string.message_api_error), Toast.LENGTH_SHORT).show();
                            swipeView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RadioResponseModel> call,
                                          @NonNull Throwable t) {
                        // A transport failure replaces the list with the no-network placeholder,
                        // but only while the fragment is attached.
                        if (isAdded()) {
                            // Handling Network Errors, with checking if network available or not
                            rvRadios.setAdapter(new EmptyRecyclerViewAdapter(
                                    getString(R.string.network_not_available),
                                    R.drawable.ic_no_internet));
                        }
                        swipeView.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // When the fragment's menu is hidden, the soft keyboard is closed. The null check covers
        // calls made while no activity is attached.
        if (!visible && getActivity() != null) {
            Keyboard.close(getActivity());
        }
    }
}
