/*
 * Drives MainActivity's reciter list against the test server fed from stubs/server-data, covering
 * search, the moshaf-type filter, favourites, incremental refresh, retry after a failed load, and
 * a moshaf's sura list. Each test calls open, which builds the activity with the player service
 * hosted and waits for an adapter and a toolbar search item. It also sets the main, activity and
 * list fields that the helpers read. serveReciters swaps the served reciters.json for an edited
 * copy before open. The helpers moshafs and moshafRow walk from a reciter row into its nested
 * moshaf list and return null until the holders are bound, so they are called inside runUntil
 * conditions.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.ReciterWithTranslation;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.fragments.reciters.RecitersAdapter;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

/** Browsing reciters on MainActivity's first screen and opening a moshaf's sura list. */
@RunWith(RobolectricTestRunner.class)
public class RecitersTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    private RecyclerView list;

    @After
    public void close() throws Exception {
        // main is null when a test fails before open; otherwise the activity is paused, stopped
        // and destroyed before PlayerTest.freshProcess runs after every test.
        if (main != null) main.pause().stop().destroy();
        PlayerTest.freshProcess();
    }

    @Test
    public void browsesSearchesFiltersAndFavouritesTheStoredReciters() throws Exception {
        // Karim without his Hafs moshaf: the Hafs filter then leaves him out (the view model re-posts only a changed list).
        serveReciters(json -> json.replaceAll("(?m)^.*\"id\": 301,.*\n", ""));
        open(PlayerTest.firstStart(app));
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 3));
        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();
        // Counts are asserted right after setQuery, with no wait, so the search filters the
        // adapter synchronously: "bil" leaves one of the three reciters, and an empty query
        // restores all three.
        search.setQuery("bil", false);
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());

        // performIdentifierAction runs the toolbar item's action as a tap would; the filter item
        // opens a bottom sheet, from which chooseInSheet picks the type.
        menu().performIdentifierAction(R.id.action_filter, 0);
        chooseInSheet("Hafs - Murattal");
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 2 && moshafs(0) != null
                && moshafs(0).getAdapter().getItemCount() == 1));
        // Invoking the filter item again, with no choice in the sheet, is expected to clear the
        // filter: three reciters again, and two moshafs on the first row.
        menu().performIdentifierAction(R.id.action_filter, 0);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 3 && moshafs(0) != null
                && moshafs(0).getAdapter().getItemCount() == 2));

        // The first press shows favourites only, and with none stored the list swaps to
        // EmptyRecyclerViewAdapter with the empty message; the second press returns to all
        // reciters.
        menu().performIdentifierAction(R.id.action_favourite, 0);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() instanceof EmptyRecyclerViewAdapter));
        assertEquals(app.getString(R.string.reciters_favourite_empty_message), textOf(list, R.id.empty_item_message));
        menu().performIdentifierAction(R.id.action_favourite, 0);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() instanceof RecitersAdapter && moshafRow(0, 0) != null));
        moshafRow(0, 0).findViewById(R.id.ivMoshafFavourite).performClick();
        // The favourite mark is read from storage without waiting, so the tap must store it at
        // once; the third press then lists only the one reciter holding that moshaf.
        assertTrue(Moshaf.getMoshaf(app, 101).isMoshafIsFav());
        menu().performIdentifierAction(R.id.action_favourite, 0);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() instanceof RecitersAdapter && list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void refreshFetchesOnlyRecitersChangedSinceTheLastUpdate() throws Exception {
        Intent first = PlayerTest.firstStart(app);
        open(first);
        // name() looks reciters up by id in the database, not by list position; waiting for
        // "Bilal" confirms the first load is stored before the activity is destroyed.
        assertTrue(TestSupport.runUntil(() -> "Bilal".equals(name(2))));
        main.pause().stop().destroy();
        serveReciters(json -> json.replace("\"eng\": \"Amin\"", "\"eng\": \"Amin 2\"")
                .replace("\"eng\": \"Bilal\"", "\"eng\": \"Bilal 2\""));
        // Storing a last-update date makes the next load a refresh; the assertions expect only
        // reciter 2 to pick up its edited name, while reciter 1 keeps "Amin".
        ApiPreferences.getInstance(app).setString(app.getString(R.string.settings_last_updated_date_reciter), "2024-03-01");
        open(first);
        assertTrue(TestSupport.runUntil(() -> "Bilal 2".equals(name(2))));
        assertEquals("Amin", name(1));
        // After the refresh the stored date must be today in yyyy-MM-dd with English digits; the
        // "0" default would show if nothing had been written.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(new Date()),
                ApiPreferences.getInstance(app).getString(app.getString(R.string.settings_last_updated_date_reciter), "0"));
    }

    @Test
    public void anUnreachableServerOffersTryAgainWhichLoadsTheReciters() throws Exception {
        Intent first = PlayerTest.firstStart(app);
        // Stopping the server before open makes the first load fail, so the list shows one
        // EmptyRecyclerViewAdapter row with the error message and a try-again button.
        TestSupport.stopServer();
        open(first);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() instanceof EmptyRecyclerViewAdapter && list.getChildCount() > 0));
        assertEquals(app.getString(R.string.error_loading_items), textOf(list, R.id.empty_item_message));
        TestSupport.startServer();
        list.getChildAt(0).findViewById(R.id.btTryAgain).performClick();
        // After the server is restarted, the try-again tap must load the three reciters into a
        // RecitersAdapter.
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() instanceof RecitersAdapter && list.getAdapter().getItemCount() == 3));
    }

    @Test
    public void aMoshafsSuraListSearchesSwitchesRewayaAndMarksFavourite() throws Exception {
        open(PlayerTest.firstStart(app));
        assertTrue(TestSupport.runUntil(() -> moshafRow(0, 0) != null));
        // Tapping the first moshaf's name opens its sura list: six suras, narrowed synchronously
        // to one by typing "ikhlas" into searchtext.
        moshafRow(0, 0).findViewById(R.id.tvMoshafName).performClick();
        assertTrue(TestSupport.runUntil(() -> suras() != null && suras().getAdapter() != null));
        assertEquals(6, suras().getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.searchtext)).setText("ikhlas");
        assertEquals(1, suras().getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.searchtext)).setText("");
        assertEquals(6, suras().getAdapter().getItemCount());

        // The sura screen brings its own filter item, so the test waits for it before invoking it;
        // picking Warsh is expected to show four suras and to make ibfav mark moshaf 102.
        assertTrue(TestSupport.runUntil(() -> menu().findItem(R.id.action_filter) != null));
        menu().performIdentifierAction(R.id.action_filter, 0);
        chooseInSheet("Warsh - Murattal");
        assertTrue(TestSupport.runUntil(() -> suras().getAdapter().getItemCount() == 4));
        activity.findViewById(R.id.ibfav).performClick();
        assertTrue(Moshaf.getMoshaf(app, 102).isMoshafIsFav());
    }

    private void open(Intent intent) {
        TestSupport.hostPlayerService();
        // hostPlayerService is called before building, and setup() takes the activity through
        // create, start, resume and visible.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = main.get();
        list = activity.findViewById(R.id.recyclerView);
        // The wait covers the toolbar menu as well, because callers use menu() right after open
        // returns.
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() != null && menu().findItem(R.id.action_search) != null));
    }

    /** Restarts the stand-in server on a copy of its data with reciters.json edited. */
    private static void serveReciters(UnaryOperator<String> edit) throws Exception {
        // Every file of stubs/server-data is copied into a new temporary directory, so only the
        // copy of reciters.json is edited, read and written as UTF-8.
        Path data = Files.createTempDirectory("server-data");
        try (Stream<Path> files = Files.list(Paths.get("stubs/server-data"))) {
            // The cast to Iterable lets a for-each loop run over the stream, which the try block
            // then closes.
            for (Path source : (Iterable<Path>) files::iterator) Files.copy(source, data.resolve(source.getFileName()));
        }
        Path reciters = data.resolve("reciters.json");
        Files.write(reciters, edit.apply(new String(Files.readAllBytes(reciters), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        TestSupport.stopServer();
        // The server is stopped before the property changes and started after, so it starts on the
        // new data directory.
        System.setProperty("stubserver.data", data.toString());
        TestSupport.startServer();
    }

    private String name(int reciterId) {
        ReciterWithTranslation reciter = ReciterPersistor.getReciter(app, reciterId);
        // Returns null while no reciter with that id is stored, so runUntil conditions can poll
        // before the first load.
        return reciter == null ? null : reciter.getTranslation().getReciterName();
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private RecyclerView suras() {
        return activity.findViewById(R.id.recyclerView_sura);
    }

    private RecyclerView moshafs(int reciter) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(reciter);
        // Returns null until the reciter row at that adapter position is laid out.
        return row == null ? null : row.itemView.findViewById(R.id.rvMoshaf);
    }

    private View moshafRow(int reciter, int moshaf) {
        RecyclerView moshafs = moshafs(reciter);
        RecyclerView.ViewHolder row = moshafs == null ? null : moshafs.findViewHolderForAdapterPosition(moshaf);
        return row == null ? null : row.itemView;
    }

    /** Taps the moshaf type named so in the bottom sheet now showing. */
    private void chooseInSheet(String name) {
        // Waits until the sheet's list exists and shows rows, then clicks the first row whose
        // tvMoshafName matches; if no row matches, the test fails.
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvBottomDialog) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvBottomDialog)).getChildCount() > 0));
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rvBottomDialog);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (name.equals(textOf(types.getChildAt(i), R.id.tvMoshafName))) {
                types.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no moshaf type " + name);
    }

    private static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
