/*
 * Robolectric tests of three content screens in MainActivity: audio tafsir from the bottom
 * navigation, and tadabor and featured videos from the More sheet. Each test starts the app
 * through startMain, which starts the API server, hosts MusicPlayerService and walks the splash's
 * first-language choice. The test then opens a screen through open or fromMore and waits on the
 * main looper with TestSupport.runUntil. The tests check search filtering, playback sources,
 * downloaded files, and the video and share intents. They also check that lists stored in the
 * database stay shown once the server is stopped. tearDown destroys the hosted service and turns
 * Wi-Fi back on.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.business.DownloadManager;
import my.gardatra.mp3quran.data.persistor.TafsirPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.WebViewActivity;
import my.gardatra.mp3quran.ui.fragments.more.MoreBottomSheetFragment;
import my.gardatra.mp3quran.ui.fragments.tadabor.TadaborFragment;
import my.gardatra.mp3quran.ui.fragments.tafasir.TafasirFragment;
import my.gardatra.mp3quran.ui.fragments.video.VideoFragment;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;

/** Audio tafsir, tadabor, featured videos. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.MediaPlayerWithSpeed.class)
public class TafsirTadaborVideosTest {


    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Every expected media, page and download URL is built from this -Dapi.base value, so it must
     * name the server TestSupport starts.
     */
    private final String base = System.getProperty("api.base");
    /**
     * Each startMainWithoutServer call replaces this, so tearDown destroys only the service of the
     * last start.
     */
    private ServiceController<MusicPlayerService> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        // Wi-Fi is restored because the offline download test turns it off, and the app's state
        // outlives a test.
        TestSupport.setWifi(true);
    }

    @Test
    public void tafsirListSearchesBySuraPlaysAnEntryAndDownloadsOne() throws Exception {
        // Every source reports 60 s long with no preparation delay, so a prepared player can start
        // and report isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MainActivity main = startMain();
        RecyclerView list = open(main, R.id.nav_tafasir, TafasirFragment.class).requireView().findViewById(R.id.recyclerView);
        // The list holds entries for suras 1, 2 and 112. Position 2 must be bound because its
        // download button is clicked below.
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null));

        SearchView search = searchView(main);
        // Although 112 also contains a 2, the query "2" leaves only the Al-Baqarah entry, so the
        // filter matches the sura rather than any digit.
        search.setQuery("2", false);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvSuraName)).getText().toString().contains("Al-Baqarah"));
        // An empty query restores all three entries. Waiting for position 2 to be bound again
        // keeps the later clicks from reaching a null holder.
        search.setQuery("", false);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only requests a service start; deliverStarts hands that intent to the hosted
        // service, without which nothing plays.
        TestSupport.deliverStarts(service);
        assertTrue(TestSupport.runUntil(() -> MusicPlayerService.audioPlayer != null && MusicPlayerService.audioPlayer.isPlaying()));
        // Entry 0 is sura 1 of tafsir 1, so the player reads the server's tafseer/1/001.mp3.
        assertEquals(DataSource.toDataSource(base + "/media/tafseer/1/001.mp3"), shadowOf(MusicPlayerService.audioPlayer).getDataSource());

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ibDownload).performClick();
        // The download is saved under TrackPersistor's local path, mirroring the URL's path. The
        // test waits for the stored flag, then expects the file's 3168 bytes.
        File file = new File(TrackPersistor.getLocalPath(app), "tafseer/1/112.mp3");
        assertTrue(TestSupport.runUntil(() -> TafsirPersistor.getTafsirByUrl(app, base + "/media/tafseer/1/112.mp3").isDownloaded()));
        assertEquals(3168, file.length());
    }

    @Test
    public void tafsirKeepsItsStoredListAndRefusesDownloadsWhenOfflineOrTheServerFails() throws Exception {
        MainActivity main = startMain();
        open(main, R.id.nav_tafasir, TafasirFragment.class);
        // Waiting for a stored row shows the list reached the database before the server is
        // stopped.
        assertTrue(TestSupport.runUntil(() -> TafsirPersistor.getTafsirByUrl(app, base + "/media/tafseer/1/002.mp3") != null));
        TestSupport.stopServer();
        // Switching to readers and waiting until no resumed TafasirFragment remains makes the next
        // open build the tafsir screen anew, now with no server.
        main.<BottomNavigationView>findViewById(R.id.navigationView).findViewById(R.id.nav_readers).performClick();
        assertTrue(TestSupport.runUntil(() -> find(main, TafasirFragment.class) == null));
        TafasirFragment tafsir = open(main, R.id.nav_tafasir, TafasirFragment.class);
        RecyclerView list = tafsir.requireView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = tafsir.requireView().findViewById(R.id.swipe);
        // The failed refresh must end with the swipe no longer refreshing, while the three stored
        // entries are still listed.
        assertTrue(TestSupport.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null && !swipe.isRefreshing()));
        assertEquals(3, list.getAdapter().getItemCount());

        // Offline, the download click is refused at once with the network_error toast.
        TestSupport.setWifi(false);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ibDownload).performClick();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        TestSupport.setWifi(true);
        // Online but with the server down, the download starts and fails. Once the download
        // manager is idle, neither the stored flag nor the file may exist.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ibDownload).performClick();
        assertTrue(TestSupport.runUntil(() -> !DownloadManager.getInstance().hasActiveDownloads()));
        assertFalse(TafsirPersistor.getTafsirByUrl(app, base + "/media/tafseer/1/002.mp3").isDownloaded());
        assertFalse(new File(TrackPersistor.getLocalPath(app), "tafseer/1/002.mp3").exists());
    }

    @Test
    public void tadaborSearchesBySuraPlaysInItsOwnPlayerOpensTheVideoAndShares() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Tadabor plays in a MediaPlayer of its own rather than the service's, so every player the
        // app creates is recorded to find it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MainActivity main = startMain();
        RecyclerView list = fromMore(main, R.id.tadaborLayout, TadaborFragment.class).requireView().findViewById(R.id.rvTadabor);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null));

        SearchView search = searchView(main);
        // Of the two entries, the query "112" keeps one.
        search.setQuery("112", false);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        search.setQuery("", false);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 2));
        // Filtering rebinds the rows, so row 0 is scrolled to and awaited before its buttons are
        // clicked.
        list.scrollToPosition(0);
        assertTrue(TestSupport.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null));

        View item = list.findViewHolderForAdapterPosition(0).itemView;
        item.findViewById(R.id.btPlayTadaborItem).performClick();
        // Starting a tadabor clip must first send the pause action to the main player service.
        assertTrue(pauseRequested());
        assertTrue(TestSupport.runUntil(() -> players.size() == 1 && players.get(0).isPlaying()));
        // Entry 0's audio is the server's tadabor/1.mp3.
        assertEquals(DataSource.toDataSource(base + "/media/tadabor/1.mp3"), shadowOf(players.get(0)).getDataSource());

        item.findViewById(R.id.ivVideoPlayIcon).performClick();
        // The video icon starts WebViewActivity with the tadabor page URL as the intent's data.
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(base + "/page/tadabor/1", video.getDataString());

        item.findViewById(R.id.btShareTadaborItem).performClick();
        assertTrue(sharedText().contains(base + "/page/tadabor/1"));
    }

    @Test
    public void featuredVideosFilterByTypePlayAndShare() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = fromMore(main, R.id.videosLayout, VideoFragment.class).requireView().findViewById(R.id.rvVideos);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 3));

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The filter action is performed again on each pass until a dialog is showing, so an
        // attempt made before the menu is ready does not fail the test.
        assertTrue(TestSupport.runUntil(() -> {
            toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }));
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rvBottomDialog);
        assertTrue(TestSupport.runUntil(() -> types.getChildCount() == 3));
        // Picking the third type leaves one video; its page URL below shows it has id 2.
        types.getChildAt(2).performClick();
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null));

        View item = list.findViewHolderForAdapterPosition(0).itemView;
        item.findViewById(R.id.ivVideoPlayIcon).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(base + "/page/video/2", video.getDataString());
        // Here the share text must begin with the page URL, while the tadabor share only has to
        // contain it.
        item.findViewById(R.id.fabShare).performClick();
        assertTrue(sharedText().startsWith(base + "/page/video/2"));
    }

    @Test
    public void tadaborAndVideosKeepTheirStoredListsWhenTheServerFails() throws Exception {
        MainActivity main = startMain();
        RecyclerView tadabor = fromMore(main, R.id.tadaborLayout, TadaborFragment.class).requireView().findViewById(R.id.rvTadabor);
        assertTrue(TestSupport.runUntil(() -> tadabor.getAdapter().getItemCount() == 2));
        RecyclerView videos = fromMore(main, R.id.videosLayout, VideoFragment.class).requireView().findViewById(R.id.rvVideos);
        assertTrue(TestSupport.runUntil(() -> videos.getAdapter().getItemCount() == 3));

        // The server is stopped first, and the second start does not restart it. Tadabor and
        // videos must then show the two and three items stored during the first start.
        TestSupport.stopServer();
        MainActivity again = startMainWithoutServer();
        TadaborFragment failedTadabor = fromMore(again, R.id.tadaborLayout, TadaborFragment.class);
        SwipeRefreshLayout swipe = failedTadabor.requireView().findViewById(R.id.swipe);
        RecyclerView storedTadabor = failedTadabor.requireView().findViewById(R.id.rvTadabor);
        // A refresh that is no longer running shows the failed load has finished rather than still
        // waiting.
        assertTrue(TestSupport.runUntil(() -> storedTadabor.getAdapter().getItemCount() == 2 && !swipe.isRefreshing()));
        RecyclerView storedVideos = fromMore(again, R.id.videosLayout, VideoFragment.class).requireView().findViewById(R.id.rvVideos);
        assertTrue(TestSupport.runUntil(() -> storedVideos.getAdapter().getItemCount() == 3));
    }

    /** Whether the app asked the player service to pause (the main player). */
    private boolean pauseRequested() {
        // Queued service intents are consumed until one carries the pause action. Intents ahead of
        // it are dropped, and later intents stay queued.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if ("music.player.Paused".equals(intent.getAction())) return true;
        }
        return false;
    }

    /** The text of the last share the app offered through the chooser. */
    private String sharedText() {
        // getNextStartedActivity consumes the intent, so each share is read once. The text comes
        // from the intent wrapped inside the chooser.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static SearchView searchView(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The search item is awaited because the toolbar menu may not hold it yet right after a
        // screen opens.
        assertTrue(TestSupport.runUntil(() -> toolbar.getMenu().findItem(R.id.action_search) != null));
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /**
     * Clicks a bottom-navigation item and returns the fragment of the given type once it is
     * resumed and has a view.
     */
    private static <T extends Fragment> T open(MainActivity main, int item, Class<T> type) {
        main.<BottomNavigationView>findViewById(R.id.navigationView).findViewById(item).performClick();
        assertTrue(TestSupport.runUntil(() -> find(main, type) != null));
        return find(main, type);
    }

    /**
     * Opens the More sheet, taps a tile, and waits for the target fragment and for the sheet to be
     * gone. Later clicks then reach the screen and not the sheet.
     */
    private static <T extends Fragment> T fromMore(MainActivity main, int tile, Class<T> type) {
        open(main, R.id.nav_more, MoreBottomSheetFragment.class).requireView().findViewById(tile).performClick();
        assertTrue(TestSupport.runUntil(() -> find(main, type) != null && find(main, MoreBottomSheetFragment.class) == null));
        return find(main, type);
    }

    /**
     * The app's start as a user makes it: the splash, and on a first start its language list, the first language, yes;
     * then the screen it opens. (The app's singletons outlive a test, so a later test sees a later start.)
     */
    private MainActivity startMain() throws Exception {
        TestSupport.startServer();
        return startMainWithoutServer();
    }

    /**
     * This does not start the server, so a test can start the app against a stopped one.
     */
    private MainActivity startMainWithoutServer() throws Exception {
        TestSupport.setWifi(true);
        service = TestSupport.hostPlayerService();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Either the splash has already started an activity because a language is stored from an
        // earlier test, or its language dialog shows at least one row.
        assertTrue(TestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.rvLanguages).getChildCount() > 0));
        if (shadowOf(app).peekNextStartedActivity() == null) {
            // On a first start, the first language is tapped and then the confirming dialog's
            // positive button.
            ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.rvLanguages).getChildAt(0).performClick();
            assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null));
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            assertTrue(TestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        } else {
            // A later start: Robolectric cleared the default preferences holding the chosen language; restore the choice.
            for (Language language : LanguagePersistor.getLanguages(app)) {
                if ("eng".equals(language.getLocale())) Locale.setCurrent(app, language.getLanguageKey());
            }
        }
        // MainActivity is built from the intent the splash started, so it receives the extras the
        // app set.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only a resumed fragment with a view counts, so a fragment still being torn down or
            // not yet shown is never returned.
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

}
