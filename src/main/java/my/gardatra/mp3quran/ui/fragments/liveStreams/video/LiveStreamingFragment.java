/*
 * Shows a list of live video channels, first from the copy stored by VideoChannelPersistor and
 * then from the server. initializeViews builds the list from stored channels and starts a refresh,
 * and pull-to-refresh repeats that refresh. When offline, refresh reuses stored data. Otherwise it
 * asks VideoChannelsApi for the current locale's channels, saves a successful result and rebuilds
 * the list. Tapping a channel pauses any playing audio, records the play date and opens
 * WebViewActivity with the channel URL as intent data.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.InternetChecker;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.api.VideoChannel.VideoChannelResposeConatiner;
import my.gardatra.mp3quran.data.api.VideoChannel.VideoChannelsApi;
import my.gardatra.mp3quran.data.model.VideoChannel;
import my.gardatra.mp3quran.data.persistor.VideoChannelPersistor;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter.VideoListAdapter;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter.VideoListItemClickListener;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveStreamingFragment extends Fragment {

    /**
     * The factory takes no arguments and the fragment keeps no fields. All its state lives in its
     * views and the persistor.
     */
    public static LiveStreamingFragment getInstance(){
        return new LiveStreamingFragment();
    }

    public static final String TAG = "LiveStreamingFragment";
    public static final String ChannelKey = "chanelkey";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_streaming, container, false /* attachToRoot */);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired here, once the view exists. getView() returns the layout inflated in
        // onCreateView.
        initializeViews(getView());

    }

    private void initializeViews(final View view) {


        final SwipeRefreshLayout swipeView = view.findViewById(R.id.swipe);
        swipeView.setColorSchemeResources(R.color.dark_yellow, R.color.blue, R.color.dark_yellow, R.color.blue);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(view, swipeView);
            }
        });

        // Stored channels appear at once, before the network request finishes, so the list is not
        // blank while loading.
        List<VideoChannel> videoChannels = VideoChannelPersistor.getVideoChannels(requireContext());

        initializeRecyclerView(view, videoChannels);
        refresh(view, swipeView);

    }


    /**
     * Called again on every refresh. Each call replaces the adapter and its click listener with
     * ones bound to the new list.
     */
    private void initializeRecyclerView(View view, final List<VideoChannel> videoChannelList) {

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off, so the list does not pass its scroll to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // A null or empty list shows the no-network placeholder. This also happens when the server
        // returns no channels.
        if (videoChannelList == null || videoChannelList.size() == 0) {
            recyclerView.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.network_not_available), R.drawable.ic_no_internet));
        } else {

            VideoListAdapter adapter = new VideoListAdapter(getActivity(), videoChannelList);

            adapter.setOnItemClickListener(new VideoListItemClickListener() {
                @Override
                public void onClick(int pos, String channeURL) {

                    // Connectivity is checked again when a channel is tapped, since the list may
                    // come from the stored copy.
                    if (!InternetChecker.validateNetworkConnection(getActivity())) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // MusicPlayerService.audioPlayer is a static field. Audio is paused only when
                    // a player exists and is playing, so video and audio do not play together.
                    if (MusicPlayerService.audioPlayer != null && MusicPlayerService.audioPlayer.isPlaying())
                        BaseApplication.getMusicPlayerManager().pauseTrack(getContext());


                    // pos indexes the list this adapter was built with, which the listener
                    // captures as videoChannelList.
                    VideoChannelPersistor.updatePlayedDate(getActivity(),videoChannelList.get(pos));

                    Intent intent = new Intent(getContext(), WebViewActivity.class);

                    // The URL is passed as intent data, which WebViewActivity reads with
                    // getDataString.
                    intent.setData(Uri.parse(channeURL));
                    startActivity(intent);

                }
            });
            recyclerView.setAdapter(adapter);

        }
    }

    // Regular expression for the different Youtube URL possibilities.
    // Group 1, the parenthesized expression in the pattern, is the video ID.
    static final String reg =
            "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";

    /**
     * Parse YouTube video ID from a URL.
     *
     * @param videoUrl URL (or iframe code) from which to extract the YouTube ID
     * @return the YouTube video ID, or null if none is found
     */
    private static String getVideoId(String videoUrl) {

        if (videoUrl == null || videoUrl.trim().length() <= 0)
            return null;


        Pattern compiledPattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);

        Matcher matcher = compiledPattern.matcher(videoUrl);

        if (matcher.find()) {
            return matcher.group(1); // ID is in the first capturing group
        } else {
            return null;
        }

    }

    private void refresh(final View view, final SwipeRefreshLayout swipeView) {
        // When offline, the list is rebuilt from stored channels and no request is made. The
        // spinner is not touched in this branch.
        if (!InternetChecker.validateNetworkConnection(getActivity())) {
            List<VideoChannel> videoChannels = VideoChannelPersistor.getVideoChannels(requireContext());
            initializeRecyclerView(view, videoChannels);
            return;
        }


        // Posting to the view's queue delays switching the spinner on until the current pass over
        // the view finishes, which matters when this runs during setup.
        swipeView.post(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(true);
            }
        });

        // The reply may arrive after the fragment has been removed, so each branch below guards
        // for that.
        VideoChannelsApi.getVideoLiveStreams(requireActivity(), VideoChannelsApi.getURL(requireContext()), Locale.getCurrent(getContext()), new Callback<VideoChannelResposeConatiner>() {
            @Override
            public void onResponse(Call<VideoChannelResposeConatiner> call, Response<VideoChannelResposeConatiner> response) {
                // requireContext would throw once the fragment is detached, so late replies are
                // dropped.
                if (!isAdded())
                    return;
                if (response.isSuccessful() && response.body() != null) {


                    // The new list is saved before it is displayed, so the next offline open shows
                    // it.
                    VideoChannelPersistor.update(requireContext(), response.body().getLiveTv());
                    initializeRecyclerView(view, response.body().getLiveTv());
                    swipeView.setRefreshing(false);


                } else {
                    int statusCode = response.code();
                    // handleNetworkStatusCode turns the HTTP code into a message. A null or empty
                    // message shows no toast.
                    String messageToShow = InternetChecker.handleNetworkStatusCode(getActivity(), statusCode);
                    if (!TextUtils.isEmpty(messageToShow))
                        Toast.makeText(getActivity(), messageToShow, Toast.LENGTH_SHORT).show();
                    swipeView.setRefreshing(false);


                }
            }

            @Override
            public void onFailure(Call<VideoChannelResposeConatiner> call, Throwable t) {
                // On failure the list is replaced by the no-network placeholder. getString needs
                // an attached fragment, hence the isAdded check around it.
                final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                if (isAdded()) {
                    recyclerView.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.network_not_available), R.drawable.ic_no_internet));
                }
                swipeView.setRefreshing(false);

            }
        });
    }


}
