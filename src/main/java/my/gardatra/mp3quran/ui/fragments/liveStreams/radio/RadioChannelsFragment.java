/*
 * Shows the radio channel list. Channels are fetched from the radio API for the current language,
 * sorted by name, given their stored favourite flags, and handed to a RadioListWithScrollAdapter
 * inside a fast-scroll recycler view. Loading always goes through refresh(), which runs on first
 * view setup, on pull-to-refresh, on retry from an empty-state placeholder, and when favourite
 * mode is left without a cached list. The options menu adds a search view that filters the adapter
 * and a favourite toggle that swaps the adapter's list for stored favourites. Playback is passed
 * to the application's music player manager.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.radio;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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
import my.gardatra.mp3quran.ui.fragments.reciters.TryAgainClickListener;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;
import my.gardatra.mp3quran.ui.utilities.Keyboard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioChannelsFragment extends Fragment implements TryAgainClickListener {


    public static final String TAG = "RadioChannelsFragment";
    SwipeRefreshLayout swipeView;
    IndexFastScrollRecyclerView rvRadios;
    /**
     * True while the list shows only stored favourites; refresh() resets it, and favouriteClicked
     * flips it together with the menu icon.
     */
    private boolean isRadioFavouriteMode = false;
    private MainInteractionListener mInteractionListener;
    RadioListWithScrollAdapter radioListWithScrollAdapter;
    private MenuItem favouriteMenuItem;
    /**
     * The last list received from the API, sorted in place by initializeRecyclerView;
     * favouriteClicked reuses it to leave favourite mode without another network call.
     */
    List<Radio> fullRadioList;
    LinearLayoutManager linearLayoutManager;
    /**
     * Kept so each rebuild of the list can remove the previous scroll listener before adding a new
     * one; otherwise listeners bound to older lists would pile up on the recycler view.
     */
    private RecyclerView.OnScrollListener radioScrollListener;


    public RadioChannelsFragment() {
        // Required empty public constructor
    }


    public static RadioChannelsFragment getInstance() {
        return new RadioChannelsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called, and the search view and favourite
        // item are never set up.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_radio_channels_with_scroll, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeViews(getView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is held until onDetach clears it; a host that does not implement it fails
        // at once with a ClassCastException.
        if (context instanceof MainInteractionListener) {
            mInteractionListener = (MainInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mInteractionListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_traks_options, menu);

        // Stored so the search callbacks, refresh() and favouriteClicked can hide it, show it or
        // change its icon; it stays null until this method runs.
        favouriteMenuItem = menu.findItem(R.id.action_favourite);

        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Binds the search view to the activity's searchable configuration through the system
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.requestFocus();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search_hint));

        // Closing the search shows the favourite item again, undoing what the search click
        // listener hid; returning false lets the view carry out its default close behaviour.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.requestFocus();
                favouriteMenuItem.setVisible(true);
                return false;
            }
        });


        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favouriteMenuItem.setVisible(false);
                searchView.requestFocus();
            }
        });

        // Filtering happens on each keystroke rather than on submit. The adapter is null until the
        // first successful load, hence the check before filtering.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (radioListWithScrollAdapter != null) {
                    radioListWithScrollAdapter.filterList(s);
                }
                return true;
            }
        });

        // Looks up the platform's own search button by resource name so its icon can be replaced
        // with the app's header drawable.
        int searchIconId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView searchIcon = searchView.findViewById(searchIconId);
        searchIcon.setImageResource(R.drawable.ic_search_header);
    }

    private void initializeViews(View mainView) {
        if (mainView == null) {
            return;
        }


        swipeView = mainView.findViewById(R.id.swipe);
        // The spinner is shown up front because refresh() below starts a load; refresh() and its
        // callbacks turn it off when the load ends or fails.
        swipeView.setRefreshing(true);
        swipeView.setColorSchemeResources(R.color.dark_yellow, R.color.blue, R.color.dark_yellow, R.color.blue);

        rvRadios = mainView.findViewById(R.id.recyclerView);
        rvRadios.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvRadios.setLayoutManager(linearLayoutManager);
        rvRadios.setHasFixedSize(true);
        rvRadios.setItemAnimator(new DefaultItemAnimator());
        rvRadios.setIndexBarHighLateTextVisibility(true);
        rvRadios.setIndexbarHighLateTextColor("#1C60C9");

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true);
                refresh();
            }
        });

        refresh();
    }

    /**
     * Rebuilds the list from API data: stores and sorts the input, shows an error placeholder when
     * it is empty, then copies each channel into a new Radio whose favourite flag comes from the
     * stored record with the same URL. The copies, not the input list, back the adapter and the
     * scroll listener, so fullRadioList keeps the API objects.
     */
    private void initializeRecyclerView(final List<Radio> list) {
        fullRadioList = list;

        // Sorts with String.compareTo, which orders by UTF-16 code unit rather than by locale; for
        // example "Zeta" comes before "alpha" because uppercase letters sort first. The adapter's
        // index sections follow this order.
        Collections.sort(list, new Comparator<Radio>() {
            @Override
            public int compare(Radio o1, Radio o2) {
                return o1.getRadioName().compareTo(o2.getRadioName());
            }
        });

        // An empty result shows an error placeholder whose retry button calls onTryAgainClicked.
        if (list == null || list.size() == 0) {
            rvRadios.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.error_loading_items), R.drawable.ic_no_internet, this));
            return;
        }

        final List<Radio> radios = new ArrayList<>();

        for (Radio r : list) {
            Radio newRadio = new Radio(r.getRadioUrl(), r.getRadioName());
            // The stored record is looked up by stream URL; a channel with no stored record keeps
            // the default favourite value of the Radio constructor.
            Radio oldRadio = RadioPersistor.getRadio(getContext(), newRadio.getRadioUrl());
            if (oldRadio != null) {
                newRadio.setFavourite(oldRadio.isFavourite());
            }
            radios.add(newRadio);
        }

        if (radioScrollListener != null) {
            rvRadios.removeOnScrollListener(radioScrollListener);
        }
        rvRadios.addOnScrollListener(radioScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Highlight the index bar letter of the first visible item
                if (radios != null && linearLayoutManager.findFirstVisibleItemPosition() >= 0 &&
                        radios.size() > linearLayoutManager.findFirstVisibleItemPosition()) {
                    // Takes the first character of the name of the topmost visible channel.
                    String firstCharacterName = String.valueOf(radios.get(linearLayoutManager.findFirstVisibleItemPosition()).getRadioName().charAt(0));
                    // mSections and mLastSelectedItem belong to the fast-scroll library's
                    // scroller; setting mLastSelectedItem chooses the highlighted index-bar
                    // letter. indexOf gives -1 when the letter is not one of the sections.
                    List<String> codes = Arrays.asList(rvRadios.mScroller.mSections);
                    // The alef variants are folded into a single letter in the same way as the
                    // adapter's getSections, so the letter can match a section label.
                    String normalizedStartingLetter = firstCharacterName
                            .replace("ا", "أ")
                            .replace("إ", "أ")
                            .replace("آ", "أ");
                    rvRadios.mScroller.mLastSelectedItem = codes.indexOf(normalizedStartingLetter);
                }
            }
        });


        // Row taps close the keyboard first, so the soft keyboard left open by the search view
        // does not stay over the player.
        radioListWithScrollAdapter = new RadioListWithScrollAdapter(getContext(), radios, new RadioItemClickListener() {
            @Override
            public void onClick(View view, int position, final Radio radio) {
                Keyboard.close(getActivity());

                // Playback needs a connection; without one, only a toast is shown.
                if (InternetChecker.validateNetworkConnection(getActivity())) {
                    BaseApplication.getMusicPlayerManager().playRadioPlaylist(getContext(), radio);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }

            // Applies the requested flag to the row's Radio and persists it, writing favourites
            // with update and removing unfavoured channels with delete; notifyDataSetChanged then
            // redraws the heart icons.
            @Override
            public void onFavClick(boolean isFav, int position, Radio radio) {
                radio.setFavourite(isFav);
                radios.set(position, radio);
                if (isFav) {
                    RadioPersistor.update(getContext(), radio);
                } else {
                    RadioPersistor.delete(getContext(), radio);
                }

                radioListWithScrollAdapter.notifyDataSetChanged();
            }
        });


        rvRadios.setAdapter(radioListWithScrollAdapter);


    }

    /**
     * Loads the channels for the current language. Without a connection it stops the spinner,
     * shows a toast and an empty-state placeholder with retry. Otherwise it resets favourite mode,
     * since a full list is coming, and sends the API request; the result is handled in the
     * callback.
     */
    private void refresh() {


        if (!InternetChecker.validateNetworkConnection(getActivity())) {
            swipeView.setRefreshing(false);
            Toast.makeText(requireContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            rvRadios.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.network_not_available), R.drawable.ic_no_internet, this));
            return;
        }

        // favouriteMenuItem is null until onCreateOptionsMenu runs, and the mode flag is reset
        // only together with the icon.
        if (favouriteMenuItem != null) {
            favouriteMenuItem.setIcon(R.drawable.ic_fav_header_off);
            isRadioFavouriteMode = false;
        }


        // The request uses the locale of the language stored for the app's current locale.
        Language language = LanguagePersistor.getLanguage(requireContext(), Locale.getCurrent(requireContext()));

        RadioChannelsApi.getRadioChannels(getContext(), RadioChannelsApi.getRadioURL(getContext()), language.getLocale(), new Callback<RadioResponseModel>() {
            @Override
            public void onResponse(Call<RadioResponseModel> call, Response<RadioResponseModel> response) {
                // The response may arrive after the fragment has left its activity; isAdded guards
                // getString and the view work, which need an attached fragment.
                if (isAdded()) {
                    if (response.isSuccessful() && response.body() != null) {
                        initializeRecyclerView(response.body().getRadios());
                        swipeView.setRefreshing(false);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.message_api_error), Toast.LENGTH_SHORT).show();
                        swipeView.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<RadioResponseModel> call, Throwable t) {
                // A failed request replaces the list with a no-network placeholder that offers a
                // retry.
                if (isAdded()) {
                    rvRadios.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.network_not_available), R.drawable.ic_no_internet, RadioChannelsFragment.this));
                }
                swipeView.setRefreshing(false);
            }
        });


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The favourite item toggles favourite mode; every other item goes to the default
        // handling.
        if (id == R.id.action_favourite) {
            favouriteClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving favourite mode rebuilds from the cached full list, or reloads when none has been
     * loaded. Entering it loads the stored favourites into the existing adapter, which also makes
     * them the adapter's base for search, so search then filters favourites only.
     */
    private void favouriteClicked() {
        if (isRadioFavouriteMode) {
            favouriteMenuItem.setIcon(R.drawable.ic_fav_header_off);
            isRadioFavouriteMode = false;
            if (fullRadioList != null && !fullRadioList.isEmpty()) {
                initializeRecyclerView(fullRadioList);
            } else {
                refresh();
            }
        } else {
            favouriteMenuItem.setIcon(R.drawable.ic_fav_header_on);
            isRadioFavouriteMode = true;
            List<Radio> favouriteRadiosList = RadioPersistor.getFavRadio(getActivity());
            if (radioListWithScrollAdapter != null) {
                radioListWithScrollAdapter.setList(favouriteRadiosList);
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // FragmentPagerAdapter calls this as pages change, and it may run before the fragment is
        // attached, hence the activity check; hiding the page also closes the keyboard.
        if (!menuVisible) {
            // Hide the keyboard
            if (getActivity() != null)
                Keyboard.close(getActivity());
        }
    }

    @Override
    public void onTryAgainClicked() {
        // A retry reruns the whole load, including the connectivity check.
        refresh();
    }
}
