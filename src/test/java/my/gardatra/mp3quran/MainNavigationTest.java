/*
 * Walks the classic screens from SplashActivity onward. startMain picks the first language in the
 * splash's dialog, confirms it, and builds MainActivity from the very intent the splash started,
 * so main receives the same extras. One test checks the five bottom-navigation items' titles and
 * icons, the three reciter rows, and that each item brings its fragment into view; the other opens
 * Downloads from the More sheet and checks its two tabs. A hook before each test clears the
 * preferences singleton by reflection.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.ui.fragments.liveStreams.LiveStreamViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.more.MoreBottomSheetFragment;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.DownloadsViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.MyMushafFragment;
import my.gardatra.mp3quran.ui.fragments.reciters.RecitersFragment;
import my.gardatra.mp3quran.ui.fragments.tafasir.TafasirFragment;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

/** The classic screens: from the start to MainActivity, its bottom navigation and the downloads tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    /** Robolectric runs every test in one process: the preferences singleton is dropped, as a fresh start would find it. */
    @Before
    public void freshPreferences() throws Exception {
        // The field must be declared on ApiPreferences itself; if it is renamed, getDeclaredField
        // throws and every test in this class fails here.
        java.lang.reflect.Field instance = ApiPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first null is the receiver, allowed because the field is static; the second is the
        // new value.
        instance.set(null, null);
    }

    @Test
    public void startReachesMainWhoseBottomNavigationOpensEachDestination() throws Exception {
        MainActivity main = startMain();
        BottomNavigationView navigation = main.findViewById(R.id.navigationView);
        // The titles are in menu order: the string at index i must be the title of the i-th menu
        // item.
        int[] titles = {R.string.drawer_item_title_reciters, R.string.drawer_item_title_my_mushaf,
                R.string.drawer_item_title_live, R.string.drawer_item_title_tafasir, R.string.drawer_item_title_more};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(main.getString(titles[i]), navigation.getMenu().getItem(i).getTitle().toString());
            assertNotNull(navigation.getMenu().getItem(i).getIcon());
        }
        // Reciters is the destination shown once main starts, before any item is clicked.
        assertTrue(TestSupport.runUntil(() -> shown(main, RecitersFragment.class)));
        // The stand-in's three reciters, fetched on the first start.
        assertTrue(TestSupport.runUntil(() -> main.<RecyclerView>findViewById(R.id.recyclerView).getAdapter() != null
                && main.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 3));
        // Going to Reciters after three other destinations checks the way back as well as the
        // first display; More comes last.
        open(main, R.id.nav_myquran, MyMushafFragment.class);
        open(main, R.id.nav_live_streaming, LiveStreamViewpagerFragment.class);
        open(main, R.id.nav_tafasir, TafasirFragment.class);
        open(main, R.id.nav_readers, RecitersFragment.class);
        open(main, R.id.nav_more, MoreBottomSheetFragment.class);
    }

    @Test
    public void moreSheetOpensDownloadsWithItsTwoTabs() throws Exception {
        MainActivity main = startMain();
        open(main, R.id.nav_more, MoreBottomSheetFragment.class);
        clickInSheet(main, R.id.downloadsLayout);
        assertTrue(TestSupport.runUntil(() -> shown(main, DownloadsViewpagerFragment.class)));
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // The tab titles are compared as sets, so their order does not matter; Set.of throws on
        // duplicates, so the two titles must differ.
        assertEquals(2, tabs.getTabCount());
        assertEquals(java.util.Set.of(main.getString(R.string.title_quran), main.getString(R.string.title_radio)),
                java.util.Set.of(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString()));
    }

    /** The first start as a user makes it: the splash's language list, the first language, yes; then the screen it opens. */
    private static MainActivity startMain() throws Exception {
        TestSupport.startServer();
        TestSupport.setWifi(true);
        TestSupport.hostPlayerService();
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash's dialog counts as ready only once its language list has at least one row to
        // click.
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.rvLanguages).getChildCount() > 0));
        ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.rvLanguages).getChildAt(0).performClick();
        // android.R.id.button1 is the positive button's view; it may appear only after a language
        // is picked, hence the wait.
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // take it.
        assertTrue(TestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void open(MainActivity main, int itemId, Class<? extends Fragment> destination) {
        // The click goes to the item's own view inside the navigation view, as a tap would.
        main.<BottomNavigationView>findViewById(R.id.navigationView).findViewById(itemId).performClick();
        // The fragment's simple name becomes the failure message, naming the destination that
        // never appeared.
        assertTrue(destination.getSimpleName(), TestSupport.runUntil(() -> shown(main, destination)));
    }

    private static void clickInSheet(MainActivity main, int viewId) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // If no More sheet is present nothing is clicked, and the caller's next wait fails
            // instead.
            if (fragment instanceof MoreBottomSheetFragment) fragment.requireView().findViewById(viewId).performClick();
        }
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A fragment hidden by a transaction stays resumed but its view is not visible, so the
            // visibility check tells the shown destination from hidden ones.
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null
                    && fragment.getView().getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }
}
