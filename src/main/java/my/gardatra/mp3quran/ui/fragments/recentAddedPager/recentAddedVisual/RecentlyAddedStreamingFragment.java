/*
 * Shows recently added video live streams in a pull-to-refresh list and opens a tapped channel in
 * WebViewActivity. Setup starts a network fetch when mobile or Wi-Fi is connected and, in the same
 * pass, shows any channels held by VideoChannelPersistor. Stored data therefore fills the screen
 * until the fetch answers and replaces it. When offline with nothing stored, the no-network
 * placeholder stays. Opening a channel first pauses audio if the shared player is playing.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager.recentAddedVisual;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.InternetChecker;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.api.VideoChannel.VideoChannelResposeConatiner;
import my.gardatra.mp3quran.data.api.VideoChannel.VideoChannelsApi;
import my.gardatra.mp3quran.data.model.VideoChannel;
import my.gardatra.mp3quran.data.persistor.VideoChannelPersistor;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.LiveStreamingFragment;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.WebViewActivity;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter.VideoListAdapter;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter.VideoListItemClickListener;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentlyAddedStreamingFragment extends Fragment {
    public static final String TAG = "RecentlyAddedStreamingFragment";

    RecyclerView recyclerView;

    public static RecentlyAddedStreamingFragment getInstance() {
        return new RecentlyAddedStreamingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_streaming, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        initializeViews(view);
    }

    private void initializeViews(final View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        final SwipeRefreshLayout swipeView = view.findViewById(R.id.swipe);
        swipeView.setColorSchemeResources(R.color.dark_yellow, R.color.blue, R.color.dark_yellow, R.color.blue);

        // Pulling calls refresh whatever the connectivity; a failed call then shows the
        // placeholder.
        swipeView.setOnRefreshListener(
                () -> refresh(view, swipeView)
        );
        // Connectivity is read once and reused both for the fetch decision and for the stored-data
        // decision below.
        final boolean connected = InternetChecker.isConnectedMobile(getActivity()) || InternetChecker.isConnectedWifi(getActivity());
        if (connected) {
            refresh(view, swipeView);
        } else {
            recyclerView.setAdapter(
                    new EmptyRecyclerViewAdapter(
                            getString(R.string.network_not_available),
                            R.drawable.ic_no_internet));
        }

        // This runs after refresh has only started the asynchronous call, so the stored list is
        // normally drawn first and the network result replaces the adapter when it arrives.
        // Connected with nothing stored shows the empty-channel placeholder until the response
        // comes back. Offline with stored channels replaces the no-network placeholder with them.
        // Offline with none stored keeps the no-network placeholder.
        final List<VideoChannel> storedChannels = VideoChannelPersistor.getVideoChannels(requireContext());
        if (connected || (storedChannels != null && storedChannels.size() > 0)) {
            initializeRecyclerView(getView(), storedChannels);
        }
    }

    private void initializeRecyclerView(View view, final List<VideoChannel> videoChannelList) {
        // A null or empty list shows the no-radio message with the no-reciters icon.
        if (videoChannelList == null || videoChannelList.size() == 0) {
            recyclerView.setAdapter(
                    new EmptyRecyclerViewAdapter(
                            getString(R.string.no_radio),
                            R.drawable.ic_no_reciters));
            return;
        }

        final VideoListAdapter videoListAdapter = new VideoListAdapter(getActivity(), videoChannelList);

        videoListAdapter.setOnItemClickListener(new VideoListItemClickListener() {
            @Override
            public void onClick(int position, String channelURL) {
                // With no usable network, a short toast is shown and the channel is not opened.
                if (!InternetChecker.validateNetworkConnection(getActivity())) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // audioPlayer is a static shared player that may not exist yet, hence the null
                // check before asking whether it is playing.
                if (MusicPlayerService.audioPlayer != null) {
                    if (MusicPlayerService.audioPlayer.isPlaying()) {
                        BaseApplication.getMusicPlayerManager().pauseTrack(getContext());
                    }
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The channel URL is passed to WebViewActivity as the intent's data URI.
                intent.setData(Uri.parse(channelURL));
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(videoListAdapter);
    }

    private void refresh(final View view, final SwipeRefreshLayout swipeView) {
        // Show the refresh indicator
        swipeView.post(() -> {
            swipeView.setRefreshing(true);
        });
        VideoChannelsApi.getVideoLiveStreams(
                requireActivity(),
                VideoChannelsApi.getURL(requireContext()),
                Locale.getCurrent(getContext()),
                new Callback<VideoChannelResposeConatiner>() {
                    @Override
                    public void onResponse(@NonNull Call<VideoChannelResposeConatiner> call,
                                           @NonNull Response<VideoChannelResposeConatiner> response) {
                        // Responses that arrive after the fragment has detached are ignored, since
                        // getString and getActivity could not be used then.
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            // A successful response replaces whatever list is showing, including
                            // the stored channels drawn during setup.
                            initializeRecyclerView(view, response.body().getLiveTv());

                            swipeView.setRefreshing(false);

                        } else {
                            swipeView.setRefreshing(false);
                            // An error status is turned into a message by handleNetworkStatusCode;
                            // an empty message means no toast is shown.
                            int statusCode = response.code();
                            String formattedMessage = InternetChecker.handleNetworkStatusCode(getActivity(), statusCode);

                            if (!TextUtils.isEmpty(formattedMessage)) {
                                Toast.makeText(getActivity(), formattedMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<VideoChannelResposeConatiner> call, @NonNull Throwable t) {
                        // The RecyclerView is looked up again from the captured root view and
                        // given a fresh layout manager before the placeholder is set.
                        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        if (LiveStreamingFragment.getInstance().isAdded()) {
                            // Handling Network Errors, with checking if network available or not
                            recyclerView.setAdapter(
                                    new EmptyRecyclerViewAdapter(
                                            getString(R.string.network_not_available),
                                            R.drawable.ic_no_internet));
                        }
                        // The spinner is cleared whether or not the placeholder was shown.
                        swipeView.setRefreshing(false);
                    }
                }
        );
    }
}
