/*
 * Drives the Language settings page of MainActivity the way a user reaches it. startMain brings up
 * the test server, Wi-Fi and the player service, stores the server's languages and launches main;
 * openLanguages then clicks through More, Settings and Language, and choose taps a row and
 * confirms its dialog. The first test checks what a choice causes with the server up: missing sora
 * names and reciter translations are fetched, the locale switches, the player gets a close action
 * and MainActivity is started again. The second checks that with the server stopped only a
 * language whose data is already stored is accepted.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.DataBaseHelper;
import my.gardatra.mp3quran.data.api.language.LanguageCallback;
import my.gardatra.mp3quran.data.api.language.LanguagesApi;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.fragments.SettingsFragment;
import my.gardatra.mp3quran.ui.fragments.language.LanguageSettingsFragment;

/** Settings → Language: the list, the data the chosen language lacks, the switch and the restart. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * The Robolectric application; the database, the current locale and the started intents that
     * the assertions read all go through it.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void choosingALanguageFetchesWhatItLacksSwitchesStopsThePlayerAndRestartsMain() throws Exception {
        MainActivity main = startMain();
        DataBaseHelper db = DataBaseHelper.getDefaultInstance(app);
        // Empties the stored language list after main has started, so the three rows awaited below
        // are not the ones storeLanguages saved.
        TableUtils.clearTable(db.getConnectionSource(), Language.class);
        // Removes the French sora names and reciter translations, so choosing French must fetch
        // both; the assertions at the end check that they are back.
        forget(SoraLanguage.class, "_french");
        forget(ReciterTranslation.class, "_french");

        RecyclerView list = openLanguages(main);
        // choose only searches the rows already laid out, so the adapter must exist and hold all
        // three languages first.
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        choose(list, "_french");

        // Finishing is the first sign that the restart has begun; the assertions below hold only
        // after that.
        assertTrue(TestSupport.runUntil(main::isFinishing));
        assertEquals("_french", Locale.getCurrent(app));
        // The switch also changes the JVM's default locale, checked here through its two-letter
        // language code.
        assertEquals("fr", java.util.Locale.getDefault().getLanguage());
        assertTrue(SoraLanguage.getSoraNameCount(app, "_french") > 0);
        assertTrue(ReciterPersistor.isTranslationsForRecitersExist(app, "_french"));
        assertTrue(startedService("music.player.close"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownOnlyALanguageWithItsDataStoredCanBeChosen() throws Exception {
        MainActivity main = startMain();
        // Only the French sora names are removed, and English is made current, so a refused choice
        // can be seen as the locale staying English.
        forget(SoraLanguage.class, "_french");
        Locale.setCurrent(app, "_english");
        RecyclerView list = openLanguages(main);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // The server stops only after the list has loaded, so the rows are present but nothing
        // more can be fetched.
        TestSupport.stopServer();

        choose(list, "_french");
        TestSupport.settle();
        assertFalse(main.isFinishing());
        assertEquals("_english", Locale.getCurrent(app));

        choose(list, "_arabic");
        assertTrue(TestSupport.runUntil(main::isFinishing));
        assertEquals("_arabic", Locale.getCurrent(app));
    }

    /**
     * Deletes every row of the table whose languageKey column equals the key; the table must have
     * a column of that name.
     */
    private static void forget(Class<?> table, String languageKey) throws Exception {
        DeleteBuilder<?, ?> delete = DataBaseHelper.getDefaultInstance(ApplicationProvider.getApplicationContext()).getDao(table).deleteBuilder();
        delete.where().eq("languageKey", languageKey);
        delete.delete();
    }

    private static boolean startedService(String action) {
        Application app = ApplicationProvider.getApplicationContext();
        // Each getNextStartedService call removes the intent it returns, so this scan consumes the
        // queue up to the first match, or all of it when it returns false.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (action.equals(intent.getAction())) return true;
        }
        return false;
    }

    /** Taps the language's row and confirms the dialog. */
    private static void choose(RecyclerView list, String languageKey) {
        String name = Locale.getLanguageName(languageKey);
        View row = null;
        // Rows are cast to TextView and matched by the language's display name; when several
        // match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) row = list.getChildAt(i);
        }
        // The name is the failure message, so a language that is not laid out is named in the
        // report.
        assertNotNull(name, row);
        row.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static MainActivity startMain() throws Exception {
        // The server and Wi-Fi must be ready before storeLanguages, which fetches from the server,
        // and before main starts.
        TestSupport.startServer();
        TestSupport.setWifi(true);
        TestSupport.hostPlayerService();
        storeLanguages();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    /** More → Settings → Language, as the user opens it. */
    private static RecyclerView openLanguages(MainActivity main) {
        // Each click waits until the next screen is resumed before its views are looked up; the
        // More sheet is a DialogFragment, so its rows are found through its dialog.
        main.findViewById(R.id.nav_more).performClick();
        assertTrue(TestSupport.runUntil(() -> shown(main, "MoreBottomSheetFragment") != null));
        ((DialogFragment) shown(main, "MoreBottomSheetFragment")).requireDialog().findViewById(R.id.settingsLayout).performClick();
        assertTrue(TestSupport.runUntil(() -> shown(main, SettingsFragment.TAG) != null));
        shown(main, SettingsFragment.TAG).requireView().findViewById(R.id.languageLayout).performClick();
        assertTrue(TestSupport.runUntil(() -> shown(main, LanguageSettingsFragment.TAG) != null));
        // The Language page's root view is the list itself.
        return (RecyclerView) shown(main, LanguageSettingsFragment.TAG).requireView();
    }

    private static Fragment shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is only added, not yet resumed, counts as absent, so the waits above do
        // not act on a half-started screen.
        return fragment != null && fragment.isResumed() ? fragment : null;
    }

    /** Stores the server's languages, as the splash does before it opens main. */
    private static void storeLanguages() {
        Application app = ApplicationProvider.getApplicationContext();
        LanguagesApi.getLanguages(app, LanguagesApi.getURL(app), new LanguageCallback() {
            @Override public void onSuccess(List<Language> languages) { LanguagePersistor.update(app, languages); }
            // A failed fetch stores nothing, so it shows up as the count wait below timing out and
            // its assertion failing.
            @Override public void onFailure() { }
        });
        assertTrue(TestSupport.runUntil(() -> Language.getLanguagesCount(app) == 3));
    }
}
