/*
 * Exercises downloading end to end. A test starts the app as on a first launch through startMain,
 * then opens a moshaf's sura list or calls DownloadManager directly. It watches the EventBus
 * events the app posts, recorded in Events, along with the track rows and the files on disk.
 * Events is registered before each test and unregistered after it, so a test sees only events
 * posted while it runs. freshProcess clears the app's static singletons and DAO fields so each
 * startMain begins like a new process.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.business.DownloadManager;
import my.gardatra.mp3quran.data.DataBaseHelper;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadCompleted;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadFailed;
import my.gardatra.mp3quran.business.events.downloads.TrackDownloadProgressEvent;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.ui.fragments.reciters.RecitersFragment;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.DownloadedLiveStreamFragment;
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment;
import my.gardatra.mp3quran.ui.player.manager.AudioRequest;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;

/** Download a sura (progress, completion, failure, cancel) and all suras of a moshaf. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /** Records the download events the app posts. */
    public static class Events {
        /**
         * Events in delivery order; last scans from the end to find the newest of a type.
         */
        final List<Object> seen = new ArrayList<>();
        @Subscribe public void on(TrackDownloadProgressEvent e) { seen.add(e); }
        @Subscribe public void on(TrackDownloadCompleted e) { seen.add(e); }
        @Subscribe public void on(TrackDownloadFailed e) { seen.add(e); }
        /**
         * EventBus posts a SubscriberExceptionEvent when a subscriber throws, so recording it lets
         * a test assert that no subscriber failed.
         */
        @Subscribe public void on(SubscriberExceptionEvent e) { seen.add(e); }

        <T> T last(Class<T> type) {
            // Returns the most recent event of the given type, or null if none was seen.
            for (int i = seen.size() - 1; i >= 0; i--) if (type.isInstance(seen.get(i))) return type.cast(seen.get(i));
            return null;
        }
    }

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty record.
     */
    private final Events events = new Events();

    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        // Without this, later tests' events would also reach this test's instance on the default
        // bus.
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void suraRowDownloadCompletesAndThenPlaysFromTheFile() throws Exception {
        MainActivity main = startMain();
        SuraListFragment suras = openSuras(main, 101);
        // A second page that watches downloads is added, so the check below covers its subscriber
        // too.
        main.getSupportFragmentManager().beginTransaction().add(DownloadedLiveStreamFragment.getInstance(), null).commitNow();
        RecyclerView rows = suras.getView().findViewById(R.id.recyclerView_sura);
        // The row at adapter position 1 is sura 2 of moshaf 101, the track read back below.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ibDownload).performClick();

        assertTrue(TestSupport.runUntil(() -> events.last(TrackDownloadCompleted.class) != null));
        assertNotNull(events.last(TrackDownloadProgressEvent.class));
        // Every page that watches downloads took the events.
        assertNull(events.last(SubscriberExceptionEvent.class));
        Track track = TrackPersistor.getTrack(main, 1, 101, 2);
        assertTrue(track.isDownloaded());
        File file = new File(TrackPersistor.getTrackLocalPath(main, track));
        assertTrue(file.length() > 0);

        // Service starts queued so far are discarded, so playRequest sees only what the row click
        // sends.
        drainStarts();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The play request names the local file path, so playback uses the downloaded copy.
        assertEquals(file.getPath(), playRequest().getUrl());
    }

    @Test
    public void downloadFromAnUnreachableServerFails() throws Exception {
        MainActivity main = startMain();
        Track track = TrackPersistor.getTracks(main, 102).get(0);
        // The server is stopped after the track is read and before the download, so only the
        // download request fails.
        TestSupport.stopServer();

        DownloadManager.getInstance().download(main, track);

        assertTrue(TestSupport.runUntil(() -> events.last(TrackDownloadFailed.class) != null));
        assertEquals(track, events.last(TrackDownloadFailed.class).getTrack());
        assertFalse(TrackPersistor.getTrack(main, track).isDownloaded());
        // A failed download is no longer counted as in progress.
        assertFalse(DownloadManager.getInstance().isDownloadingNow(main, track));
    }

    @Test
    public void cancelStopsTheDownloadAndOfflineStartsNone() throws Exception {
        MainActivity main = startMain();
        Track track = TrackPersistor.getTracks(main, 102).get(1);

        DownloadManager.getInstance().download(main, track);
        // The download counts as running right after the call, before any looper work.
        assertTrue(DownloadManager.getInstance().isDownloadingNow(main, track));
        DownloadManager.getInstance().cancel(track);
        TestSupport.settle();
        // Cancelling ends in a failure event carrying the message "Cancel by user".
        assertEquals("Cancel by user", events.last(TrackDownloadFailed.class).getMessage());
        assertFalse(TrackPersistor.getTrack(main, track).isDownloaded());

        events.seen.clear();
        // With Wi-Fi off the download is refused at once: a network_error toast, nothing in
        // progress and no events posted.
        TestSupport.setWifi(false);
        DownloadManager.getInstance().download(main, track);
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(DownloadManager.getInstance().isDownloadingNow(main, track));
        assertTrue(events.seen.isEmpty());
    }

    @Test
    public void downloadAllAfterConfirmationDownloadsEverySura() throws Exception {
        MainActivity main = startMain();
        SuraListFragment suras = openSuras(main, 201);
        // Download-all asks for confirmation first; nothing starts until the positive button is
        // pressed.
        suras.getView().findViewById(R.id.ibDownloadAll).performClick();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Moshaf 201 has three suras, so all are downloaded when three rows are marked.
        assertTrue(TestSupport.runUntil(() -> TrackPersistor.getDownloadedTracksForMoshaf(main, 201).size() == 3));
        TestSupport.runUntil(() -> !DownloadManager.getInstance().hasActiveDownloads());
        // With every sura downloaded, the download-all button is disabled.
        assertFalse(suras.getView().findViewById(R.id.ibDownloadAll).isEnabled());
    }

    /** A first start as a user makes it: the launcher, its first offered language, then MainActivity with the reciters stored. */
    static MainActivity startMain() throws Exception {
        // Runs before anything touches the app's singletons, so this start opens everything anew.
        freshProcess();
        Application app = ApplicationProvider.getApplicationContext();
        TestSupport.startServer();
        TestSupport.setWifi(true);
        TestSupport.hostPlayerService();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // On a first start the splash offers the languages; with data kept from before it goes straight on.
        assertTrue(TestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                || (languages() != null && languages().getChildCount() > 0)));
        // No activity started means the language dialog is showing: its first row is chosen, then
        // its positive button.
        if (shadowOf(app).peekNextStartedActivity() == null) {
            languages().getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        }
        assertTrue(TestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        // MainActivity is built from the exact intent the splash started, so its extras reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Finding moshaf 302 is taken as the sign that the reciter data has been stored.
        assertTrue(TestSupport.runUntil(() -> MoshafPersistor.getMoshaf(main, 302) != null));
        return main;
    }

    private static RecyclerView languages() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while no dialog is showing, which keeps the wait above polling.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.rvLanguages) : null;
    }

    /** Robolectric keeps one process for all tests: the app's process-wide singletons are cleared as a fresh start finds them. */
    static void freshProcess() throws Exception {
        // Pairs of class name and static field name, each set to null below.
        String[][] statics = {{"my.gardatra.mp3quran.business.app.BaseApplication", "musicPlayerManager"},
                {"my.gardatra.mp3quran.ui.utilities.ApiPreferences", "instance"},
                {"my.gardatra.mp3quran.data.DataBaseHelper", "mDataBaseHelper"},
                {"my.gardatra.mp3quran.data.room.BaseDatabase", "INSTANCE"},
                {"my.gardatra.mp3quran.business.fcm.FCMNotificationHandler", "instance"},
                {"my.gardatra.mp3quran.business.DownloadManager", "instance"}};
        for (String[] entry : statics) clear(Class.forName(entry[0]), entry[1]);
        // Opened now on this test's files, before work left running by an earlier test can open it on that test's.
        DataBaseHelper.init(ApplicationProvider.getApplicationContext());
        for (String name : new String[]{"Tadabor", "TrackPlaylist", "Moshaf", "Radio", "Video", "ReciterTranslation",
                "SoraLanguage", "TafsirBook", "VideoType", "VideoChannel", "Tafsir", "MoshafTranslation", "Reciter",
                "Rewaya", "Language", "Track", "Playlist", "MoshafType", "Sora"}) {
            // The static sDao field of each listed model class is cleared like the singletons
            // above.
            clear(Class.forName("my.gardatra.mp3quran.data.model." + name), "sDao");
        }
        // The player service's static audio player is cleared too, so no player from an earlier
        // test is reused.
        MusicPlayerService.audioPlayer = null;
        // Every media source reports a duration of 60000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    private static void clear(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, and setting null with
        // a null target works only for a static field.
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Opens a moshaf's sura list the way the reciters screen does. */
    static SuraListFragment openSuras(MainActivity main, int moshafId) {
        RecitersFragment reciters = (RecitersFragment) main.getSupportFragmentManager().findFragmentByTag(RecitersFragment.TAG);
        // openTracks is the same call the reciters screen makes for a moshaf.
        reciters.openTracks(MoshafPersistor.getMoshaf(main, moshafId));
        TestSupport.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_SURA_FRAGMENT) != null);
        SuraListFragment suras = (SuraListFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_SURA_FRAGMENT);
        RecyclerView rows = suras.getView().findViewById(R.id.recyclerView_sura);
        // More than one row means at least positions 0 and 1 exist, which the row clicks in the
        // tests use.
        assertTrue(TestSupport.runUntil(() -> rows.getChildCount() > 1));
        return suras;
    }

    private static void drainStarts() {
        Application app = ApplicationProvider.getApplicationContext();
        // Each call removes one queued start, and the loop ends at the first null.
        while (shadowOf(app).getNextStartedService() != null) { }
    }

    /** The audio request of the next play intent the app sent to MusicPlayerService. */
    static AudioRequest playRequest() {
        Application app = ApplicationProvider.getApplicationContext();
        // Starts with other actions are consumed and skipped; null is returned if no play intent
        // is queued.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (MusicPlayerService.NOTIFY_PLAY.equals(intent.getAction())) return intent.getParcelableExtra("audioRequest");
        }
        return null;
    }
}
