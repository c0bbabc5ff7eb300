/*
 * Seeds one played track, one played radio and one played video channel through their persistors,
 * then attaches the recently-played pager to MainActivity and works through its pages. On the
 * track page, a tap plays the track and the playlist button adds it to a playlist picked in a
 * dialog. On the radio page, toggling the favourite mark twice leaves the radio among the played
 * ones. On the video page, a tap opens WebViewActivity on the channel URL. The helper list polls
 * the pager's child fragments until the wanted page shows rows, and pickPlaylist taps a name in
 * the latest dialog.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.model.VideoChannel;
import my.gardatra.mp3quran.data.persistor.RadioPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.data.persistor.VideoChannelPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.WebViewActivity;
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.RecentlyPlayedViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedRadio.RecentlyPlayedRadioChannelsFragment;
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedReciter.RecentPlayedReciterFragment;
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedVideo.RecentlyPlayedVideoFragment;

/** Recently played lists played tracks (play, add to playlist), radios and video channels. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyPlayedTest {

    @Test
    public void recentlyPlayedListsTracksRadiosAndVideosAndActsOnThem() throws Exception {
        MainActivity main = DownloadsTest.startMain();
        // The third stored track for 101 is marked played; the taps on row 0 of the track page
        // below expect this track to be the one listed there.
        Track track = TrackPersistor.getTracks(main, 101).get(2);
        TrackPersistor.updatePlayedDate(main, track);
        Radio radio = new Radio();
        radio.setRadioName("Played radio");
        radio.setRadioUrl("http://127.0.0.1/radio/1");
        // The radio is never saved any other way, so updatePlayedDate alone must make it a played
        // radio; the count of one checked below relies on that.
        RadioPersistor.updatePlayedDate(main, radio);
        VideoChannel channel = new VideoChannel();
        channel.setChannelId(1);
        channel.setCannelName("Played channel");
        channel.setChannelUrl("http://127.0.0.1/page/tv/1");
        VideoChannelPersistor.updatePlayedDate(main, channel);
        // The playlist is created before the add-to-playlist dialog opens, because pickPlaylist
        // finds its row by this name.
        Playlist playlist = PlaylistsTest.newPlaylist(main, "Recent");

        RecentlyPlayedViewpagerFragment pager = RecentlyPlayedViewpagerFragment.newInstance();
        // commitNow attaches the pager synchronously, so its view and child fragment manager exist
        // before list() starts polling.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, pager).commitNow();
        RecyclerView tracks = list(pager, RecentPlayedReciterFragment.class, R.id.rec_ReciterList);
        tracks.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap starts playback through the shared player manager, which is expected to
        // report playing type -1 and the tapped track as the current one.
        assertEquals(-1, BaseApplication.getMusicPlayerManager().getPlayingType());
        assertEquals(track, BaseApplication.getMusicPlayerManager().getPlayingTrack());

        // The row's playlist button opens a dialog of playlists; after the chosen row is tapped,
        // the playlist must hold exactly the played track.
        tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibPlaylist).performClick();
        pickPlaylist(playlist);
        List<Track> inList = TrackPersistor.getTracksFromPlayList(main, playlist.getPlaylistId());
        assertEquals(1, inList.size());
        assertEquals(track, inList.get(0));

        RecyclerView radios = list(pager, RecentlyPlayedRadioChannelsFragment.class, R.id.recyclerView);
        assertEquals(1, radios.getAdapter().getItemCount());
        // Marking a played radio favourite and then not keeps it among the played ones.
        radios.getChildAt(0).findViewById(R.id.ivFavourite).performClick();
        // The second tap goes through a freshly looked-up view holder at position 0, not through
        // getChildAt(0), so it reaches the row as it is currently bound.
        assertTrue(TestSupport.runUntil(() -> radios.findViewHolderForAdapterPosition(0) != null));
        radios.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFavourite).performClick();
        assertEquals(1, RadioPersistor.getPlayedRadio(main).size());

        // The live-stream page is chosen by comparing page titles with R.string.title_livestream
        // rather than by a fixed index.
        ViewPager pages = pager.getView().findViewById(R.id.viewpager);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            if (pages.getAdapter().getPageTitle(i).equals(main.getString(R.string.title_livestream))) pages.setCurrentItem(i);
        }
        RecyclerView videos = list(pager, RecentlyPlayedVideoFragment.class, R.id.recyclerView);
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity returns the latest intent recorded by the activity's shadow; it
        // must target WebViewActivity and carry the channel URL as its data.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(channel.getChannelUrl(), opened.getDataString());
    }

    /** The list view of the pager's page of the given type, once it shows rows. */
    private static RecyclerView list(Fragment pager, Class<? extends Fragment> type, int listId) {
        // A one-element array lets the polled lambda hand its result back, since locals captured
        // by a lambda must be effectively final.
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(TestSupport.runUntil(() -> {
            for (Fragment child : pager.getChildFragmentManager().getFragments()) {
                // Each poll rescans the child fragments, because the ViewPager may create a page's
                // fragment or its view only after some passes; a matching fragment without a view
                // is skipped.
                if (type.isInstance(child) && child.getView() != null) found[0] = child.getView().findViewById(listId);
            }
            // Requiring a laid-out child, not just an adapter, makes sure
            // findViewHolderForAdapterPosition(0) in the caller finds a holder.
            return found[0] != null && found[0].getChildCount() > 0;
        }));
        return found[0];
    }

    private static void pickPlaylist(Playlist playlist) {
        // Waits for the latest dialog's playlist list to show rows, then taps every row whose
        // title equals the playlist name; rows without a title view are skipped.
        RecyclerView lists = ShadowDialog.getLatestDialog().findViewById(R.id.playlist_list);
        TestSupport.runUntil(() -> lists.getChildCount() > 0);
        for (int i = 0; i < lists.getChildCount(); i++) {
            TextView name = lists.getChildAt(i).findViewById(R.id.textView_listTitle);
            if (name != null && name.getText().toString().equals(playlist.getPlaylistName())) lists.getChildAt(i).performClick();
        }
        TestSupport.runUntil(() -> true);
    }
}
