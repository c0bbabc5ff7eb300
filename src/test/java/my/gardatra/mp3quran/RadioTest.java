/*
 * Robolectric tests for the live radio list, recording a playing station, the recorded-radio list,
 * and the live TV list, all reached through the bottom navigation as a user would. The Config
 * replaces the platform media player shadow with PlayerTest.MediaPlayerWithSpeed. startMain goes
 * through SplashActivity (answering the first-start language dialog) and hosts MusicPlayerService
 * in `service`. Playback requests caused by clicks are handed to that service with
 * TestSupport.deliverStarts before MusicPlayerService.audioPlayer is checked. tearDown destroys
 * the service, drops the data folder that serve may have set, and stops the server.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.data.persistor.RadioPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.data.persistor.VideoChannelPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.ui.fragments.liveStreams.LiveStreamViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RadioChannelsFragment;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RadioItemHolder;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RadioListWithScrollAdapter;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.LiveStreamingFragment;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.WebViewActivity;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.adapter.VideoListAdapter;
import my.gardatra.mp3quran.ui.fragments.more.MoreBottomSheetFragment;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.DownloadsViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio.DownloadedRadioAdapter;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio.DownloadedRadioFragment;
import my.gardatra.mp3quran.ui.player.dialog.RecordRadioDialog;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

/** Live radio, recording a stream, recorded radios, live TV. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.MediaPlayerWithSpeed.class)
public class RadioTest {



    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Set by startMain and destroyed in tearDown; still null if a test failed before startMain
     * returned.
     */
    private ServiceController<MusicPlayerService> service;

    /**
     * serve points the server at a copied data folder through the stubserver.data property.
     * Clearing it here keeps later tests from starting on that copy.
     */
    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        System.clearProperty("stubserver.data");
        TestSupport.stopServer();
    }

    /**
     * One visit to the radio page covers the index, search, favourites and playback.
     */
    @Test
    public void radioListSearchesIndexesKeepsFavouritesAndPlaysAStation() throws Exception {
        MainActivity main = startMain();
        RadioChannelsFragment radios = openLive(main, R.string.title_radio, RadioChannelsFragment.class);
        IndexFastScrollRecyclerView list = radios.requireView().findViewById(R.id.recyclerView);
        // The index sections are read straight from the fast-scroll view's scroller fields, and
        // the wait lasts until the adapter has built them.
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() instanceof RadioListWithScrollAdapter
                && list.mScroller.mSections != null && list.mScroller.mSections.length > 0));
        assertEquals(3, list.getAdapter().getItemCount());
        // One section per distinct first letter of the three station names, in sorted order.
        assertArrayEquals(new String[] {"A", "B", "T"}, list.mScroller.mSections);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Matching "BIL" against "Bilal Radio" only works if the search ignores case.
        search.setQuery("BIL", false);
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());

        assertTrue(TestSupport.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        ((RadioItemHolder) list.findViewHolderForAdapterPosition(1)).ivFavourite.performClick();
        assertEquals("Bilal Radio", RadioPersistor.getFavRadio(app).get(0).getRadioName());
        // The favourite action toggles a filter: the first call shows only favourites, the second
        // shows all three again.
        toolbar.getMenu().performIdentifierAction(R.id.action_favourite, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        toolbar.getMenu().performIdentifierAction(R.id.action_favourite, 0);
        assertEquals(3, list.getAdapter().getItemCount());

        // Taken before playing, so the stored play date must be at or after this instant.
        long start = System.currentTimeMillis();
        String url = playFirstStation(list);
        // DataSource has value equality, so this checks the exact url that was given to the
        // player.
        assertEquals(DataSource.toDataSource(url), shadowOf(MusicPlayerService.audioPlayer).getDataSource());
        assertTrue(RadioPersistor.getRadio(app, url).getPlayDate() >= start);
    }

    /**
     * Shows the radio page with the server stopped, then with an empty station list served, while
     * switching wifi. It reads the empty row's message or the toast at each step.
     */
    @Test
    public void radioListTellsWhyItIsEmptyAndTriesAgain() throws Exception {
        MainActivity main = startMain();
        // Stopped after startMain so that only the radio list request finds no server.
        TestSupport.stopServer();
        RadioChannelsFragment radios = openLive(main, R.string.title_radio, RadioChannelsFragment.class);
        RecyclerView list = radios.requireView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.runUntil(() -> app.getString(R.string.network_not_available).equals(emptyMessage(list))));

        // Restarts the server with an empty radios file; the rest of its data stays as before.
        serve("radios.json", "{\"radios\": []}");
        // With wifi off, trying again only raises a toast; the empty message row stays so it can
        // be tapped again.
        TestSupport.setWifi(false);
        tryAgain(list);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        TestSupport.setWifi(true);
        tryAgain(list);
        // Now the server answers with an empty list, which the page reports as a loading error.
        assertTrue(TestSupport.runUntil(() -> app.getString(R.string.error_loading_items).equals(emptyMessage(list))));
    }

    /**
     * Plays the first station, records it twice, names the first recording in the dialog shown on
     * stop, and offers the same name for the second recording.
     */
    @Test
    public void recordingAPlayingStationIsNamedInTheDialog() throws Exception {
        MainActivity main = startMain();
        RadioChannelsFragment radios = openLive(main, R.string.title_radio, RadioChannelsFragment.class);
        RecyclerView list = radios.requireView().findViewById(R.id.recyclerView);
        playFirstStation(list);

        // Recordings go into a folder named after the station, under Radio in the tracks' local
        // path. The first station is "Amin Radio".
        File folder = new File(TrackPersistor.getLocalPath(app), "Radio/Amin Radio");
        main.findViewById(R.id.ivRecord).performClick();
        // The first tap starts recording. The wait covers one file appearing and receiving data.
        assertTrue(TestSupport.runUntil(() -> folder.listFiles() != null && folder.listFiles().length == 1
                && folder.listFiles()[0].length() > 0));
        // The second tap stops recording; the record flag in preferences is then false and the
        // naming dialog follows.
        main.findViewById(R.id.ivRecord).performClick();
        assertFalse(ApiPreferences.getInstance(app).getBoolean(app.getString(R.string.radio_record_key)));
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() instanceof RecordRadioDialog));

        RecordRadioDialog dialog = (RecordRadioDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.recorded_edit_text);
        // The suggested name is the localized base name followed by " 001".
        assertEquals(app.getString(R.string.radio_record_name) + " 001", name.getText().toString());
        name.setText("Dawn");
        dialog.findViewById(R.id.record_dialog_positive_button).performClick();
        // Accepting a new name closes the dialog and renames the single file to the given name
        // plus .mp3.
        assertFalse(dialog.isShowing());
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertEquals("Dawn.mp3", files[0].getName());
        assertTrue(files[0].length() > 0);

        // A second recording given the first one's name is refused, and both are kept.
        main.findViewById(R.id.ivRecord).performClick();
        assertTrue(TestSupport.runUntil(() -> folder.listFiles().length == 2));
        main.findViewById(R.id.ivRecord).performClick();
        // Waits for a naming dialog other than the first one, so the second recording's dialog is
        // the one filled in.
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != dialog));
        RecordRadioDialog again = (RecordRadioDialog) ShadowDialog.getLatestDialog();
        again.<EditText>findViewById(R.id.recorded_edit_text).setText("Dawn");
        again.findViewById(R.id.record_dialog_positive_button).performClick();
        // The dialog stays open when the name is taken, and nothing is renamed or deleted.
        assertTrue(again.isShowing());
        assertEquals(2, folder.listFiles().length);
    }

    /**
     * Three recordings across two station folders are placed on disk before the app starts, then
     * listed, one played, and two deleted.
     */
    @Test
    public void recordedRadiosAreListedPlayedAndDeleted() throws Exception {
        File amin = record("Amin Radio/Dawn.mp3");
        File noon = record("Amin Radio/Noon.mp3");
        File night = record("Bilal Radio/Night.mp3");
        MainActivity main = startMain();
        // Recorded radios are reached through the More sheet, then the downloads page, then its
        // radio tab.
        main.<BottomNavigationView>findViewById(R.id.navigationView).findViewById(R.id.nav_more).performClick();
        assertTrue(TestSupport.runUntil(() -> find(main, MoreBottomSheetFragment.class) != null));
        find(main, MoreBottomSheetFragment.class).requireView().findViewById(R.id.downloadsLayout).performClick();
        assertTrue(TestSupport.runUntil(() -> find(main, DownloadsViewpagerFragment.class) != null));
        DownloadedRadioFragment recorded = showPage(find(main, DownloadsViewpagerFragment.class), R.string.title_radio, DownloadedRadioFragment.class);

        // The fragment's root view is itself the RecyclerView of station groups.
        RecyclerView groups = (RecyclerView) recorded.requireView();
        // Waits until both group rows are laid out, since recordingsOf only searches rows that
        // exist as child views.
        assertTrue(TestSupport.runUntil(() -> groups.getAdapter() instanceof DownloadedRadioAdapter
                && groups.findViewHolderForAdapterPosition(1) != null));
        assertEquals(2, groups.getAdapter().getItemCount());
        RecyclerView aminRows = recordingsOf(groups, "Amin Radio");
        assertEquals(2, aminRows.getAdapter().getItemCount());

        View dawnRow = row(aminRows, "Dawn");
        dawnRow.performClick();
        // The tap only queues a start; the service receives it here.
        TestSupport.deliverStarts(service);
        assertTrue(TestSupport.runUntil(() -> MusicPlayerService.audioPlayer != null && MusicPlayerService.audioPlayer.isPlaying()));
        assertEquals(DataSource.toDataSource(amin.getPath()), shadowOf(MusicPlayerService.audioPlayer).getDataSource());

        // The first long press starts selection, and the second adds a recording from the other
        // group to it.
        dawnRow.performLongClick();
        row(recordingsOf(groups, "Bilal Radio"), "Night").performLongClick();
        // The action mode's delete item is found as a view in the decor view tree.
        ActionMenuItemView delete = actionItem(main.getWindow().getDecorView(), R.id.action_delete);
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the selected files go. The Amin group keeps Noon, so one group remains.
        assertTrue(TestSupport.runUntil(() -> !amin.exists() && !night.exists()
                && groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1));
        assertTrue(noon.exists());
    }

    @Test
    public void noRecordingsShowsTheEmptyMessage() throws Exception {
        // Same path to the recorded radios tab as above, with no recordings placed first.
        MainActivity main = startMain();
        main.<BottomNavigationView>findViewById(R.id.navigationView).findViewById(R.id.nav_more).performClick();
        assertTrue(TestSupport.runUntil(() -> find(main, MoreBottomSheetFragment.class) != null));
        find(main, MoreBottomSheetFragment.class).requireView().findViewById(R.id.downloadsLayout).performClick();
        assertTrue(TestSupport.runUntil(() -> find(main, DownloadsViewpagerFragment.class) != null));
        DownloadedRadioFragment recorded = showPage(find(main, DownloadsViewpagerFragment.class), R.string.title_radio, DownloadedRadioFragment.class);
        assertTrue(TestSupport.runUntil(() -> ((RecyclerView) recorded.requireView()).getAdapter() instanceof EmptyRecyclerViewAdapter));
    }

    /**
     * Starts a radio station first, so the test can check that opening a TV channel pauses that
     * audio.
     */
    @Test
    public void liveTvListOpensAChannelWithAudioPausedAndItsPlayDateStored() throws Exception {
        MainActivity main = startMain();
        RadioChannelsFragment radios = openLive(main, R.string.title_radio, RadioChannelsFragment.class);
        RecyclerView radioList = radios.requireView().findViewById(R.id.recyclerView);
        playFirstStation(radioList);

        // The live pager is already showing after playFirstStation, so only its TV tab is
        // selected.
        LiveStreamingFragment tv = showPage(find(main, LiveStreamViewpagerFragment.class), R.string.title_livestream, LiveStreamingFragment.class);
        RecyclerView channels = tv.requireView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.runUntil(() -> channels.getAdapter() instanceof VideoListAdapter
                && channels.findViewHolderForAdapterPosition(1) != null));
        // Both the list and the store hold the two channels.
        assertEquals(2, channels.getAdapter().getItemCount());
        assertEquals(2, VideoChannelPersistor.getVideoChannels(app).size());

        long start = System.currentTimeMillis();
        // Opening a channel pauses the audio, stores the channel's play date, and starts
        // WebViewActivity.
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.deliverStarts(service);
        assertTrue(TestSupport.runUntil(() -> !MusicPlayerService.audioPlayer.isPlaying()));
        assertTrue(VideoChannelPersistor.getPlayedVideoChannel(app).get(0).getPlayDate() >= start);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Built from the api.base property and the channel's path.
        String url = System.getProperty("api.base") + "/page/tv/2";
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getDataString());
        // Building the activity from the started intent checks that the page loads the intent's
        // url with JavaScript on.
        WebView web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.webViewVideoStream);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The first visit fills the channel store. Later visits show the stored channels with wifi
     * off, and an empty list when the server is down with wifi on.
     */
    @Test
    public void liveTvKeepsTheStoredChannelsOfflineAndShowsTheErrorWhenTheServerFails() throws Exception {
        MainActivity main = startMain();
        LiveStreamingFragment tv = openLive(main, R.string.title_livestream, LiveStreamingFragment.class);
        RecyclerView channels = tv.requireView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.runUntil(() -> channels.getAdapter() instanceof VideoListAdapter));

        TestSupport.setWifi(false);
        // openLive leaves and re-enters the live tab, so this is a fresh page that reloads under
        // the new network state.
        LiveStreamingFragment offline = openLive(main, R.string.title_livestream, LiveStreamingFragment.class);
        RecyclerView cached = offline.requireView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.runUntil(() -> cached.getAdapter() instanceof VideoListAdapter));
        assertEquals(2, cached.getAdapter().getItemCount());

        TestSupport.setWifi(true);
        // Wifi is back on while the server is stopped, so the request fails rather than being
        // skipped.
        TestSupport.stopServer();
        LiveStreamingFragment failed = openLive(main, R.string.title_livestream, LiveStreamingFragment.class);
        RecyclerView none = failed.requireView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.runUntil(() -> none.getAdapter() instanceof EmptyRecyclerViewAdapter));
    }

    /** Taps the first station and hands the play request to the service; returns the station's url. */
    private String playFirstStation(RecyclerView list) {
        assertTrue(TestSupport.runUntil(() -> list.findViewHolderForAdapterPosition(0) instanceof RadioItemHolder));
        // Every source reports 60_000 ms of duration and 0 ms of preparation delay, so preparing
        // completes and playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        RadioItemHolder first = (RadioItemHolder) list.findViewHolderForAdapterPosition(0);
        // The click goes to the name text view, the part of the row that starts playback.
        first.tvRadionName.performClick();
        TestSupport.deliverStarts(service);
        assertTrue(TestSupport.runUntil(() -> MusicPlayerService.audioPlayer != null && MusicPlayerService.audioPlayer.isPlaying()));
        // Built from the api.base property and "/radio/1" rather than read from the row.
        return System.getProperty("api.base") + "/radio/1";
    }

    /** Restarts the stand-in server on a copy of its data where one file has the given content. */
    private static void serve(String file, String json) throws Exception {
        // A fresh temporary folder, so the plain Files.copy calls below never meet an existing
        // file.
        Path data = Files.createTempDirectory("server-data");
        try (java.util.stream.Stream<Path> files = Files.list(Paths.get("stubs/server-data"))) {
            // The cast lets the stream's iterator drive a for-each loop; the stream is closed by
            // the surrounding try.
            for (Path source : (Iterable<Path>) files::iterator) Files.copy(source, data.resolve(source.getFileName()));
        }
        // Overwrites the copied file of that name, or adds it if the data has no such file.
        Files.write(data.resolve(file), json.getBytes(StandardCharsets.UTF_8));
        TestSupport.stopServer();
        System.setProperty("stubserver.data", data.toString());
        TestSupport.startServer();
    }

    private static void tryAgain(RecyclerView list) {
        // Waits until the empty message row is laid out, because the button lives in that row.
        assertTrue(TestSupport.runUntil(() -> emptyMessage(list) != null));
        list.getChildAt(0).findViewById(R.id.btTryAgain).performClick();
    }

    /** The message the list shows when it has nothing to show, or null. */
    private static String emptyMessage(RecyclerView list) {
        // Null unless the empty-state adapter is set and its row is laid out.
        if (!(list.getAdapter() instanceof EmptyRecyclerViewAdapter) || list.getChildCount() == 0) return null;
        return ((TextView) list.getChildAt(0).findViewById(R.id.empty_item_message)).getText().toString();
    }

    private File record(String path) throws Exception {
        // Paths are relative to the app's Radio folder, as station folder followed by file name.
        File file = new File(TrackPersistor.getLocalPath(app), "Radio/" + path);
        file.getParentFile().mkdirs();
        // Files.copy throws FileAlreadyExistsException if the file is already there.
        Files.copy(Paths.get("stubs/server-data/tone.mp3"), file.toPath());
        // Lets the copied file prepare when it is played later.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return file;
    }

    /**
     * The app's start as a user makes it: the splash, and on a first start its language list, the first language, yes;
     * then the screen it opens. (The app's singletons outlive a test, so a later test sees a later start.)
     */
    private MainActivity startMain() throws Exception {
        // The server and wifi come first, since the splash fetches data as soon as it is set up.
        TestSupport.startServer();
        TestSupport.setWifi(true);
        service = TestSupport.hostPlayerService();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Ends on either outcome: the splash starts main directly, or the language dialog lists
        // rows. The && binds tighter than ||.
        assertTrue(TestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.rvLanguages).getChildCount() > 0));
        // No activity was started, so this is a first start that goes through the dialog.
        if (shadowOf(app).peekNextStartedActivity() == null) {
            // Picks the first language, then confirms with android.R.id.button1, the dialog's
            // positive button.
            ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.rvLanguages).getChildAt(0).performClick();
            assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null));
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            assertTrue(TestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        } else {
            // A later start: Robolectric cleared the default preferences holding the chosen language; restore the choice.
            for (Language language : LanguagePersistor.getLanguages(app)) {
                // Only the language whose locale is "eng" is made current again.
                if ("eng".equals(language.getLocale())) Locale.setCurrent(app, language.getLanguageKey());
            }
        }
        // getNextStartedActivity consumes the intent the splash started, and main is built from
        // it.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Opens the live tab from the bottom navigation and shows the page holding the given fragment. */
    private static <T extends Fragment> T openLive(MainActivity main, int title, Class<T> page) {
        // Switching to the readers tab first, and waiting until no live pager is showing, makes
        // the next tap build a fresh live pager.
        main.<BottomNavigationView>findViewById(R.id.navigationView).findViewById(R.id.nav_readers).performClick();
        assertTrue(TestSupport.runUntil(() -> find(main, LiveStreamViewpagerFragment.class) == null));
        main.<BottomNavigationView>findViewById(R.id.navigationView).findViewById(R.id.nav_live_streaming).performClick();
        assertTrue(TestSupport.runUntil(() -> find(main, LiveStreamViewpagerFragment.class) != null));
        return showPage(find(main, LiveStreamViewpagerFragment.class), title, page);
    }

    /** Selects the pager's tab with the given title and waits for its page. */
    private static <T extends Fragment> T showPage(Fragment pager, int title, Class<T> page) {
        ViewPager viewPager = pager.requireView().findViewById(R.id.viewpager);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            if (pager.getString(title).equals(viewPager.getAdapter().getPageTitle(i).toString())) viewPager.setCurrentItem(i);
        }
        assertTrue(TestSupport.runUntil(() -> {
            T shown = childOf(pager, page);
            return shown != null && shown.isResumed() && shown.getView() != null;
        }));
        return childOf(pager, page);
    }

    private static <T extends Fragment> T childOf(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            // Among the pager's children, only the current page is menu-visible, because the
            // pager's adapter marks its primary item that way. That is how this tells the shown
            // page from the others.
            if (type.isInstance(fragment) && fragment.isMenuVisible()) return type.cast(fragment);
        }
        return null;
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only resumed fragments with a view count, so a fragment still being removed is
            // ignored.
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    private static RecyclerView recordingsOf(RecyclerView groups, String radioName) {
        for (int i = 0; i < groups.getChildCount(); i++) {
            View group = groups.getChildAt(i);
            // Groups are matched by the station name in the group row, and only among rows that
            // are laid out.
            if (radioName.equals(((TextView) group.findViewById(R.id.tvRadioName)).getText().toString())) {
                return group.findViewById(R.id.rvRecordedRadioItems);
            }
        }
        // The assertion message carries the station name that was not found.
        throw new AssertionError(radioName);
    }

    private static View row(RecyclerView rows, String name) {
        // Waits until every recording row is laid out, so a row below the first ones is not
        // missed.
        assertTrue(TestSupport.runUntil(() -> rows.getChildCount() == rows.getAdapter().getItemCount()));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // In a recording row the same view id holds the recording's name, without its
            // extension.
            if (name.equals(((TextView) row.findViewById(R.id.tvRadioName)).getText().toString())) return row;
        }
        throw new AssertionError(name);
    }

    /**
     * Depth-first search for the action item view showing the given menu id; returns null when
     * there is none.
     */
    private static ActionMenuItemView actionItem(View view, int itemId) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == itemId) {
            return (ActionMenuItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionMenuItemView found = actionItem(((ViewGroup) view).getChildAt(i), itemId);
                if (found != null) return found;
            }
        }
        return null;
    }
}
