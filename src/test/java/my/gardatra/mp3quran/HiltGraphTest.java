package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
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
import java.util.List;
import java.util.stream.Collectors;

import io.bloco.core.domain.models.Reciter;
import my.gardatra.mp3quran.features.ui.features.reciters.view.RecitersActivity;
import my.gardatra.mp3quran.features.ui.features.reciters.view.RecitersUiState;
import my.gardatra.mp3quran.features.ui.features.reciters.viewmodel.RecitersViewModel;

/** The Hilt graph behind the Compose screens: App as the Application, view models from Hilt, the Ktor service. */
@RunWith(RobolectricTestRunner.class)
public class HiltGraphTest {
    private ActivityController<RecitersActivity> screen;

    @Before
    public void pauseFrames() {
        // The loading animation never ends; frames then run only as the clock moves (TestSupport.runUntil).
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Ends the screen and lets its last frame run, so Compose's frame dispatch is free for the next test.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void recitersScreenGetsItsViewModelFromHiltAndListsTheServersReciters() throws Exception {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof App);
        TestSupport.startServer();
        RecitersViewModel viewModel = recitersViewModel();
        assertTrue(TestSupport.runUntil(() -> viewModel.getUpdateUiState().getValue() instanceof RecitersUiState.Success));
        List<Reciter> reciters = ((RecitersUiState.Success) viewModel.getUpdateUiState().getValue()).getData();
        assertEquals(List.of("أمين", "بلال", "كريم"), reciters.stream().map(Reciter::getName).collect(Collectors.toList()));
        assertEquals("1,2,3,112,113,114", reciters.get(0).getMoshaf().get(0).getSurahList());
    }

    @Test
    public void aFailedCallBecomesAFailureResult() {
        TestSupport.stopServer();
        RecitersViewModel viewModel = recitersViewModel();
        assertTrue(TestSupport.runUntil(() -> viewModel.getUpdateUiState().getValue() == RecitersUiState.ErrorFromAPI.INSTANCE));
    }

    /** Launches the screen as the host does and takes the view model it holds (the one its Hilt factory made). */
    private RecitersViewModel recitersViewModel() {
        screen = Robolectric.buildActivity(RecitersActivity.class).setup();
        return new ViewModelProvider(screen.get()).get(RecitersViewModel.class);
    }
}
