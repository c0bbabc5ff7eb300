package my.gardatra.mp3quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.media.MediaBrowserServiceCompat;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;
import stubserver.StubServer;

/** Test helpers: the stand-in API server on the api.base setting's port, and waiting for the main looper. */
public final class TestSupport {
    private static StubServer server;

    static {
        // What the device reports: Retrofit then calls back on the main thread, as on Android.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private TestSupport() {}

    /** Starts the stand-in server once per test JVM, where the build pointed the app (-Dapi.base). */
    public static synchronized StubServer startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(URI.create(System.getProperty("api.base", "http://127.0.0.1:18080")).getPort());
        }
        return server;
    }

    /** Stops the stand-in server, as an unreachable API; the next startServer starts it again. */
    public static synchronized void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /**
     * Android's part for the player service: creates MusicPlayerService, binds the app's media browser to it and
     * hands it each start request the app makes (startForegroundService), as the system would.
     */
    public static ServiceController<MusicPlayerService> hostPlayerService() {
        Application app = ApplicationProvider.getApplicationContext();
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    /** Delivers the start requests made so far to the hosted service. */
    public static void deliverStarts(ServiceController<MusicPlayerService> service) {
        Application app = ApplicationProvider.getApplicationContext();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MusicPlayerService.class.getName())) {
                service.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /** Android's part for the manifest's Firebase provider, which Robolectric does not create: starts Firebase. */
    public static void startFirebase() {
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class,
                "my.gardatra.mp3quran.firebaseinitprovider");
    }

    /** The device is on Wi-Fi (or, with false, offline), as InternetChecker reads it. */
    public static void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper (and its posted delays) until the condition holds or 10 s pass. */
    public static boolean runUntil(BooleanSupplier condition) {
        return runUntil(condition, 10_000);
    }

    /** Lets the main looper and the app's background work run for a while, as a screen settles. */
    public static void settle() {
        runUntil(() -> false, 3_000);
    }

    private static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return condition.getAsBoolean();
    }
}
