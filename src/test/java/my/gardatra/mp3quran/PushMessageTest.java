/*
 * Tests that a message given to Mp3QuranFirebaseMessagingService posts a notification, and that
 * the notification's tap intent makes MainActivity either play the named sura or show the moshaf's
 * sura list. receive builds the message, calls onMessageReceived directly, and reads back
 * notification id 0 from the shadow NotificationManager. playRequest drains the services started
 * on the application and keeps the last play request. The FCMNotificationHandler singleton is
 * cleared after each test so a message does not carry into the next.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import my.gardatra.mp3quran.business.fcm.FCMNotificationHandler;
import my.gardatra.mp3quran.business.fcm.Mp3QuranFirebaseMessagingService;
import my.gardatra.mp3quran.data.api.language.LanguageCallback;
import my.gardatra.mp3quran.data.api.language.LanguagesApi;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment;
import my.gardatra.mp3quran.ui.player.manager.AudioRequest;

/** A push message: the notification it posts, and what tapping it opens. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Robolectric's application, whose shadow records started services and whose
     * NotificationManager holds the posted notification.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * FCMNotificationHandler is a process-wide singleton, so without clearing it a message from
     * one test would still be held in the next.
     */
    @After
    public void forgetTheMessage() {
        FCMNotificationHandler.getInstance().clear();
    }

    @Test
    public void aMessageWithASuraPostsANotificationWhoseTapPlaysThatSura() throws Exception {
        // The controller is kept so the tap can be delivered later through the activity's
        // lifecycle.
        ActivityController<MainActivity> main = startMain();
        // Moshaf 101 with sura 112, both passed as strings as message data carries them.
        Notification notification = receive("101", "112");
        assertEquals("New recitation", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Mp3QuranFirebaseMessagingService.NOTIFICATION_CHANNEL_ID, notification.getChannelId());

        // The shadow of the content PendingIntent gives back the Intent it wraps, which is what a
        // tap would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Drains every service start recorded so far, so playRequest sees only the starts caused
        // by the tap.
        while (shadowOf(app).getNextStartedService() != null) { }
        // Pausing, delivering the intent, and resuming is the path a tap takes into an activity
        // that is already running.
        main.pause().newIntent(tap).resume();
        TestSupport.settle();

        AudioRequest request = playRequest();
        assertEquals(112, request.getSoraId());
        assertEquals(101, request.getMoshafId());
        // The url is passed as the assertion message, so a failure shows the url that was actually
        // built.
        assertTrue(request.getUrl(), request.getUrl().endsWith("/112.mp3"));
    }

    @Test
    public void aMessageWithoutASuraOpensTheMoshafsSuraList() throws Exception {
        // Called for its setup (server, wifi, player service, stored languages); the activity it
        // starts is not used.
        startMain();
        Intent tap = shadowOf(receive("102", null).contentIntent).getSavedIntent();
        // Here the tap opens a fresh MainActivity built from the intent, rather than one that is
        // already running.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertTrue(TestSupport.runUntil(() -> opened.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof SuraListFragment));
    }

    /** Delivers the message to the app's messaging service as the host would, and returns the notification it posted. */
    private Notification receive(String moshafId, String surahId) {
        // The body value is the notification text the first test expects; moshafId is always
        // present.
        RemoteMessage.Builder message = new RemoteMessage.Builder("000000000000@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.body", "New recitation").addData("moshafId", moshafId);
        // Without a sura id the message carries only the moshaf, which is the sura-list case.
        if (surahId != null) message.addData("surahId", surahId);
        // Robolectric builds and creates the service, and the callback is then called directly as
        // the host would call it.
        Robolectric.buildService(Mp3QuranFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
        // The notification must be posted under id 0; otherwise this returns null and the
        // assertion fails.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertNotNull(notification);
        return notification;
    }

    private AudioRequest playRequest() {
        AudioRequest request = null;
        // Reads until the queue is empty, keeping the last start whose action is the playing
        // action. Earlier matches are overwritten.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if ("music.player.Playing".equals(intent.getAction())) request = intent.getParcelableExtra("audioRequest");
        }
        assertNotNull(request);
        return request;
    }

    /** The app running on its reciters screen, its data fetched from the stand-in server. */
    private static ActivityController<MainActivity> startMain() throws Exception {
        TestSupport.startServer();
        TestSupport.setWifi(true);
        TestSupport.hostPlayerService();
        // Languages must be stored before MainActivity is set up, because main is built directly
        // here and not through the splash.
        storeLanguages();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        return main;
    }

    /** Stores the server's languages, as the splash does before it opens main. */
    private static void storeLanguages() {
        Application app = ApplicationProvider.getApplicationContext();
        // The fetch finishes on its own schedule, and the wait below is what observes it.
        LanguagesApi.getLanguages(app, LanguagesApi.getURL(app), new LanguageCallback() {
            @Override public void onSuccess(List<Language> languages) { LanguagePersistor.update(app, languages); }
            // A failure stores nothing, so it shows up as the count never reaching 3 and the
            // assertion failing.
            @Override public void onFailure() { }
        });
        // Three is the number of languages the server's data is expected to hold.
        assertTrue(TestSupport.runUntil(() -> Language.getLanguagesCount(app) == 3));
    }
}
