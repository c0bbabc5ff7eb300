/*
 * Covers the settings screen reached from bottom-navigation More. It checks the two switches, and
 * how the mobile-data one changes InternetChecker's verdict. It checks the theme dialog and
 * SplashActivity re-applying the stored theme. It also checks the share, rate, other-apps, contact
 * and About entries. startMain starts the server, turns on Wi-Fi, hosts the player service and
 * stores the languages before building MainActivity. openSettings walks the More sheet to
 * SettingsFragment, and shown only returns fragments that are resumed. The @After method resets
 * the stored theme and the night mode, because AppCompatDelegate's default night mode is static
 * and would otherwise carry into later tests.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import my.gardatra.mp3quran.business.InternetChecker;
import my.gardatra.mp3quran.data.api.language.LanguageCallback;
import my.gardatra.mp3quran.data.api.language.LanguagesApi;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.ui.fragments.AboutFragment;
import my.gardatra.mp3quran.ui.fragments.SettingsFragment;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

/** More → Settings: the switches, the theme, the share/rate/contact links and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final ApiPreferences preferences = ApiPreferences.getInstance(app);

    @After
    public void backToTheDefaultTheme() {
        preferences.setInt(app.getString(R.string.settings_theme_mode_key), 0);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void switchesStoreTheirStateAndMobileDataLetsDownloadsUseTheMobileNetwork() throws Exception {
        // Preferences are written before the fragment opens, so the switches must take their
        // initial states from storage.
        preferences.setBoolean(app.getString(R.string.settings_continues_play_key), true);
        preferences.setBoolean(app.getString(R.string.settings_mobile_data), false);
        SettingsFragment settings = openSettings(startMain());
        CompoundButton continuousPlay = settings.requireView().findViewById(R.id.continuesPlaySettings_value);
        CompoundButton mobileData = settings.requireView().findViewById(R.id.mobileDataSettings_value);
        assertTrue(continuousPlay.isChecked());
        assertFalse(mobileData.isChecked());

        // With an active LTE mobile network and mobile data off, validateNetworkConnection
        // refuses. After the clicks it accepts, and it refuses again once
        // TestSupport.setWifi(false) is called.
        setMobileNetwork(TelephonyManager.NETWORK_TYPE_LTE);
        assertFalse(InternetChecker.validateNetworkConnection(app));
        continuousPlay.performClick();
        mobileData.performClick();
        assertFalse(preferences.getBoolean(app.getString(R.string.settings_continues_play_key)));
        assertTrue(preferences.getBoolean(app.getString(R.string.settings_mobile_data)));
        assertTrue(InternetChecker.validateNetworkConnection(app));
        TestSupport.setWifi(false);
        assertFalse(InternetChecker.validateNetworkConnection(app));
    }

    @Test
    public void aNewerCellularSubtypeIsAMobileNetworkForDownloads() {
        preferences.setBoolean(app.getString(R.string.settings_mobile_data), true);
        // NETWORK_TYPE_NR is the 5G subtype; with mobile data allowed it must count as a usable
        // mobile network.
        setMobileNetwork(TelephonyManager.NETWORK_TYPE_NR);
        assertTrue(InternetChecker.validateNetworkConnection(app));
    }

    @Test
    public void themeChoiceIsAppliedAndKeptAcrossARestart() throws Exception {
        MainActivity main = startMain();
        SettingsFragment settings = openSettings(main);
        settings.requireView().findViewById(R.id.tvNightModeSettings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item position 1 is the second option in the theme list. It must set MODE_NIGHT_YES,
        // store 1, finish main and start a new MainActivity.
        dialog.getListView().performItemClick(null, 1, 1);

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, preferences.getInt(app.getString(R.string.settings_theme_mode_key)));
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Each restart (the splash) applies the stored choice; the order makes each differ from the one before.
        int[] modes = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        // The stored values map to modes by index: 0 is NO, 1 is YES, 2 is FOLLOW_SYSTEM. Starting
        // from YES, stored 2 gives FOLLOW_SYSTEM, then 1 gives YES, then 0 gives NO.
        for (int stored = 2; stored >= 0; stored--) {
            preferences.setInt(app.getString(R.string.settings_theme_mode_key), stored);
            // Creating the splash activity is enough for it to read and apply the stored mode.
            Robolectric.buildActivity(SplashActivity.class).create();
            assertEquals(modes[stored], AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void shareRateOtherAppsContactAndAboutOpenTheirTargets() throws Exception {
        MainActivity main = startMain();
        SettingsFragment settings = openSettings(main);

        settings.requireView().findViewById(R.id.shareAppLayout).performClick();
        // Share and contact arrive wrapped in chooser intents; chosen checks for ACTION_CHOOSER
        // and returns the wrapped EXTRA_INTENT.
        Intent share = chosen(shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getString(R.string.share_android_link)));

        settings.requireView().findViewById(R.id.rateAppLayout).performClick();
        // Rate and other apps start their URL string resources directly as intent data, with no
        // chooser.
        assertEquals(app.getString(R.string.url_rate_app), shadowOf(app).getNextStartedActivity().getDataString());
        settings.requireView().findViewById(R.id.ourAppsLayout).performClick();
        assertEquals(app.getString(R.string.url_other_projects), shadowOf(app).getNextStartedActivity().getDataString());

        settings.requireView().findViewById(R.id.contactLayout).performClick();
        Intent mail = chosen(shadowOf(app).getNextStartedActivity());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(app.getString(R.string.email_contact_us), mail.getData().getSchemeSpecificPart());
        // The mail goes to the contact address as a mailto URI, and its subject ends with the
        // version name shown again on the About screen.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("V3.4.1"));

        settings.requireView().findViewById(R.id.aboutAppLayout).performClick();
        // About is added as a fragment under AboutFragment.TAG; reading version_text waits until
        // that fragment is resumed.
        assertTrue(TestSupport.runUntil(() -> shown(main, AboutFragment.TAG) != null));
        assertEquals("3.4.1", ((TextView) shown(main, AboutFragment.TAG).requireView().findViewById(R.id.version_text)).getText().toString());
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void setMobileNetwork(int subtype) {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow makes a connected, available TYPE_MOBILE network with the given subtype the
        // active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED));
    }

    private static MainActivity startMain() throws Exception {
        TestSupport.startServer();
        TestSupport.setWifi(true);
        TestSupport.hostPlayerService();
        storeLanguages();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    /** Bottom navigation More, then the sheet's Settings tile, as the user opens it. */
    private static SettingsFragment openSettings(MainActivity main) {
        // The More item opens MoreBottomSheetFragment, a DialogFragment, so its settings row is
        // looked up in the fragment's dialog, not in the activity's views.
        main.findViewById(R.id.nav_more).performClick();
        assertTrue(TestSupport.runUntil(() -> shown(main, "MoreBottomSheetFragment") != null));
        ((DialogFragment) shown(main, "MoreBottomSheetFragment")).requireDialog().findViewById(R.id.settingsLayout).performClick();
        assertTrue(TestSupport.runUntil(() -> shown(main, SettingsFragment.TAG) != null));
        return (SettingsFragment) shown(main, SettingsFragment.TAG);
    }

    private static Fragment shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null both when no fragment has the tag and when it is not yet resumed, so
        // callers can poll with runUntil.
        return fragment != null && fragment.isResumed() ? fragment : null;
    }

    /** Stores the server's languages, as the splash does before it opens main. */
    private static void storeLanguages() {
        Application app = ApplicationProvider.getApplicationContext();
        LanguagesApi.getLanguages(app, LanguagesApi.getURL(app), new LanguageCallback() {
            // onFailure does nothing, so a failed fetch only shows up when the count check below
            // fails.
            @Override public void onSuccess(List<Language> languages) { LanguagePersistor.update(app, languages); }
            @Override public void onFailure() { }
        });
        // The server data is expected to supply exactly three languages.
        assertTrue(TestSupport.runUntil(() -> Language.getLanguagesCount(app) == 3));
    }
}
