/*
 * Exercises the pages reached from My Mushaf on the app that DownloadsTest.startMain prepares.
 * Several tests first create data through the app itself (a completed download, a played track, a
 * playlist, a stored preference), then put a page into R.id.fragmentHolder with commitNow and read
 * its rows. The helpers below dig through child fragment managers and nested lists and return null
 * until a view exists, so TestSupport.runUntil can poll them until the page has loaded.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import my.gardatra.mp3quran.business.DownloadManager;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentAddedReciters.RecentAddedRecitersFragment;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.recentAddedVisual.RecentlyAddedStreamingFragment;
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.PlaylistPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.DownloadsViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadsFragment;
import my.gardatra.mp3quran.ui.fragments.playlists.PlaylistFragment;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentlyAddedViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.recentAddedRadios.RecentlyAddedRadioChannelsFragment;
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.RecentlyPlayedViewpagerFragment;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

/** Downloads page, My Mushaf and its show-all pages, recently added, recently played. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    @Test
    public void downloadsPagePlaysMarksMissingFilesAndDeletes() throws Exception {
        MainActivity main = DownloadsTest.startMain();
        // Downloads every track of the moshaf and waits until all are recorded as downloaded; the
        // returned list gives the expected rows.
        List<Track> tracks = download(main, 202);
        // commitNow applies the replacement at once; the tag is what downloadsPage uses to find
        // the pager.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, DownloadsViewpagerFragment.getInstance(), DownloadsViewpagerFragment.TAG).commitNow();
        assertTrue(TestSupport.runUntil(() -> trackRow(main, 0) != null));

        // Tapping the first row must play tracks.get(0), so the page lists a moshaf's rows in the
        // order getTracks returns them.
        trackRow(main, 0).performClick();
        assertEquals(4, BaseApplication.getMusicPlayerManager().getPlayingType());
        assertEquals(tracks.get(0), BaseApplication.getMusicPlayerManager().getPlayingTrack());

        // The search view is the action view of the toolbar's search item; setQuery with false
        // only changes the text, without submitting.
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // The query is sora 112's name in the current locale; exactly one row must then remain:
        // row 0 is present and row 1 is gone.
        search.setQuery(SoraLanguagePersistor.getSoraLanguage(main, 112, Locale.getCurrent(main)).getSoraName(), false);
        assertTrue(TestSupport.runUntil(() -> trackRow(main, 0) != null && trackRow(main, 1) == null));
        // Clearing the query brings back at least three rows.
        search.setQuery("", false);
        assertTrue(TestSupport.runUntil(() -> trackRow(main, 2) != null));

        // With the file behind track 1 deleted, tapping its row shows the not-found toast and
        // marks the stored track as not downloaded.
        new File(TrackPersistor.getTrackLocalPath(main, tracks.get(1))).delete();
        trackRow(main, 1).performClick();
        assertEquals(main.getString(R.string.message_file_notfound), ShadowToast.getTextOfLatestToast());
        assertFalse(TrackPersistor.getTrack(main, tracks.get(1)).isDownloaded());

        // The result is not asserted; the long click on the next line fails anyway if row 0 has
        // not come back after the list refreshed.
        TestSupport.runUntil(() -> trackRow(main, 0) != null);
        // The long click opens an action mode, reached through the page's private mMode field;
        // performIdentifierAction runs its delete item with no flags.
        trackRow(main, 0).performLongClick();
        DownloadsFragment page = downloadsPage(main);
        ((android.view.ActionMode) field(page, "mMode")).getMenu().performIdentifierAction(R.id.action_delete, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is complete only once the stored track is no longer downloaded and its file is
        // gone from disk.
        assertTrue(TestSupport.runUntil(() -> !TrackPersistor.getTrack(main, tracks.get(0)).isDownloaded()));
        assertFalse(new File(TrackPersistor.getTrackLocalPath(main, tracks.get(0))).exists());
    }

    @Test
    public void myMushafShowsItsSectionsAndEachShowAllOpensItsPage() throws Exception {
        MainActivity main = DownloadsTest.startMain();
        // Each section of My Mushaf gets content first: a downloaded moshaf, a track of moshaf 101
        // marked as played, and a playlist named Mine.
        download(main, 202);
        TrackPersistor.updatePlayedDate(main, TrackPersistor.getTracks(main, 101).get(0));
        PlaylistsTest.newPlaylist(main, "Mine");
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.nav_myquran);

        // Parallel arrays: the show-all link in sections[i] must open a page of type pages[i].
        int[] sections = {R.id.recentlyViewed, R.id.downloadedLayout, R.id.recentlyAdded, R.id.playlistLayout};
        Class<?>[] pages = {RecentlyPlayedViewpagerFragment.class, DownloadsViewpagerFragment.class,
                RecentlyAddedViewpagerFragment.class, PlaylistFragment.class};
        for (int i = 0; i < sections.length; i++) {
            // Copied into a local because a lambda can capture only effectively final variables,
            // which the loop counter is not.
            int section = sections[i];
            assertTrue(TestSupport.runUntil(() -> main.findViewById(section) != null
                    && main.findViewById(section).getVisibility() == View.VISIBLE));
            // The show-all link is looked up inside the section, since each section has its own
            // view with that id.
            main.findViewById(section).findViewById(R.id.tvShowAll).performClick();
            Class<?> page = pages[i];
            assertTrue(TestSupport.runUntil(() -> page.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder))));
            // Popping runs synchronously and returns to My Mushaf before the next section is
            // checked, so each show-all must add its page to the back stack.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void recentlyAddedRadiosAreThoseSinceTheStoredDate() throws Exception {
        MainActivity main = DownloadsTest.startMain();
        // Stores a date string under the radios' recently-updated key; the page should then list
        // exactly two radio channels.
        ApiPreferences.getInstance(main).setString(main.getString(R.string.settings_recently_updated_date_radio), "01-06-2024");
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, RecentlyAddedViewpagerFragment.newInstance()).commitNow();
        // Waits only for the radio page's list and adapter; the count is read once, after that.
        assertTrue(TestSupport.runUntil(() -> radios(main) != null && radios(main).getAdapter() != null));
        assertEquals(2, radios(main).getAdapter().getItemCount());
    }

    @Test
    public void recentlyAddedShowsNewestRecitersFirstAndLiveTv() throws Exception {
        MainActivity main = DownloadsTest.startMain();
        RecentlyAddedViewpagerFragment pager = RecentlyAddedViewpagerFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, pager).commitNow();
        ViewPager pages = pager.getView().findViewById(R.id.viewpager);
        // The live stream page is chosen by its localized title rather than by position; with no
        // match, the current page stays.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            if (pages.getAdapter().getPageTitle(i).equals(main.getString(R.string.title_livestream))) pages.setCurrentItem(i);
        }
        assertTrue(TestSupport.runUntil(() -> page(pager, RecentlyAddedStreamingFragment.class) != null
                && page(pager, RecentlyAddedStreamingFragment.class).getAdapter().getItemCount() == 2));

        // Moves to the mirror position: with three pages and page 0 current it becomes 3 - 1 - 0 =
        // 2, the last page, where the reciters page is expected.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1 - pages.getCurrentItem());
        assertTrue(TestSupport.runUntil(() -> page(pager, RecentAddedRecitersFragment.class) != null
                && page(pager, RecentAddedRecitersFragment.class).getChildCount() > 0));
        RecyclerView.ViewHolder first = page(pager, RecentAddedRecitersFragment.class).findViewHolderForAdapterPosition(0);
        // The first row must show reciter 3's translated name, so reciter 3 is listed first.
        assertEquals(ReciterPersistor.getReciter(main, 3).getTranslation().getReciterName(),
                ((TextView) first.itemView.findViewById(R.id.tvReciterName)).getText().toString());
        RecyclerView moshafs = first.itemView.findViewById(R.id.rvMoshaf);
        assertTrue(TestSupport.runUntil(() -> moshafs.getChildCount() > 0));
        // Tapping a moshaf's name opens its sura list in the main holder.
        moshafs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMoshafName).performClick();
        assertTrue(TestSupport.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof SuraListFragment));
        Fragment suras = main.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        // The sura list's moshaf must belong to reciter 3; the default true makes a missing
        // is_downloads_moshaf flag fail as well.
        assertEquals(3, MoshafPersistor.getMoshaf(main, suras.getArguments().getInt("moshaf_id")).getReciterId());
        assertFalse(suras.getArguments().getBoolean("is_downloads_moshaf", true));
    }

    /** The list of the pager's page of the given type. */
    private static RecyclerView page(Fragment pager, Class<? extends Fragment> type) {
        for (Fragment child : pager.getChildFragmentManager().getFragments()) {
            // Returns the page's list only once the page has a view, and null until then, so
            // runUntil can poll it.
            if (type.isInstance(child) && child.getView() != null) return child.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    /** Downloads the moshaf's suras through the app's download manager. */
    private static List<Track> download(MainActivity main, int moshafId) {
        List<Track> tracks = TrackPersistor.getTracks(main, moshafId);
        DownloadManager.getInstance().download(main, tracks);
        // Finishes only when the downloaded count equals the number of tracks.
        assertTrue(TestSupport.runUntil(() -> TrackPersistor.getDownloadedTracksForMoshaf(main, moshafId).size() == tracks.size()));
        return tracks;
    }

    private static DownloadsFragment downloadsPage(MainActivity main) {
        // The pager must have been added with DownloadsViewpagerFragment.TAG; the result is null
        // until its DownloadsFragment child exists.
        Fragment pager = main.getSupportFragmentManager().findFragmentByTag(DownloadsViewpagerFragment.TAG);
        for (Fragment child : pager.getChildFragmentManager().getFragments()) {
            if (child instanceof DownloadsFragment) return (DownloadsFragment) child;
        }
        return null;
    }

    /** The position-th downloaded track row of the first reciter on the Downloads page. */
    private static View trackRow(MainActivity main, int position) {
        DownloadsFragment page = downloadsPage(main);
        // Each step returns null while the page, the reciter list or the row is not yet laid out,
        // so callers can poll with runUntil.
        if (page == null || page.getView() == null) return null;
        RecyclerView reciters = page.getView().findViewById(R.id.rec_ReciterList);
        if (reciters.getChildCount() == 0) return null;
        // Rows are read from the first reciter's nested moshaf list; a position past the laid-out
        // rows gives null.
        RecyclerView rows = reciters.getChildAt(0).findViewById(R.id.rvMoshaf);
        return rows == null || rows.getChildCount() <= position ? null : rows.getChildAt(position);
    }

    private static RecyclerView radios(MainActivity main) {
        // Reads whichever pager is in the holder and returns its radio page's list once that page
        // has a view.
        Fragment pager = main.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        for (Fragment child : pager.getChildFragmentManager().getFragments()) {
            if (child instanceof RecentlyAddedRadioChannelsFragment && child.getView() != null) {
                return child.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own runtime class, not those
        // it inherits.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
