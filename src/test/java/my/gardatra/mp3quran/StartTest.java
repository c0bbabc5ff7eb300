/*
 * Robolectric tests of the app's start. They check the first-run preferences and the 114 seeded
 * suras, and that a version-1 database is upgraded without losing a downloaded track. They also
 * check the splash screen, which shows either the language dialog or the try-again layout
 * depending on whether the API server answers. The tests share TestSupport's server and Wi-Fi
 * state and PlayerTest's process reset.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import my.gardatra.mp3quran.data.DataBaseHelper;
import my.gardatra.mp3quran.data.model.Sora;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

/** The app's start: the Application's first-run setup and the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunSetsItsFlagsAndSeedsTheSuras() {
        // Robolectric creates the Application and runs its onCreate before the test, so the
        // first-run setup has already happened by this line.
        App app = ApplicationProvider.getApplicationContext();
        ApiPreferences preferences = ApiPreferences.getInstance(app);
        assertTrue(preferences.getBoolean(app.getString(R.string.settings_continues_play_key)));
        assertTrue(preferences.getBoolean(app.getString(R.string.settings_migration_done)));
        assertEquals(114, Sora.getSoraCount(app));
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedKeepingItsDownloadedTracks() throws Exception {
        App app = ApplicationProvider.getApplicationContext();
        // The default helper is closed before its file is deleted and rebuilt, so no open handle
        // outlives the replaced database.
        DataBaseHelper.getDefaultInstance(app).close();
        File file = app.getDatabasePath("mp3Quran.sqlite");
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This is the version-1 schema: three tables, with Track still holding isDownloaded. The
        // single downloaded row (sura 113, reciter 101) is what the upgrade must keep.
        old.execSQL("CREATE TABLE Language (languageId INTEGER PRIMARY KEY, languageName TEXT, languageKey TEXT)");
        old.execSQL("CREATE TABLE Track (relationId INTEGER PRIMARY KEY AUTOINCREMENT, soraId INTEGER, reciterId INTEGER, isDownloaded BOOLEAN)");
        old.execSQL("CREATE TABLE TrackPlaylist (relationId INTEGER PRIMARY KEY AUTOINCREMENT, soraId INTEGER, reciterId INTEGER, playlistId INTEGER)");
        old.execSQL("INSERT INTO Track (soraId, reciterId, isDownloaded) VALUES (113, 101, 1)");
        old.setVersion(1);
        old.close();

        // Resetting process state before init lets the rebuilt version-1 file be opened as at a
        // new start. The reset after the asserts leaves later tests that state too.
        PlayerTest.freshProcess();
        DataBaseHelper.init(app);
        // After the upgrade the track looked up by reciter 101 and sura 113 must still be
        // downloaded, and all 114 suras must be seeded again.
        assertTrue(Track.getTrack(app, 101, 113).isDownloaded());
        assertEquals(114, Sora.getSoraCount(app));
        PlayerTest.freshProcess();
    }

    @Test
    public void splashOffersTheServersLanguages() throws Exception {
        // With the server up and Wi-Fi on, the splash fetches the languages and lists them in a
        // dialog. The test expects the server's three.
        TestSupport.startServer();
        TestSupport.setWifi(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && languageList(ShadowDialog.getLatestDialog()).getAdapter().getItemCount() == 3));
    }

    @Test
    public void splashOffersTryAgainWhenTheServerIsUnreachable() {
        // Wi-Fi stays on, so the failure comes from the stopped server and not from the offline
        // check.
        TestSupport.setWifi(true);
        TestSupport.stopServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // settle gives the failed request about 3 s of looper time before the layout is read.
        TestSupport.settle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tryAgainLayout).getVisibility());
    }

    private static RecyclerView languageList(Dialog dialog) {
        return dialog.findViewById(R.id.rvLanguages);
    }
}
