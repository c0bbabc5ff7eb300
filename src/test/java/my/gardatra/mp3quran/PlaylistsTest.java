/*
 * Robolectric tests that drive MainActivity's playlist screens through their real views and check
 * the outcome in the persistors and the music player manager. Each test gets a running activity
 * from DownloadsTest.startMain and swaps pages into the fragment holder with show. Dialogs and
 * popup menus are answered through Robolectric's shadow state (latest dialog, window list), so
 * each click that opens one must be followed by the matching submitName, pickPlaylist or
 * popupChoose before anything else opens another. After an action, TestSupport.runUntil is called
 * with a condition that already holds, before the results are read.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.player.PlayerPreparedEvent;
import my.gardatra.mp3quran.data.model.Playlist;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.PlaylistPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPlaylistPersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.fragments.playlists.PlayListTracksFragment;
import my.gardatra.mp3quran.ui.fragments.playlists.PlaylistFragment;
import my.gardatra.mp3quran.ui.fragments.sura.SuraListFragment;

/** Playlists created, renamed, deleted; tracks added once; a playlist played, reordered, trimmed. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    /**
     * Rows are located by adapter position: the existing playlist count is taken first, and the
     * new playlist's row is expected at position `before`, the end of the list. The rename and the
     * delete reuse that same position.
     */
    @Test
    public void playlistIsCreatedRenamedAndDeleted() throws Exception {
        MainActivity main = DownloadsTest.startMain();
        PlaylistFragment page = show(main, PlaylistFragment.getInstance());
        int before = PlaylistPersistor.getPlaylists(main).size();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_add_playlist, 0);
        // A blank name is rejected with a toast. The next submitName reads the latest dialog
        // again, so this test relies on the rejected entry leaving that dialog as the latest one.
        submitName("   ");
        assertEquals(main.getString(R.string.enter_playlist_name), ShadowToast.getTextOfLatestToast());
        submitName("Evening");
        assertEquals(before + 1, PlaylistPersistor.getPlaylists(main).size());
        // Looked up by exact name, so this is null unless the stored name is exactly "Evening".
        Playlist created = find(main, "Evening");
        assertNotNull(created);

        RecyclerView rows = page.getView().findViewById(R.id.recyclerView_playLists);
        // Waits until the adapter has laid out the added row before any holder is fetched by
        // position.
        TestSupport.runUntil(() -> rows.getChildCount() == before + 1);
        View row = rows.findViewHolderForAdapterPosition(before).itemView;
        row.findViewById(R.id.playlist_item_btn_menu).performClick();
        // The edit item opens a name dialog, which submitName then fills with the new name.
        popupChoose(main, R.id.action_edit);
        submitName("Night");
        // Read back by the created playlist's id, so the rename must have changed that same record
        // rather than added one.
        assertEquals("Night", PlaylistPersistor.getPlaylist(main, created.getPlaylistId()).getPlaylistName());

        // The holder is fetched again at the same position, since renaming is expected to keep the
        // row in place.
        rows.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.playlist_item_btn_menu).performClick();
        popupChoose(main, R.id.action_delete);
        assertFalse(PlaylistPersistor.isExists(main, created.getPlaylistId()));
    }

    /**
     * Opens the sura list of moshaf 301. The first row's playlist button is tapped twice for the
     * same playlist, then the screen-level button once, and the stored track counts are checked
     * after each stage.
     */
    @Test
    public void suraRowAndMoshafAddTracksOnce() throws Exception {
        MainActivity main = DownloadsTest.startMain();
        Playlist list = newPlaylist(main, "Row adds");
        SuraListFragment suras = DownloadsTest.openSuras(main, 301);
        RecyclerView rows = suras.getView().findViewById(R.id.recyclerView_sura);

        // Two rounds with the same row and the same playlist must still leave a single stored
        // track.
        for (int i = 0; i < 2; i++) {
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibPlaylist).performClick();
            pickPlaylist(list);
        }
        assertEquals(1, TrackPersistor.getTracksFromPlayList(main, list.getPlaylistId()).size());

        // Looked up from the fragment's root rather than from a row, so findViewById returns the
        // first view with this id in the depth-first walk of that hierarchy.
        suras.getView().findViewById(R.id.ibPlaylist).performClick();
        pickPlaylist(list);
        // runUntil returns whether its condition came true, so this polls until the stored count
        // reaches 5. That expected total includes the track already added from the row.
        assertTrue(TestSupport.runUntil(() -> TrackPersistor.getTracksFromPlayList(main, list.getPlaylistId()).size() == 5));
    }

    /**
     * Builds the playlist directly through the persistors, opens it, plays it, drags the first
     * track to the end, and deletes one row. It checks the player's queue and the stored order
     * after each step.
     */
    @Test
    public void openedPlaylistPlaysReordersAndRemoves() throws Exception {
        MainActivity main = DownloadsTest.startMain();
        Playlist list = newPlaylist(main, "Order");
        // Every track of moshaf 302 is added to the playlist, in the order getTracks returns them.
        List<Track> tracks = TrackPersistor.getTracks(main, 302);
        for (Track track : tracks) TrackPlaylistPersistor.addTrackToPlaylist(main, track, list);
        // The local list is extended with another moshaf's track, and index 2 is added to the
        // playlist. The assertions below treat indexes 0, 1 and 2 of this list as the playlist's
        // three tracks, in order.
        tracks.add(TrackPersistor.getTracks(main, 202).get(0));
        TrackPlaylistPersistor.addTrackToPlaylist(main, tracks.get(2), list);

        PlayListTracksFragment page = show(main, PlayListTracksFragment.getInstance(PlayListTracksFragment.TYPE_PLAYLIST, list));
        RecyclerView rows = page.getView().findViewById(R.id.recyclerView_playLists);
        // Three rows are expected, matching the three tracks named above.
        TestSupport.runUntil(() -> rows.getChildCount() == 3);
        // Tapping the first row starts that track with the playlist as the playing context.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, BaseApplication.getMusicPlayerManager().getPlayingType());
        assertEquals(tracks.get(0), BaseApplication.getMusicPlayerManager().getPlayingTrack());
        // The open playlist takes the event the player service posts once the track is prepared.
        DownloadsTest.Events events = new DownloadsTest.Events();
        // SubscriberExceptionEvent is what EventBus posts when a subscriber throws while handling
        // an event. The collector must stay registered until after the post, so a null result
        // means no subscriber failed on the prepared event.
        EventBus.getDefault().register(events);
        EventBus.getDefault().post(new PlayerPreparedEvent(tracks.get(0), 60_000));
        EventBus.getDefault().unregister(events);
        assertNull(events.last(SubscriberExceptionEvent.class));

        // Calling onMove directly does what a drag gesture would do, without simulating touches.
        ItemTouchHelper.Callback drag = dragCallback(page);
        // Trace with order [t0, t1, t2]. Moving 0 to 1 gives [t1, t0, t2], and moving 1 to 2 then
        // gives [t1, t2, t0]. The playing track t0 therefore ends at index 2.
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(2));
        // The playing queue must follow the reorder, both in its contents and in the current track
        // position.
        List<Track> queue = BaseApplication.getMusicPlayerManager().getAlreadyPlayingPlaylist();
        assertEquals(tracks.get(0), queue.get(2));
        assertEquals(2, BaseApplication.getMusicPlayerManager().getTrackPosition());

        // The stored order is read only after the tracks page has been replaced. It matches the
        // trace: t1 first and t0 last.
        show(main, PlaylistFragment.getInstance());
        List<Track> stored = TrackPersistor.getTracksFromPlayList(main, list.getPlaylistId());
        assertEquals(tracks.get(1), stored.get(0));
        assertEquals(tracks.get(0), stored.get(2));

        // A fresh fragment instance is shown, and `page` is reassigned so the reflective reads
        // below see this instance's fields.
        page = show(main, PlayListTracksFragment.getInstance(PlayListTracksFragment.TYPE_PLAYLIST, list));
        RecyclerView again = page.getView().findViewById(R.id.recyclerView_playLists);
        TestSupport.runUntil(() -> again.getChildCount() == 3);
        // A long press starts the page's action mode. Its private mMode is read by reflection to
        // reach the delete item.
        again.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((android.view.ActionMode) field(page, "mMode")).getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Confirms the delete dialog that the action opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.runUntil(() -> true);
        List<Track> left = TrackPersistor.getTracksFromPlayList(main, list.getPlaylistId());
        // After the reorder, row 0 holds tracks.get(1), so that is the track removed, leaving two.
        assertEquals(2, left.size());
        assertFalse(left.contains(tracks.get(1)));
        // Playing after the removal queues only the tracks left.
        again.findViewHolderForAdapterPosition(0).itemView.performClick();
        // List.equals compares element by element in order, so the queue must hold exactly the
        // remaining tracks in their stored order.
        assertEquals(left, BaseApplication.getMusicPlayerManager().getAlreadyPlayingPlaylist());
    }

    /**
     * commitNow applies the replacement synchronously. The wait covers the view being created. The
     * same instance is returned so callers keep a typed reference.
     */
    private static <T extends androidx.fragment.app.Fragment> T show(MainActivity main, T fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, fragment).commitNow();
        TestSupport.runUntil(() -> fragment.getView() != null);
        return fragment;
    }

    /**
     * Always writes into the latest dialog, so it must run right after the click that opened the
     * name dialog.
     */
    private static void submitName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addgroup_ed_add)).setText(name);
        dialog.findViewById(R.id.addplaylist_btn_add).performClick();
        TestSupport.runUntil(() -> true);
    }

    /** Taps the item in the shown popup menu (its list is a window of its own). */
    static void popupChoose(android.app.Activity activity, int itemId) {
        // Lets the popup window be added before the window list is scanned.
        TestSupport.runUntil(() -> true);
        // Robolectric's window manager shadow lists the root view of every window added so far,
        // and the popup menu is one of those windows.
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager());
        // Only the first ListView found depth-first in each window is searched, and items are
        // matched by MenuItem id rather than by title.
        for (View root : windows.getViews()) {
            android.widget.ListView list = find(root, android.widget.ListView.class);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof android.view.MenuItem
                        && ((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                    // A null view is passed because the item listener here is driven by position
                    // and id; the row view itself is not needed.
                    list.performItemClick(null, i, list.getAdapter().getItemId(i));
                    TestSupport.runUntil(() -> true);
                    return;
                }
            }
        }
        // Reached when no window holds an item with that id.
        throw new AssertionError("no popup item " + itemId);
    }

    /**
     * Depth-first search that returns the view itself when it matches, the first match among its
     * descendants otherwise, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks every laid-out row whose title equals the playlist's name, so the target must be on
     * screen. The names from newPlaylist carry a unique suffix, so one row matches.
     */
    private static void pickPlaylist(Playlist playlist) {
        RecyclerView lists = ShadowDialog.getLatestDialog().findViewById(R.id.playlist_list);
        TestSupport.runUntil(() -> lists.getChildCount() > 0);
        for (int i = 0; i < lists.getChildCount(); i++) {
            View row = lists.getChildAt(i);
            android.widget.TextView name = row.findViewById(R.id.textView_listTitle);
            if (name != null && name.getText().toString().equals(playlist.getPlaylistName())) row.performClick();
        }
        TestSupport.runUntil(() -> true);
    }

    /**
     * The System.nanoTime suffix keeps names distinct among playlists that earlier tests already
     * stored. Callers then read the playlist's id from the returned object.
     */
    static Playlist newPlaylist(MainActivity main, String name) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(name + " " + System.nanoTime());
        PlaylistPersistor.update(main, playlist);
        return playlist;
    }

    /**
     * Returns the first stored playlist with exactly this name, or null.
     */
    private static Playlist find(MainActivity main, String name) {
        for (Playlist playlist : PlaylistPersistor.getPlaylists(main)) if (name.equals(playlist.getPlaylistName())) return playlist;
        return null;
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, not its superclasses. A field
     * declared higher up throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The drag callback the fragment gave its ItemTouchHelper (what a drag gesture drives). */
    private static ItemTouchHelper.Callback dragCallback(PlayListTracksFragment page) throws Exception {
        // Two reflective hops: the fragment's mItemTouchHelper, then that helper's private
        // mCallback.
        return (ItemTouchHelper.Callback) field(field(page, "mItemTouchHelper"), "mCallback");
    }
}
