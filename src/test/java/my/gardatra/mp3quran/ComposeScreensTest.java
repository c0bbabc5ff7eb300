/*
 * Drives each Compose screen under Robolectric. A test launches an activity through launch, which
 * records its controller for tearDown to end. It then waits with TestSupport.runUntil until the
 * expected texts show in the screen's semantics tree, and invokes the nodes' semantics actions
 * (OnClick, SetText, SetProgress) the way a touch or typing would. Navigation is checked by
 * reading the next started intent from the application's shadow, and a test launches that intent
 * itself only when it goes on to drive the next screen. The helpers find semantics properties by
 * their name strings on the unmerged tree of whatever Compose root view the window holds.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.ProgressBarRangeInfo;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.bloco.core.domain.AppSharedData;
import io.bloco.core.domain.models.Moshaf;
import io.bloco.core.domain.models.Reciter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlow;
import me.gardatra.audiomodule.interactors.ShufflePlaylist;
import me.gardatra.audiomodule.model.PlayerStatus;
import my.gardatra.mp3quran.features.ui.features.aboutus.view.AboutUsActivity;
import my.gardatra.mp3quran.features.ui.features.language.view.LanguageActivity;
import my.gardatra.mp3quran.features.ui.features.player.view.SurahPlayerActivity;
import my.gardatra.mp3quran.features.ui.features.reciters.view.CloseAppConfirmation;
import my.gardatra.mp3quran.features.ui.features.reciters.view.RecitersActivity;
import my.gardatra.mp3quran.features.ui.features.search.view.SearchActivity;
import my.gardatra.mp3quran.features.ui.features.tafsier.view.TafseerActivity;
import my.gardatra.mp3quran.features.ui.features.tafsier.view.TafseerPlayer;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.utils.player.AudiosViewModel;
import my.gardatra.mp3quran.utils.player.PlayerUseCases;

/** The Compose screens, each launched as the host does, against the stand-in server; driven through their semantics. */
@RunWith(RobolectricTestRunner.class)
public class ComposeScreensTest {
    /**
     * The context all launched screens share; its shadow queues the activities they start, which
     * nextStarted takes off in order.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Controllers of every activity started through launch in the current test, in launch order;
     * tearDown walks this list, so an activity built any other way is not ended by it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The loading animation never ends; frames then run only as the clock moves (TestSupport.runUntil).
        ShadowChoreographer.setPaused(true);
        // Every test's screens load their data from this server; the player test calls startServer
        // again only to read its base URL.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Ends the screens and lets their last frame run, so Compose's frame dispatch is free for the next test.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // With the choreographer paused, frames run only as the looper clock moves, so advancing
        // the clock by a fixed second, not merely idling, is what runs the callbacks the destroyed
        // screens posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void recitersGridOpensEachScreenAndAsksBeforeExiting() {
        // A null intent lets Robolectric build a default one for the class, as a plain start of
        // the screen would.
        RecitersActivity reciters = launch(RecitersActivity.class, null);
        // containsAll passes whatever order the three names come in and whatever other texts the
        // grid shows.
        assertTrue(TestSupport.runUntil(() -> texts(reciters).containsAll(List.of("أمين", "بلال", "كريم"))));
        // Each menu click is followed by reading the started intent, so the four entries are
        // checked one after another while none of those screens is actually run.
        click(reciters, reciters.getString(R.string.tafsier));
        assertEquals(TafseerActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(reciters, reciters.getString(R.string.change_lang));
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(reciters, reciters.getString(R.string.search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(reciters, reciters.getString(R.string.about_us));
        assertEquals(AboutUsActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(reciters, "بلال");
        assertEquals(SurahPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The chosen reciter is read back from the static property on SurahPlayerActivity's
        // companion, not from the intent.
        assertEquals("بلال", SurahPlayerActivity.Companion.getReciter().getName());

        // Back does not close the app at once: the grid starts the confirmation screen and
        // finishes itself, as the next three assertions check.
        reciters.onBackPressed();
        Intent confirmation = nextStarted();
        assertEquals(CloseAppConfirmation.class.getName(), confirmation.getComponent().getClassName());
        assertTrue(reciters.isFinishing());
        // The confirmation runs with the exact intent the grid sent, so any extras it carries
        // reach it.
        CloseAppConfirmation confirm = launch(CloseAppConfirmation.class, confirmation);
        click(confirm, confirm.getString(R.string.go_back));
        Intent back = nextStarted();
        assertEquals(RecitersActivity.class.getName(), back.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TASK tests that bit alone; an intent with NEW_TASK and
        // CLEAR_TASK both set still compares equal.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void chosenLanguageIsSavedAndTheAppRestartsAtItsSplash() {
        LanguageActivity languages = launch(LanguageActivity.class, null);
        // Waiting for one served language name ensures the list has loaded before the click looks
        // for it.
        assertTrue(TestSupport.runUntil(() -> texts(languages).contains("Français")));
        click(languages, "Français");
        // No looper work runs between the click and this read, so the locale must already be saved
        // by the click handler itself.
        assertEquals("fr", new AppSharedData(app).getAppLanguage().getLocale());
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(languages.isFinishing());
    }

    @Test
    public void searchFiltersTheRecitersAndOpensThePlayer() {
        SearchActivity search = launch(SearchActivity.class, null);
        // field returns null until a node with SetText exists, which is what this wait polls for.
        assertTrue(TestSupport.runUntil(() -> field(search) != null));
        // The full reciter list is awaited after tapping the field and before any query is typed.
        action(field(search), "OnClick", Function0.class).invoke();
        assertTrue(TestSupport.runUntil(() -> texts(search).contains("أمين")));
        // SetText takes an AnnotatedString with no spans; the query "بلا" matches "بلال" but not
        // "أمين", so the filtered list must keep one and drop the other.
        action(field(search), "SetText", Function1.class).invoke(new AnnotatedString("بلا", Collections.emptyList(), Collections.emptyList()));
        // Both conditions are read again on every pass, so the wait ends only once the filter has
        // been applied.
        assertTrue(TestSupport.runUntil(() -> texts(search).contains("بلال") && !texts(search).contains("أمين")));
        click(search, "بلال");
        assertEquals(SurahPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("بلال", SurahPlayerActivity.Companion.getReciter().getName());
    }

    @Test
    public void suraPlayerPlaysThroughPlayerCenterWithItsControls() throws Exception {
        String server = TestSupport.startServer().baseUrl() + "/media/1/101/";
        // The moshaf lists six suras in the order 1, 2, 3, 112, 113, 114, and previous and next
        // below step through that order.
        Reciter reciter = new Reciter(1, "A", List.of(new Moshaf(101, 11, "Hafs", server, "1,2,3,112,113,114", 6)), "Amin");
        SurahPlayerActivity player = launch(SurahPlayerActivity.class, SurahPlayerActivity.Companion.newInstance(app, reciter, 0));
        click(player, "آل عمران");
        AudiosViewModel audio = player.getAudiosViewModel();
        // Tapping the "آل عمران" row selects track id 3.
        assertEquals(3L, audio.getCurrentTruckId());
        // Playing: the slider takes the track's length.
        assertTrue(TestSupport.runUntil(() -> audio.isAudioPlaying() && sliderEnd(player) > 0));
        // Three quarters of the slider's range: a range ending at 200 gives a seek target of 150.
        float seekTo = sliderEnd(player) * 0.75f;
        List<SemanticsNode> controls = unlabelledButtons(player); // previous, play/pause, next
        // The middle control toggles, and pausing takes effect at once, so no wait comes before
        // the assertion.
        action(controls.get(1), "OnClick", Function0.class).invoke();
        assertFalse(audio.isAudioPlaying());
        // The seek is made while paused, so the resume that follows must start at or after this
        // point, which the position check below relies on.
        action(slider(player), "SetProgress", Function1.class).invoke(seekTo);
        action(controls.get(1), "OnClick", Function0.class).invoke();
        assertTrue(TestSupport.runUntil(() -> audio.isAudioPlaying() && status(audio) instanceof PlayerStatus.PLAYING));
        // seekTo is cut to a long before the comparison, so a target of 150.6 needs a position of
        // at least 150.
        assertTrue(((PlayerStatus.PLAYING) status(audio)).getPosition() >= (long) seekTo);
        action(controls.get(2), "OnClick", Function0.class).invoke();
        // Next from sura 3 moves to 112, the following entry in the moshaf list, not to 4.
        assertEquals(112L, audio.getCurrentTruckId());
        action(controls.get(0), "OnClick", Function0.class).invoke();
        action(controls.get(0), "OnClick", Function0.class).invoke();
        // Two presses of previous from 112 move to 3 and then to 2.
        assertEquals(2L, audio.getCurrentTruckId());
        // Resuming while playing keeps playing; after a second pause, resuming still plays.
        assertTrue(TestSupport.runUntil(audio::isAudioPlaying));
        // Resuming while already playing is checked at once, with no wait.
        audio.resumeAudio();
        assertTrue(audio.isAudioPlaying());
        audio.pauseAudio();
        // Two pauses in a row and then one resume must end in playing again.
        audio.pauseAudio();
        audio.resumeAudio();
        assertTrue(TestSupport.runUntil(audio::isAudioPlaying));
        // Turning shuffle on and then off both take effect.
        ShufflePlaylist shuffle = ((PlayerUseCases) PlayerServiceTest.field(audio, AudiosViewModel.class, "playerUseCases")).getShufflePlaylist();
        assertTrue(shuffle.invoke());
        assertTrue(shuffle.invoke());

        // Restored after its process was killed, the screen has no reciter and closes.
        PlayerTest.clear(SurahPlayerActivity.class, "reciter");
        // With the static reciter cleared and a bare intent, the screen finishes during setup, so
        // isFinishing is already true when launch returns.
        assertTrue(launch(SurahPlayerActivity.class, new Intent(app, SurahPlayerActivity.class)).isFinishing());
    }

    @Test
    public void tafseerGridOpensTheTafseerPlayerOnTheChosenSura() {
        TafseerActivity tafseer = launch(TafseerActivity.class, null);
        assertTrue(TestSupport.runUntil(() -> texts(tafseer).contains("البقرة")));
        // Tapping "البقرة" starts TafseerPlayer; launching that intent opens it on track id 2, as
        // checked below.
        click(tafseer, "البقرة");
        Intent intent = nextStarted();
        assertEquals(TafseerPlayer.class.getName(), intent.getComponent().getClassName());
        TafseerPlayer player = launch(TafseerPlayer.class, intent);
        assertTrue(TestSupport.runUntil(() -> !texts(player).isEmpty()));
        assertEquals(2L, player.getAudiosViewModel().getCurrentTruckId());
        // After loading, the sura list held on TafseerPlayer's companion has three entries.
        assertEquals(3, TafseerPlayer.Companion.getSoarList().size());
    }

    @Test
    public void aboutShowsTheAppsTextsAndGoesBack() {
        AboutUsActivity about = launch(AboutUsActivity.class, null);
        assertTrue(TestSupport.runUntil(() -> texts(about).containsAll(
                List.of(about.getString(R.string.about_ar), about.getString(R.string.about_en)))));
        // The first node in tree order that has OnClick is tapped, and doing so must finish the
        // screen.
        action(nodes(about).stream().filter(n -> value(n, "OnClick") != null).findFirst().get(), "OnClick", Function0.class).invoke();
        assertTrue(about.isFinishing());
    }

    /**
     * setup runs create, start and resume; the controller is stored before that, so a screen that
     * finishes during setup is still ended in tearDown.
     */
    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns from the shadow's queue, so successive calls
        // yield the starts in order; a null fails the test at once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The screen's Compose nodes (unmerged), laid out as a frame would. */
    private static List<SemanticsNode> nodes(Activity activity) {
        List<SemanticsNode> nodes = new ArrayList<>();
        ViewRootForTest root = composeRoot(activity.getWindow().getDecorView());
        // Before the screen has set its Compose content no root exists, and the empty list makes
        // waiting callers keep polling.
        if (root != null) {
            // Pending snapshot writes are applied and layout is run now, so the tree read next
            // reflects the state an action just changed, without a paused choreographer frame.
            Snapshot.Companion.sendApplyNotifications();
            root.measureAndLayoutForTest();
            // In the unmerged tree each text stays on its own node, so click can find a label and
            // then climb to its clickable ancestor.
            collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        }
        return nodes;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> into) {
        // Pre-order depth-first: a parent comes before its children, so findFirst on this list
        // yields the outermost match in tree order.
        into.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, into);
    }

    private static ViewRootForTest composeRoot(View view) {
        // Depth-first over the view tree, only the first ViewRootForTest found is used.
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest root = composeRoot(((ViewGroup) view).getChildAt(i));
                if (root != null) return root;
            }
        }
        return null;
    }

    private static Object value(SemanticsNode node, String key) {
        // Keys are compared by their name string, such as "Text" or "OnClick"; null means the node
        // lacks the property.
        for (Map.Entry<? extends SemanticsPropertyKey<?>, ?> entry : node.getConfig()) {
            if (entry.getKey().getName().equals(key)) return entry.getValue();
        }
        return null;
    }

    private static <T> T action(SemanticsNode node, String key, Class<T> type) {
        // The lambda is cast to the Kotlin function type the caller names: Function0 for OnClick,
        // Function1 for SetText and SetProgress. A node without the key throws a
        // NullPointerException here.
        return type.cast(((AccessibilityAction<?>) value(node, key)).getAction());
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) {
            Object text = value(node, "Text");
            // The Text value is a list of annotated strings, and each line is added separately
            // through toString.
            if (text != null) for (Object line : (List<?>) text) texts.add(line.toString());
        }
        return texts;
    }

    private static SemanticsNode slider(Activity activity) {
        // Only called after the player is already playing, when get() finds the node; with no
        // slider it throws NoSuchElementException.
        return nodes(activity).stream().filter(n -> value(n, "SetProgress") != null).findFirst().get();
    }

    private static float sliderEnd(Activity activity) {
        return ((ProgressBarRangeInfo) value(slider(activity), "ProgressBarRangeInfo")).getRange().getEndInclusive();
    }

    private static PlayerStatus status(AudiosViewModel audio) {
        // The status is read as the StateFlow's current value, so no collector is needed.
        return (PlayerStatus) ((StateFlow<?>) audio.getPlayerStatus()).getValue();
    }

    /** Taps the clickable node holding the text once it shows, as a finger on it would. */
    private static void click(Activity activity, String text) {
        // The failure message names the missing text, for example "no بلال".
        assertTrue("no " + text, TestSupport.runUntil(() -> texts(activity).contains(text)));
        // A node matches only if its Text list prints as exactly "[text]", that is one line equal
        // to the text; a node holding the text along with other lines is skipped.
        SemanticsNode node = nodes(activity).stream().filter(n -> String.valueOf(value(n, "Text")).equals("[" + text + "]")).findFirst().get();
        while (value(node, "OnClick") == null) node = node.getParent();
        // The loop above climbs from the text node to its nearest ancestor with OnClick; if none
        // has one, getParent reaches null and the lookup throws.
        action(node, "OnClick", Function0.class).invoke();
    }

    private static SemanticsNode field(Activity activity) {
        // orElse(null) instead of get() lets runUntil poll until the field appears.
        return nodes(activity).stream().filter(n -> value(n, "SetText") != null).findFirst().orElse(null);
    }

    /** Clickable nodes with no text or description inside: the icon-only buttons, in screen order. */
    private static List<SemanticsNode> unlabelledButtons(Activity activity) {
        List<SemanticsNode> buttons = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) {
            List<SemanticsNode> inside = new ArrayList<>();
            // collect also adds the node itself, so a node's own Text or ContentDescription rules
            // it out too.
            collect(node, inside);
            if (value(node, "OnClick") != null && inside.stream().allMatch(n -> value(n, "Text") == null && value(n, "ContentDescription") == null)) {
                buttons.add(node);
            }
        }
        return buttons;
    }
}
