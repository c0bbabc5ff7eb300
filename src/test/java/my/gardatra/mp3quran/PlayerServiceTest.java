/*
 * Drives the music player service the way the system and other apps do, with the app running under
 * Robolectric against a stub server. Playback state is read through the service's static player
 * and its shadow. Each test builds the same setup through start or play: the stub server, a hosted
 * service controller, then MainActivity after a first-run language choice. Notification actions,
 * focus calls, broadcasts and media browser requests end in intents that TestSupport.deliverStarts
 * hands to the hosted service, so that call follows each trigger. After each test the activity and
 * service are torn down and process-wide statics are cleared.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

/** MusicPlayerService in the background: its notification and actions, noisy audio, audio focus, Android Auto. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.MediaPlayerWithSpeed.class)
public class PlayerServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Stub server root URL, set by start; playing builds the expected track URLs from it.
     */
    private String base;
    private ServiceController<MusicPlayerService> service;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Every data source reports a 60 000 ms duration, so tracks prepare and play without real
        // media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void close() throws Exception {
        // The activity goes before the service, and freshProcess runs last, so the next test finds
        // no singletons or static player left over.
        if (main != null) main.pause().stop().destroy();
        if (service != null) service.destroy();
        PlayerTest.freshProcess();
    }

    @Test
    public void notificationShowsTheTrackAndItsActionsControlPlayback() throws Exception {
        play();
        Notification shown = notification();
        assertEquals("Al-Fatihah", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Number of notification actions while playing, compared again after a pause and a resume.
        int buttons = shown.actions.length;
        tap(R.string.next);
        // Next moves from sura 1 to sura 2 of moshaf 101; previous then returns to sura 1.
        assertTrue(TestSupport.runUntil(() -> playing(2)));
        tap(R.string.previous);
        assertTrue(TestSupport.runUntil(() -> playing(1)));
        tap(R.string.pause);
        assertFalse(MusicPlayerService.audioPlayer.isPlaying());
        tap(R.string.play);
        assertTrue(MusicPlayerService.audioPlayer.isPlaying());
        // Each update replaces the play or pause button rather than adding one.
        assertEquals(buttons, notification().actions.length);
        tap(R.string.stop);
        // Stop releases the static player to null and removes the service's notification.
        assertNull(MusicPlayerService.audioPlayer);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void headsetUnpluggedAndAudioFocusLossPause() throws Exception {
        play();
        // The listener the service registered with its last focus request; calling it stands in
        // for the system's focus changes.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(MusicPlayerService.audioPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(MusicPlayerService.audioPlayer.isPlaying());
        // A noisy-audio broadcast, as sent when a headset is unplugged; the pause lands
        // asynchronously, hence the wait.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestSupport.runUntil(() -> !MusicPlayerService.audioPlayer.isPlaying());
        assertFalse(MusicPlayerService.audioPlayer.isPlaying());
        // Unlike a pause from focus loss, a pause from noisy audio is not undone when focus comes
        // back.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(MusicPlayerService.audioPlayer.isPlaying());
    }

    @Test
    public void swipingThePausedNotificationAwayStopsPlayback() throws Exception {
        play();
        tap(R.string.pause);
        // A stored sleep-timer value, to show that dismissing the notification clears it back to
        // 0.
        ApiPreferences.getInstance(app).setLong("number_of_remaining_minutes", 60_000);
        // The delete intent fires as when the paused notification is swiped away; it starts the
        // service, and that start is then delivered.
        notification().deleteIntent.send();
        TestSupport.runUntil(() -> shadowOf(app).peekNextStartedService() != null);
        TestSupport.deliverStarts(service);
        assertNull(MusicPlayerService.audioPlayer);
        assertEquals(0, ApiPreferences.getInstance(app).getLong("number_of_remaining_minutes"));
    }

    @Test
    public void androidAutoBrowsesTheTreeAndPlaysAMediaId() throws Exception {
        start();
        // The test's uid is mapped to both the app's package and the second package name, so a
        // client reporting either name matches the calling uid.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName(), "com.google.android.projection.gearhead");
        // A browser from the app's own context is refused; only the wrapper that reports the other
        // package name is connected.
        assertFalse(connect(app).isConnected());
        MediaBrowserCompat car = connect(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.google.android.projection.gearhead";
            }
        });
        assertTrue(car.isConnected());
        List<String> roots = new ArrayList<>();
        // Titles of the root's children, in the order the service returns them.
        for (MediaBrowserCompat.MediaItem item : children(car, car.getRoot())) roots.add(item.getDescription().getTitle().toString());
        assertEquals(List.of("Reciters", "Downloads", "PlayList"), roots);
        // The reciter node and moshaf 101's track node each list six items from the stub data.
        assertEquals(6, children(car, "__RECITER__").size());
        assertEquals(6, children(car, "101__TRAK__").size());
        // Media id 3 leads to sura 112, the same track that queue position 3 plays in PlayerTest.
        playFromCar("3");
        assertTrue(TestSupport.runUntil(() -> {
            // Each poll delivers pending service starts, because the play request reaches the
            // service as a start intent.
            TestSupport.deliverStarts(service);
            return playing(112);
        }));
    }

    /**
     * The system's part: hands a controller's play-from-media-id command to the session's callback
     * (Robolectric has no session service to carry it).
     */
    private void playFromCar(String mediaId) throws Exception {
        // Reflection path: the service's MediaSessionCompat, its framework MediaSession, the
        // session's callback holder, then the MediaSession.Callback inside that holder.
        MediaSession session = (MediaSession) ((MediaSessionCompat) field(service.get(), MusicPlayerService.class, "mMediaSession")).getMediaSession();
        Object handler = field(session, MediaSession.class, "mCallback");
        ((MediaSession.Callback) field(handler, handler.getClass(), "mCallback")).onPlayFromMediaId(mediaId, null);
    }

    /**
     * Reads a declared, possibly private field of owner as declared on type; PlayerTest also uses
     * it to reach state the app does not expose.
     */
    static Object field(Object owner, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private MediaBrowserCompat connect(Context client) {
        // Each call builds a new browser for the given client context, so the package name the
        // service sees comes from that context.
        MediaBrowserCompat browser = new MediaBrowserCompat(client, new ComponentName(app, MusicPlayerService.class),
                new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        // A refused connection ends the wait unconnected, and the browser is returned in that
        // state for the caller to assert on.
        TestSupport.runUntil(browser::isConnected);
        return browser;
    }

    /**
     * Collects one load of a parent's children, then unsubscribes so a later call for the same
     * parent starts fresh. The wait ends on the first non-empty load, so a parent with no children
     * gives nothing to end it early.
     */
    private static List<MediaBrowserCompat.MediaItem> children(MediaBrowserCompat browser, String parent) {
        List<MediaBrowserCompat.MediaItem> got = new ArrayList<>();
        browser.subscribe(parent, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                got.addAll(children);
            }
        });
        TestSupport.runUntil(() -> !got.isEmpty());
        browser.unsubscribe(parent);
        return got;
    }

    /** First start as a user makes it (launcher, first language, MainActivity), then plays the first reciter's first moshaf. */
    private void play() throws Exception {
        start();
        RecyclerView reciters = main.get().findViewById(R.id.recyclerView);
        // The moshaf list inside the first reciter's row; its holders bind later than the row
        // itself, hence the wait.
        RecyclerView moshafs = reciters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvMoshaf);
        TestSupport.runUntil(() -> moshafs.findViewHolderForAdapterPosition(0) != null);
        moshafs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPlayMoshaf).performClick();
        TestSupport.deliverStarts(service);
        assertTrue(TestSupport.runUntil(() -> playing(1)));
    }

    private void start() throws Exception {
        base = TestSupport.startServer().baseUrl();
        service = TestSupport.hostPlayerService();
        main = PlayerTest.startMain(app);
    }

    /** Sends the current notification's action with that title, as a tap on it does, and hands the request to the service. */
    private void tap(int title) throws Exception {
        // Actions are read from the notification at call time, so the titles reflect the current
        // play or pause state; a title that is not present fails with an AssertionError.
        for (Notification.Action action : notification().actions) {
            if (action.title.toString().equals(app.getString(title))) {
                action.actionIntent.send();
                TestSupport.deliverStarts(service);
                // Waits until the manager has finished preparing, so the next step sees settled
                // playback.
                TestSupport.runUntil(() -> !BaseApplication.getMusicPlayerManager().getIsPreparing());
                return;
            }
        }
        throw new AssertionError("no action " + app.getString(title));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification() {
        // The notification the service posts under id 4.
        return shadowOf(notifications()).getNotification(4);
    }

    /**
     * True only if a player exists, is playing, and reads moshaf 101's track for that sura; for
     * example, sura 2 expects base + "/media/1/101//002.mp3".
     */
    private boolean playing(int sura) {
        return MusicPlayerService.audioPlayer != null && MusicPlayerService.audioPlayer.isPlaying()
                && DataSource.toDataSource(base + "/media/1/101//" + String.format("%03d", sura) + ".mp3")
                .equals(shadowOf(MusicPlayerService.audioPlayer).getDataSource());
    }
}
