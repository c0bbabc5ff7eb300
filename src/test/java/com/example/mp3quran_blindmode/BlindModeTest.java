/*
 * Robolectric tests for blind mode. Before each test, the app fetches the languages and reciters
 * and stores them, and every MediaPlayer clip is recorded with a 100 ms length. The tests then
 * open blind mode with two shakes, drive its menus with synthetic touches and speech-recognizer
 * results, and check the spoken text, the clips played, the saved reciter and the play intent sent
 * to the player service. Two more tests check that the help screen unbinds its sound service and
 * that the serializable menu list survives a serialization round trip.
 */
package com.example.mp3quran_blindmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.test.core.app.ApplicationProvider;

import com.example.mp3quran_blindmode.modes.VoiceInputRequest;
import com.example.mp3quran_blindmode.utils.SoundPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.TestSupport;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.api.language.LanguageCallback;
import my.gardatra.mp3quran.data.api.language.LanguagesApi;
import my.gardatra.mp3quran.data.api.reciter.ReciterCallback;
import my.gardatra.mp3quran.data.api.reciter.RecitersApi;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.model.Reciter;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.player.manager.AudioRequest;

/** Blind mode: opened by shaking the main screen, driven by gestures and voice, playing through the app's provider. */
@RunWith(RobolectricTestRunner.class)
public class BlindModeTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Filled by the media-info provider in the setup method and read by played(), so it holds
     * every clip started since setup.
     */
    private final List<DataSource> clips = new ArrayList<>();

    @Before
    public void storeTheReciters() throws Exception {
        TestSupport.startServer();
        TestSupport.setWifi(true);
        // The languages, reciters and their moshafs, stored as the app's first start stores them.
        boolean[] saved = {false, false};
        LanguagesApi.getLanguages(app, LanguagesApi.getURL(app), new LanguageCallback() {
            @Override public void onSuccess(List<Language> languages) { LanguagePersistor.update(app, languages); saved[1] = true; }
            @Override public void onFailure() {}
        });
        RecitersApi.getReciters(app, RecitersApi.getRecitersURL(app), "0", Locale.getCurrent(app), "ar", new ReciterCallback() {
            @Override public void onSuccess(List<Reciter> reciters) { saved[0] = true; }
            @Override public void onFailure() {}
            @Override public void onFailure(int code) {}
        });
        // Fails the setup unless both callbacks report success within runUntil's limit.
        assertTrue(TestSupport.runUntil(() -> saved[0] && saved[1]));
        // Every voice clip plays for 100 ms; the clips played are noted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            clips.add(source);
            // MediaInfo(100, 0) gives each clip a 100 ms length and no preparation delay, so clips
            // finish within the idle windows the tests use.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @Test
    public void twoShakesOnTheMainScreenOpenBlindMode() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registers the accelerometer so MainActivity has a sensor to listen to.
        shadowOf(sensors).addSensor(accelerometer);
        TestSupport.hostPlayerService();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {40f, 0f, 0f}).build());
        // One shake alone must not open blind mode.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Sleeps 600 ms of real time, so the second shake comes 600 ms after the first, not
        // straight after it.
        Thread.sleep(600);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0f, 40f, 0f}).build());
        // The second shake, on another axis, starts BlindModeActivity.
        assertEquals(BlindModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gesturesChooseReciterRewayaAndSuraAndPlayIt() throws Exception {
        BlindModeActivity blind = openBlindMode();
        // Long-pressing the top-left area opens the reciter menu and speaks the first reciter, and
        // each upward swipe then speaks the next one.
        longPress(blind, R.id.viewTopLeft);
        assertEquals("أمين", spoken());
        swipeUp(blind);
        assertEquals("بلال", spoken());
        longPress(blind, R.id.tvCenter);
        // A long press in the centre saves the current choice and plays the confirmation clip.
        assertTrue(played(R.raw.general_choice_has_been_saved));
        longPress(blind, R.id.viewBottomLeft);
        swipeUp(blind);
        assertEquals("ورش عن نافع - مرتل", spoken());
        longPress(blind, R.id.tvCenter);
        // The top-right area is the sura menu. Two swipes move to the sura that the play request
        // below carries as id 3.
        longPress(blind, R.id.viewTopRight);
        swipeUp(blind);
        swipeUp(blind);
        assertEquals("آل عمران", spoken());
        longPress(blind, R.id.tvCenter);
        // A plain tap in the centre starts playback with the saved reciter, moshaf and sura.
        tap(blind, R.id.tvCenter);
        AudioRequest request = playRequest();
        assertEquals(2, request.getReciterId());
        assertEquals(202, request.getMoshafId());
        assertEquals(3, request.getSoraId());
    }

    @Test
    public void aSpokenNameChoosesTheReciterAndOtherWordsDoNot() throws Exception {
        BlindModeActivity blind = openBlindMode();
        // Reads private fields through several levels to reach the reciter menu's
        // SpeechRecognizer, so the test can feed it results.
        Object reciterMenu = field(field(blind, BlindModeActivity.class, "modeController"), ModeController.class, "reciter");
        SpeechRecognizer recognizer = (SpeechRecognizer) field(reciterMenu, VoiceInputRequest.class, "speechRecognizer");
        tap(blind, R.id.viewTopLeft);
        assertTrue(played(R.raw.general_enter_name_reciter));
        // The tap both plays the prompt and starts listening, which shows up as a recognizer
        // intent.
        assertNotNull(shadowOf(recognizer).getLastRecognizerIntent());
        shadowOf(recognizer).triggerOnResults(results("Bilal"));
        idle(1000);
        // The spoken name is matched to reciter id 2, and that id is stored in UserPreferences.
        assertEquals(2, new UserPreferences(app).getReciterId());
        assertTrue(played(R.raw.general_choice_has_been_saved));

        // A word like no reciter's name asks again; a word the recognizer cannot match is not understood.
        tap(blind, R.id.viewTopLeft);
        shadowOf(recognizer).triggerOnResults(results("zzzzzz"));
        idle(1000);
        // A recognized word that matches no reciter plays the re-enter prompt, not the
        // not-understood clip.
        assertTrue(played(R.raw.general_re_enter_reciter));
        assertFalse(played(R.raw.general_the_word_is_not_understanded));
        tap(blind, R.id.viewTopLeft);
        // A recognizer error plays the not-understood clip instead.
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle(1000);
        assertTrue(played(R.raw.general_the_word_is_not_understanded));
        // Neither failed attempt changes the reciter stored earlier.
        assertEquals(2, new UserPreferences(app).getReciterId());
    }

    @Test
    public void helpScreenLetsItsSoundServiceGoWhenLeft() {
        SoundPlayerService sound = Robolectric.buildService(SoundPlayerService.class).create().get();
        // Makes bindService to SoundPlayerService return this real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundPlayerService.class), sound.onBind(new Intent()));
        org.robolectric.android.controller.ActivityController<BlindModeHelpActivity> help =
                Robolectric.buildActivity(BlindModeHelpActivity.class).setup();
        // The help screen binds the sound service during setup.
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());
        help.pause().stop();
        // The connection is released by the time the screen is stopped, before it is destroyed.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        help.destroy();
    }

    @Test
    public void aSerializedMenuListKeepsItsEntries() throws Exception {
        SerializableSparsArray items = new SerializableSparsArray();
        items.put(3, "a");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // try-with-resources closes and flushes the stream before the bytes are read back.
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(items);
        }
        Object read = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The value stored under key 3 is read back unchanged.
        assertEquals("a", ((SerializableSparsArray) read).get(3));
    }

    /** Blind mode as the shake starts it, with a speech recognizer on the device and its sound service bound. */
    private BlindModeActivity openBlindMode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE);
        ComponentName recognition = new ComponentName(app, "RecognitionService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognition);
        // Announces a service for RecognitionService.SERVICE_INTERFACE, so the framework reports
        // speech recognition as available.
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognition, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        SoundPlayerService sound = Robolectric.buildService(SoundPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundPlayerService.class), sound.onBind(new Intent()));
        BlindModeActivity blind = Robolectric.buildActivity(BlindModeActivity.class, new Intent(app, BlindModeActivity.class)).setup().get();
        // Idles 1 s so the service binding and startup work finish before the check below.
        idle(1000);
        assertNotNull(blind.getPlayerService());
        return blind;
    }

    private boolean played(int rawId) {
        // Compares against the android.resource URI for the raw id, the same form the clips are
        // recorded in.
        return clips.contains(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + rawId));
    }

    private static String spoken() {
        // Reads the last text given to the most recently created TextToSpeech.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    private AudioRequest playRequest() {
        // Takes started-service intents in order and returns the audioRequest extra of the first
        // "music.player.Playing" one. Any intents before it are used up.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if ("music.player.Playing".equals(intent.getAction())) return intent.getParcelableExtra("audioRequest");
        }
        throw new AssertionError("no play request");
    }

    private static Bundle results(String word) {
        Bundle bundle = new Bundle();
        // Sends a single candidate, so the word given is the only recognition result.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(word)));
        return bundle;
    }

    private static void tap(Activity activity, int areaId) {
        long down = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, areaId, 0, down, down);
        // The up event comes 50 ms after the down event, well under the long-press timeout, so it
        // counts as a tap.
        touch(activity, MotionEvent.ACTION_UP, areaId, 0, down, down + 50);
        idle(1000);
    }

    private static void longPress(Activity activity, int areaId) {
        long down = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, areaId, 0, down, down);
        // Idles 100 ms past the long-press timeout so the long-press callback fires before the
        // finger lifts.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(activity, MotionEvent.ACTION_UP, areaId, 0, down, SystemClock.uptimeMillis());
        idle(1000);
    }

    /** A quick upward swipe through the middle of the screen. */
    private static void swipeUp(Activity activity) {
        long down = SystemClock.uptimeMillis();
        // Moves from 150 px below the centre to 150 px above it in 30 ms of event time, which is
        // 300 px upward, fast enough to count as a fling.
        touch(activity, MotionEvent.ACTION_DOWN, R.id.tvCenter, 150, down, down);
        touch(activity, MotionEvent.ACTION_MOVE, R.id.tvCenter, 50, down, down + 10);
        touch(activity, MotionEvent.ACTION_MOVE, R.id.tvCenter, -50, down, down + 20);
        touch(activity, MotionEvent.ACTION_UP, R.id.tvCenter, -150, down, down + 30);
        idle(1000);
    }

    /** A touch on the full-screen surface at the centre of the given area, shifted down by dy. */
    private static void touch(Activity activity, int action, int areaId, float dy, long down, long time) {
        View area = activity.findViewById(areaId);
        MotionEvent event = MotionEvent.obtain(down, time, action, (area.getLeft() + area.getRight()) / 2f,
                (area.getTop() + area.getBottom()) / 2f + dy, 0);
        // Every event goes to tvCenter, while its position is taken from the chosen area, so each
        // area is reached by its coordinates on that surface.
        activity.findViewById(R.id.tvCenter).dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due, including
        // delayed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField looks only at the given class, so type must be the class that declares
        // the field, not a subclass.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
