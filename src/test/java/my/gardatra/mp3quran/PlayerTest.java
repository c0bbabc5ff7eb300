/*
 * Exercises listening from MainActivity end to end under Robolectric. A stub server supplies
 * reciters and tracks, the app's first-run flow leads to MainActivity, and taps on its views reach
 * the hosted music player service. Playback is checked through the service's static MediaPlayer,
 * comparing the shadow's data source with URLs built by source and url. Service starts caused by
 * taps are handed over by TestSupport.deliverStarts, and the main looper is idled or run until a
 * condition holds, so each step follows those calls. The shadow class and the static helpers
 * firstStart, startMain, freshProcess and clear are shared with PlayerServiceTest.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.mp3quran_blindmode.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerManager;
import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

/** Listening from MainActivity: playing a moshaf, the player panel, its extras, the queue, cast, the verse text. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.MediaPlayerWithSpeed.class)
public class PlayerTest {

    /** Robolectric's MediaPlayer shadow, plus the playback params (native in MediaPlayer) the service sets its speed with. */
    @Implements(MediaPlayer.class)
    public static class MediaPlayerWithSpeed extends ShadowMediaPlayer {
        /**
         * Starts at speed 1, so a read before any set gives normal speed; afterwards it holds
         * whatever the service last set, which the speed test reads back.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * Static because source and url are static; start sets it from the stub server for each test.
     */
    private static String base;
    private final Application app = ApplicationProvider.getApplicationContext();
    private ServiceController<MusicPlayerService> service;
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    private MusicPlayerManager manager;

    @Before
    public void setUp() {
        // Every media source reports 60 000 ms, which the seek and end-of-track tests rely on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void close() throws Exception {
        // The sleep timer is a static field; cancelling it keeps a running countdown from firing
        // into a later test.
        if (MainActivity.countDownTimer != null) MainActivity.countDownTimer.cancel();
        if (main != null) main.pause().stop().destroy();
        if (service != null) service.destroy();
        freshProcess();
    }

    /**
     * The app's process-wide singletons (player manager, preferences, ORM helper and DAOs, verse database, media router) outlive
     * a test in its class's JVM; they are cleared after each test, so the next test's App.onCreate finds a fresh start.
     */
    static void freshProcess() throws Exception {
        // Pairs of class name and static field; each field is nulled through clear, so the app
        // rebuilds it on its next use.
        String[][] statics = {{"my.gardatra.mp3quran.business.app.BaseApplication", "musicPlayerManager"},
                {"my.gardatra.mp3quran.ui.utilities.ApiPreferences", "instance"},
                {"my.gardatra.mp3quran.data.DataBaseHelper", "mDataBaseHelper"},
                {"my.gardatra.mp3quran.data.room.BaseDatabase", "INSTANCE"},
                {"my.gardatra.mp3quran.business.fcm.FCMNotificationHandler", "instance"},
                {"androidx.mediarouter.media.MediaRouter", "sGlobal"}};
        for (String[] entry : statics) clear(Class.forName(entry[0]), entry[1]);
        // Each listed model class keeps its DAO in a static sDao field, which is cleared the same
        // way.
        for (String name : new String[]{"Tadabor", "TrackPlaylist", "Moshaf", "Radio", "Video", "ReciterTranslation",
                "SoraLanguage", "TafsirBook", "VideoType", "VideoChannel", "Tafsir", "MoshafTranslation", "Reciter",
                "Rewaya", "Language", "Track", "Playlist", "MoshafType", "Sora"}) {
            clear(Class.forName("my.gardatra.mp3quran.data.model." + name), "sDao");
        }
        // The static player is dropped too, since the tests read it to judge whether any playback
        // exists.
        MusicPlayerService.audioPlayer = null;
        // Cleared so a value set for the stub server in one test does not carry into the next.
        System.clearProperty("stubserver.data");
    }

    static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Final fields cannot be nulled this way and are left as they are; a class or field name
        // that does not resolve throws instead.
        if (!java.lang.reflect.Modifier.isFinal(field.getModifiers())) field.set(null, null);
    }

    /** First start as a user makes it: the launcher, the first offered language, yes; returns MainActivity's intent. */
    static Intent firstStart(Application app) throws Exception {
        // The stub server, wifi state and Firebase stub are in place before the splash screen is
        // built.
        TestSupport.startServer();
        TestSupport.setWifi(true);
        TestSupport.startFirebase();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for the language dialog and for its list to hold at least one row before tapping
        // the first.
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rvLanguages) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvLanguages)).getChildCount() > 0));
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvLanguages)).getChildAt(0).performClick();
        // button1 is the dialog's positive button, the yes that confirms the language.
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(TestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the intent the splash screen started, and MainActivity
        // is built from it.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The first start, then MainActivity with the three reciters loaded. */
    static ActivityController<MainActivity> startMain(Application app) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, firstStart(app)).setup();
        RecyclerView reciters = main.get().findViewById(R.id.recyclerView);
        // Ready once the stub data's three reciters are in the adapter and the first row is bound,
        // which clickPlay and play need.
        assertTrue(TestSupport.runUntil(() -> reciters.getAdapter() != null && reciters.getAdapter().getItemCount() == 3
                && reciters.findViewHolderForAdapterPosition(0) != null));
        return main;
    }

    @Test
    public void versesFollowTheRecitation() throws Exception {
        start();
        playMoshaf(0, 0);
        TextView verse = activity.findViewById(R.id.tv_verses_text);
        java.util.List<String> seen = new java.util.ArrayList<>();
        // Polls the verse view while playback runs, until three different texts have been seen.
        assertTrue(TestSupport.runUntil(() -> {
            String text = verse.getText().toString();
            // A text is recorded only when it is non-empty and differs from the last one recorded,
            // so polls reading A, A, B, A record A, B, A.
            if (!text.isEmpty() && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(text))) seen.add(text);
            return seen.size() >= 3;
        }));
        assertTrue(seen.get(0).startsWith("بِسْمِ اللَّهِ"));
        assertTrue(seen.get(1).startsWith("الْحَمْدُ") || seen.get(1).startsWith("الرَّحْمَٰنِ"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_verses_text).getVisibility());
        // Closing the screen ends its progress loop.
        main.pause().stop().destroy();
        main = null;
        assertFalse(((Handler) PlayerServiceTest.field(activity, MainActivity.class, "timeHandler"))
                .hasCallbacks((Runnable) PlayerServiceTest.field(activity, MainActivity.class, "timerUpdate")));
    }

    @Test
    public void aSuraWithoutTimingsShowsNoVerses() throws Exception {
        start();
        // Reciter 0's second moshaf is 102; while its sura plays, the verse panel stays hidden.
        playMoshaf(0, 1);
        assertEquals(source(102, 1), playing());
        // Waits past the first second, so the progress loop has had time to show a verse if it
        // were going to.
        TestSupport.runUntil(() -> MusicPlayerService.audioPlayer.getCurrentPosition() > 1000);
        assertTrue(MusicPlayerService.audioPlayer.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.sv_verses_text).getVisibility());
    }

    @Test
    public void playsAMoshafFromItsUrlShowsItAndStoresThePlayDate() throws Exception {
        start();
        playMoshaf(0, 0);
        assertEquals(source(101, 1), playing());
        assertEquals("Amin", ((TextView) activity.findViewById(R.id.tv_Reader_Name)).getText().toString());
        assertEquals("Al-Fatihah", ((TextView) activity.findViewById(R.id.tv_Sura_Name)).getText().toString());
        // Playing stores a play date on the track row for moshaf 101, sura 1.
        assertTrue(TrackPersistor.getTrack(app, 1, 101, 1).getPlayDate() > 0);
    }

    @Test
    public void offlineAndNotDownloadedTheUserIsToldAndNothingPlays() throws Exception {
        start();
        TestSupport.setWifi(false);
        // With wifi off and the track not on disk, the tap reaches the service, which shows the
        // network error toast and creates no player.
        clickPlay(0, 0);
        TestSupport.deliverStarts(service);
        TestSupport.settle();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(MusicPlayerService.audioPlayer);
    }

    @Test
    public void aDownloadedTrackPlaysFromItsFileEvenOffline() throws Exception {
        start();
        Track track = TrackPersistor.getTracks(app, 101).get(0);
        // Marks the track as downloaded; the stored path is then where the app expects the file on
        // disk.
        TrackPersistor.update(app, track, true);
        String path = TrackPersistor.getTrackLocalPath(app, track);
        assertTrue(path.endsWith("/mp3quran/001/101/001.mp3"));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            // Three bytes are enough for the file to exist; the shadow player takes the path only
            // as its data source.
            out.write(new byte[]{1, 2, 3});
        }
        TestSupport.setWifi(false);
        playMoshaf(0, 0);
        assertEquals(DataSource.toDataSource(path), playing());
    }

    @Test
    public void panelPausesResumesStepsSeeksAndShares() throws Exception {
        start();
        playMoshaf(0, 0);
        click(R.id.btnPlay);
        // A pause is checked on both sides: the player stops and the manager records the paused
        // state.
        assertTrue(TestSupport.runUntil(() -> !MusicPlayerService.audioPlayer.isPlaying() && manager.isTrackPaused()));
        click(R.id.btnPlay);
        assertTrue(TestSupport.runUntil(() -> MusicPlayerService.audioPlayer.isPlaying()));
        click(R.id.btnForward);
        assertTrue(TestSupport.runUntil(() -> source(101, 2).equals(playing()) && MusicPlayerService.audioPlayer.isPlaying()));
        click(R.id.btnBackward);
        assertTrue(TestSupport.runUntil(() -> source(101, 1).equals(playing()) && MusicPlayerService.audioPlayer.isPlaying()));
        int before = MusicPlayerService.audioPlayer.getCurrentPosition();
        click(R.id.btnForwardTime);
        // Skip forward moves at least 10 000 ms; skip back must bring the position below that mark
        // again.
        assertTrue(MusicPlayerService.audioPlayer.getCurrentPosition() >= before + 10_000);
        click(R.id.btnBackwardTime);
        assertTrue(MusicPlayerService.audioPlayer.getCurrentPosition() < before + 10_000);
        // Progress 50 on the seek bar, reported as coming from the user, maps to 30 000 ms of the
        // 60 000 ms track; 1 000 ms either way is allowed.
        activity.onProgressChanged(activity.findViewById(R.id.audioProgressControl), 50, true);
        TestSupport.deliverStarts(service);
        assertTrue(Math.abs(MusicPlayerService.audioPlayer.getCurrentPosition() - 30_000) < 1_000);
        click(R.id.btnShuffle);
        assertTrue(manager.isShuffleAudioEnabled());
        click(R.id.btnShare);
        // Share starts a chooser whose wrapped intent carries text containing the current track's
        // URL.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(url(101, 1)));
    }

    @Test
    public void atTheEndOfATrackItGoesOnRepeatsOrStops() throws Exception {
        start();
        playMoshaf(0, 0);
        // Runs the clock past the track's end, so completion moves on to sura 2.
        finishTrack();
        assertEquals(source(101, 2), playing());
        click(R.id.btnRepeat);
        finishTrack();
        assertEquals(source(101, 2), playing());
        assertTrue(MusicPlayerService.audioPlayer.isPlaying());
        // With repeat on, the same track restarts, and the zero-based track position stays at 1,
        // the second sura.
        assertEquals(1, manager.getTrackPosition());
        click(R.id.btnRepeat);
        // Repeat is toggled off again and continuous play is disabled, so completion releases the
        // player entirely.
        ApiPreferences.getInstance(app).setBoolean(app.getString(R.string.settings_continues_play_key), false);
        finishTrack();
        assertNull(MusicPlayerService.audioPlayer);
    }

    @Test
    public void speedSleepTimerAndPlayerTheme() throws Exception {
        start();
        playMoshaf(0, 0);
        click(R.id.tv_speed_recitation);
        ListView speeds = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Row 3 of the speed popup is 1.25x; the choice is saved in user preferences, applied to
        // the player's playback params and shown on the label.
        speeds.getAdapter().getView(3, null, speeds).findViewById(R.id.tv_speed_recitation).performClick();
        assertEquals(1.25f, new UserPreferences(app).getPlayerSpeed(), 0f);
        assertEquals(1.25f, MusicPlayerService.audioPlayer.getPlaybackParams().getSpeed(), 0f);
        assertTrue(((TextView) activity.findViewById(R.id.tv_speed_recitation)).getText().toString().endsWith("1.25x"));

        click(R.id.btnTimer);
        ShadowDialog.getLatestDialog().findViewById(R.id.timer_dialog_positive_button).performClick();
        // The positive button starts the timer; the wait covers its remainder reaching
        // preferences.
        TestSupport.runUntil(() -> remainingTimer() > 0);
        click(R.id.btnTimer);
        Dialog remaining = ShadowDialog.getLatestDialog();
        // Reopening the dialog while a timer runs shows the remaining time instead, here starting
        // with 04:.
        assertTrue(((TextView) remaining.findViewById(R.id.tvStopAt)).getText().toString().startsWith("04:"));
        // The negative button cancels the timer, clearing the stored remainder to 0.
        remaining.findViewById(R.id.timer_dialog_negative_button).performClick();
        assertEquals(0, remainingTimer());
        activity.setTimer(5_000);
        // Six seconds of looper time outlast a 5 000 ms timer, which then pauses playback through
        // the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestSupport.deliverStarts(service);
        assertFalse(MusicPlayerService.audioPlayer.isPlaying());
        assertTrue(manager.isTrackPaused());
        // A timer set while paused is kept for when playback resumes.
        activity.setTimer(5_000);
        assertEquals(5_000, remainingTimer());

        click(R.id.btnTheme);
        // Orange stores theme index 2 and recolours the status bar with the orange start colour.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivOrange).performClick();
        assertEquals(2, ApiPreferences.getInstance(app).getInt(app.getString(R.string.theme_player)));
        assertEquals(ContextCompat.getColor(app, R.color.player_orange_start), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void theQueueOpensFromThePlayerAndReplaysFromAPosition() throws Exception {
        start();
        playMoshaf(0, 0);
        // Tapping the current track's info opens the queue, which holds moshaf 101's six tracks.
        click(R.id.tv_CurrentTrack_Info);
        assertTrue(TestSupport.runUntil(() -> activity.findViewById(R.id.recyclerView_playLists) != null));
        RecyclerView queue = activity.findViewById(R.id.recyclerView_playLists);
        assertEquals(6, queue.getAdapter().getItemCount());
        TestSupport.runUntil(() -> queue.findViewHolderForAdapterPosition(3) != null);
        // Queue position 3 holds sura 112, which then plays from its URL.
        queue.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestSupport.deliverStarts(service);
        assertTrue(TestSupport.runUntil(() -> source(101, 112).equals(playing()) && MusicPlayerService.audioPlayer.isPlaying()));
    }

    @Test
    public void castWithoutADeviceLeadsToTheGoogleHomeDialogs() throws Exception {
        start();
        // With the cast companion package not installed, the cast button shows a dialog offering
        // to install it.
        activity.findViewById(R.id.btnCast).performClick();
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("Please install Google Home", ((TextView) install.findViewById(android.R.id.message)).getText().toString());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        install.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.google.android.apps.chromecast.app",
                shadowOf(app).getNextStartedActivity().getDataString());
        PackageInfo home = new PackageInfo();
        home.packageName = "com.google.android.apps.chromecast.app";
        // Once that package is installed, the cast button shows a different message.
        shadowOf(app.getPackageManager()).installPackage(home);
        activity.findViewById(R.id.btnCast).performClick();
        assertEquals(app.getString(R.string.chrome_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    private void start() throws Exception {
        // The stub server, hosted service and manager reference are set up before MainActivity is
        // built, since the tests and deliverStarts use them.
        base = TestSupport.startServer().baseUrl();
        service = TestSupport.hostPlayerService();
        manager = BaseApplication.getMusicPlayerManager();
        main = startMain(app);
        activity = main.get();
    }

    /** Taps the play icon of a reciter row's moshaf. */
    private void clickPlay(int reciter, int moshaf) {
        RecyclerView reciters = activity.findViewById(R.id.recyclerView);
        RecyclerView moshafs = reciters.findViewHolderForAdapterPosition(reciter).itemView.findViewById(R.id.rvMoshaf);
        // Moshaf rows inside a reciter row bind later than the row itself, hence the wait.
        TestSupport.runUntil(() -> moshafs.findViewHolderForAdapterPosition(moshaf) != null);
        moshafs.findViewHolderForAdapterPosition(moshaf).itemView.findViewById(R.id.ivPlayMoshaf).performClick();
    }

    private void playMoshaf(int reciter, int moshaf) {
        clickPlay(reciter, moshaf);
        TestSupport.deliverStarts(service);
        // Fails the test unless a player exists and is playing once the start has been delivered.
        assertTrue(TestSupport.runUntil(() -> MusicPlayerService.audioPlayer != null && MusicPlayerService.audioPlayer.isPlaying()));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.deliverStarts(service);
        // Idling runs the work the click posted to the main looper, so results can be asserted
        // straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void finishTrack() {
        // 61 seconds passes the 60 000 ms duration set in setUp, so the shadow player completes;
        // the resulting service start is then delivered and its posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestSupport.deliverStarts(service);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long remainingTimer() {
        // The sleep-timer remainder in the app's preferences, under the same key PlayerServiceTest
        // uses; 0 means no timer.
        return ApiPreferences.getInstance(app).getLong("number_of_remaining_minutes");
    }

    private static DataSource playing() {
        return shadowOf(MusicPlayerService.audioPlayer).getDataSource();
    }

    /** The track URL rule: the moshaf's server + "/" + 3-digit sura + ".mp3". */
    private static DataSource source(int moshaf, int sura) {
        return DataSource.toDataSource(url(moshaf, sura));
    }

    private static String url(int moshaf, int sura) {
        // moshaf / 100 is integer division, so url(101, 1) gives base + "/media/1/101//001.mp3",
        // with the double slash included.
        return base + "/media/" + moshaf / 100 + "/" + moshaf + "/" + "/" + String.format("%03d", sura) + ".mp3";
    }
}
