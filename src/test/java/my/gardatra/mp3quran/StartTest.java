package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import my.gardatra.mp3quran.data.model.Sora;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

/** The app's start: the Application's first-run setup and the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunSetsItsFlagsAndSeedsTheSuras() {
        App app = ApplicationProvider.getApplicationContext();
        ApiPreferences preferences = ApiPreferences.getInstance(app);
        assertTrue(preferences.getBoolean(app.getString(R.string.settings_continues_play_key)));
        assertTrue(preferences.getBoolean(app.getString(R.string.settings_migration_done)));
        assertEquals(114, Sora.getSoraCount(app));
    }

    @Test
    public void splashOffersTheServersLanguages() throws Exception {
        TestSupport.startServer();
        TestSupport.setWifi(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && languageList(ShadowDialog.getLatestDialog()).getAdapter().getItemCount() == 3));
    }

    @Test
    public void splashOffersTryAgainWhenTheServerIsUnreachable() {
        TestSupport.setWifi(true);
        TestSupport.stopServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tryAgainLayout).getVisibility());
    }

    private static RecyclerView languageList(Dialog dialog) {
        return dialog.findViewById(R.id.rvLanguages);
    }
}
