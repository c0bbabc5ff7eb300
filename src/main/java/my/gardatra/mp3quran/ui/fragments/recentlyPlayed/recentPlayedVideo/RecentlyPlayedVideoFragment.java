/*
 * Shows the recently played video channels in a list, or an empty-state view with a message and
 * icon when there are none. Once the activity is created, the list is filled from the played
 * channels stored by VideoChannelPersistor. Tapping a channel checks the network, pauses any
 * playing audio, records the channel's played date, then opens the channel URL in WebViewActivity.
 */
package my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedVideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.InternetChecker;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.model.VideoChannel;
import my.gardatra.mp3quran.data.persistor.VideoChannelPersistor;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.WebViewActivity;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter.VideoListItemClickListener;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

public class RecentlyPlayedVideoFragment extends Fragment {


    public static final String TAG = "RecentlyPlayedVideoFragment";



    public static RecentlyPlayedVideoFragment getInstance() {
        return new RecentlyPlayedVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_streaming, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeViews(getView());
    }

    private void initializeViews(final View view) {
        refresh(view);
    }

    private void initializeRecyclerView(View view, final List<VideoChannel> videoChannelList) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // Null and empty lists both show the empty-state adapter, and no click listener is
        // attached in that case.
        if (videoChannelList == null || videoChannelList.size() == 0) {
            recyclerView.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.no_radio), R.drawable.ic_no_streams));
        }
        else {
            RecentPlayedVideoListAdapter adapter = new RecentPlayedVideoListAdapter(getActivity(), videoChannelList);
            adapter.setOnItemClickListener(new VideoListItemClickListener() {
                @Override
                public void onClick(int position, String channelURL) {
                    // Without a connection the tap only shows a toast: the played date is not
                    // updated and nothing is opened.
                    if (!InternetChecker.validateNetworkConnection(getActivity())) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Audio is paused only when the shared player exists and is currently playing.
                    if (MusicPlayerService.audioPlayer != null && MusicPlayerService.audioPlayer.isPlaying())
                        BaseApplication.getMusicPlayerManager().pauseTrack(getContext());
                    // The played date is updated before launch, but the list shown here is not
                    // reloaded, so its order stays as it was until the fragment fills it again.
                    VideoChannelPersistor.updatePlayedDate(getActivity(), videoChannelList.get(position));
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    // The channel URL is passed as the intent's data URI.
                    intent.setData(Uri.parse(channelURL));
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    private void refresh(final View view) {

        // Reads the played channels on each call and builds a new adapter instead of updating an
        // existing one.
        initializeRecyclerView(view, VideoChannelPersistor.getPlayedVideoChannel(getActivity()));

    }

    public static final String ChannelKey = "chanelkey";

}
