/*
 * Checks how the app handles audio files already on disk. Starting MainActivity marks tracks whose
 * files exist as downloaded. With the migration flag unset, it moves a moshaf folder under its
 * reciter's folder. The two workers flagged in ApiPreferences move files from the old external
 * folder into the app's folder and rename them to digit names. Each test writes small files, sets
 * the flags, starts MainActivity through startMain and inspects the files and track rows. The
 * After method puts the three flags back so one test's settings do not carry into the next.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;

import my.gardatra.mp3quran.data.api.language.LanguageCallback;
import my.gardatra.mp3quran.data.api.language.LanguagesApi;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.worker.FilesMigrationWorker;
import my.gardatra.mp3quran.worker.SanitizeDownloadDirectoryWorker;

/** Downloaded files: the start-up check that marks them, the folder migration and the two file workers. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFilesTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The preferences singleton is shared by all tests in the process, which is why the flags must
     * be reset after each one.
     */
    private final ApiPreferences preferences = ApiPreferences.getInstance(app);

    @After
    public void backToTheFirstRunFlags() {
        // Migration marked done and both worker flags off: a later MainActivity start then runs
        // neither the folder move nor the workers unless a test sets them.
        preferences.setBoolean(app.getString(R.string.settings_migration_done), true);
        preferences.setBoolean("should_migrate_files", false);
        preferences.setBoolean("should_sanitize_download_directories", false);
    }

    @Test
    public void mainMarksTracksDownloadedWhoseFilesExist() throws Exception {
        String local = TrackPersistor.getLocalPath(app);
        // Folder names carry a name and an id: reciter 1, moshaf 101, sura 113 give
        // Amin_001/Hafs_101/Sora_113.mp3, the track checked below.
        write(new File(local, "Amin_001/Hafs_101/Sora_113.mp3"));
        write(new File(local, "Amin_001/Hafs_101/cover.jpg"));
        // Marked done so the start-up check sees the files where they were written, before any
        // folder move.
        preferences.setBoolean(app.getString(R.string.settings_migration_done), true);

        startMain();
        assertTrue(Track.getTrack(app, 1, 101, 113).isDownloaded());
        Track other = Track.getTrack(app, 1, 101, 114);
        // Track 114 may be missing from the database or stored but not downloaded; either passes.
        assertTrue(other == null || !other.isDownloaded());
    }

    @Test
    public void recitersScreenMovesAMoshafFolderUnderItsReciterOnce() throws Exception {
        String local = TrackPersistor.getLocalPath(app);
        // A folder named only by moshaf 201, with no reciter level above it.
        File old = write(new File(local, "old_201/Sora_002.mp3"));
        preferences.setBoolean(app.getString(R.string.settings_migration_done), false);

        startMain();
        // The move runs after the start returns, so the test waits for the flag to turn true.
        assertTrue(TestSupport.runUntil(() -> preferences.getBoolean(app.getString(R.string.settings_migration_done))));
        String reciter = ReciterPersistor.getReciter(app, 2).getReciter().getReciterDefaultName();
        // The new path nests the moshaf under its reciter: reciter 2 becomes <reciter name>_002
        // and moshaf 201 becomes <moshaf name>_201.
        File moved = new File(local, reciter + "_002/" + Moshaf.getMoshaf(app, 201).getMoshafDefaultName() + "_201/Sora_002.mp3");
        assertTrue(moved.getPath(), moved.exists());
        // The emptied old folder is removed as well.
        assertFalse(old.getParentFile().exists());
        assertTrue(Track.getTrack(app, 2, 201, 2).isDownloaded());
    }

    @Test
    public void flaggedWorkersMoveOldDownloadsIntoTheAppFolderAndRenameThemToIds() throws Exception {
        // The test WorkManager is set up before MainActivity can enqueue the flagged work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        File old = write(new File(Environment.getExternalStorageDirectory(), "mp3quran/Amin_001/Hafs_101/Sora_112.mp3"));
        preferences.setBoolean("should_migrate_files", true);
        preferences.setBoolean("should_sanitize_download_directories", true);

        startMain();
        // Both workers together reduce each name to its digits: Amin_001 becomes 001, Hafs_101
        // becomes 101 and Sora_112.mp3 becomes 112.mp3.
        File renamed = new File(TrackPersistor.getLocalPath(app), "001/101/112.mp3");
        assertTrue(TestSupport.runUntil(renamed::exists));
        // The "tone" content shows the file was moved with its bytes, not recreated.
        assertEquals("tone", new String(Files.readAllBytes(renamed.toPath()), StandardCharsets.UTF_8));
        assertFalse(old.exists());
        // Each worker clears its own flag once done.
        assertFalse(preferences.getBoolean("should_migrate_files"));
        assertFalse(preferences.getBoolean("should_sanitize_download_directories"));
    }

    @Test
    public void renamingKeepsNamesWithoutDigitsAndAMissingOldFolderIsNoFailure() throws Exception {
        String local = TrackPersistor.getLocalPath(app);
        write(new File(local, "notes.txt"));
        write(new File(local, "Sura7.mp3"));
        write(new File(local, "cover.mp3"));
        write(new File(local, "8.mp3"));
        write(new File(local, "Sura8.mp3"));
        // The worker is run directly through doWork on its own executor, with no WorkManager.
        assertEquals(ListenableWorker.Result.success(),
                TestWorkerBuilder.from(app, SanitizeDownloadDirectoryWorker.class, Executors.newSingleThreadExecutor()).build().doWork());
        // notes.txt has no digit in its name and stays as it is; Sura7.mp3 becomes 7.mp3.
        assertTrue(new File(local, "notes.txt").exists());
        assertTrue(new File(local, "7.mp3").exists());
        // The extension's digit does not count, and an existing file is not replaced.
        assertTrue(new File(local, "cover.mp3").exists());
        // Sura8.mp3 stays because 8.mp3 already exists.
        assertTrue(new File(local, "Sura8.mp3").exists());

        // Run with no old external folder present, the migration still reports success.
        assertEquals(ListenableWorker.Result.success(),
                TestWorkerBuilder.from(app, FilesMigrationWorker.class, Executors.newSingleThreadExecutor()).build().doWork());

        // A file that cannot be copied stays in the old folder.
        File kept = write(new File(Environment.getExternalStorageDirectory(), "mp3quran/Sura9.mp3"));
        // A directory made at the target file's path blocks the copy there.
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "mp3quran/Sura9.mp3").mkdirs());
        // Only the file's fate is checked here, not the worker's result.
        TestWorkerBuilder.from(app, FilesMigrationWorker.class, Executors.newSingleThreadExecutor()).build().doWork();
        assertTrue(kept.exists());
    }

    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Four bytes of "tone", so every written file has a nonzero length.
        Files.write(file.toPath(), "tone".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void startMain() throws Exception {
        TestSupport.startServer();
        TestSupport.setWifi(true);
        TestSupport.hostPlayerService();
        storeLanguages();
        // setup runs the activity through create, start and resume, and settle then runs the work
        // it posted.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
    }

    /** Stores the server's languages, as the splash does before it opens main. */
    private static void storeLanguages() {
        Application app = ApplicationProvider.getApplicationContext();
        // The callback arrives later, so the count below is polled until all three languages are
        // stored.
        LanguagesApi.getLanguages(app, LanguagesApi.getURL(app), new LanguageCallback() {
            @Override public void onSuccess(List<Language> languages) { LanguagePersistor.update(app, languages); }
            @Override public void onFailure() { }
        });
        assertTrue(TestSupport.runUntil(() -> Language.getLanguagesCount(app) == 3));
    }
}
