/*
 * Shows a surah player for one reciter: a surah list on the left and a player with track title,
 * previous, play/pause and next controls, a seek slider and elapsed and remaining time on the
 * right. newInstance stores the reciter in the companion, and onCreate sets the Compose content
 * only if a reciter is present. initObservers asks SurahPlayerViewModel for the surahs and, on
 * success, passes them with the reciter to AudiosViewModel and lists them. Tapping a row plays
 * that surah and opens a fresh MediaSession, while screenContent turns AudiosViewModel's
 * playerStatus into local UI state. Back, Home and leaving the app all stop the audio, and leaving
 * also finishes the screen.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.session.MediaSession
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import io.bloco.core.domain.models.Reciter
import io.bloco.core.domain.models.Suwar
import me.gardatra.audiomodule.model.PlayerStatus
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.component.Toast
import my.gardatra.mp3quran.features.ui.features.player.viewmodel.SurahPlayerViewModel
import my.gardatra.mp3quran.theme.LoadingAnimation
import my.gardatra.mp3quran.theme.MP3Quran_newTheme
import my.gardatra.mp3quran.theme.black
import my.gardatra.mp3quran.theme.yellow
import my.gardatra.mp3quran.utils.ToolUtils
import my.gardatra.mp3quran.utils.player.AudiosViewModel

/**
 * Hosts the whole screen as Compose content, and the companion holds the reciter that must be set
 * before the activity is created.
 */
@AndroidEntryPoint
class SurahPlayerActivity : Hilt_SurahPlayerActivity() {

    companion object {
        /**
         * Set only through newInstance, not passed as an intent extra. Without it the activity
         * closes at once. A later newInstance call replaces it for any live instance.
         */
        lateinit var reciter: Reciter

        // The backing field can be checked only from here.
        private val isReciterSet get() = ::reciter.isInitialized

        /**
         * Builds the launch intent with fromWhere as the "from_where" extra, and stores the
         * reciter in the companion as a side effect, so the intent itself does not carry the
         * reciter; nothing in this class reads "from_where".
         */
        fun newInstance(
            mActivity: Context?,
            reciter: Reciter,
            fromWhere: Int,
        ): Intent {
            val intent = Intent(mActivity, SurahPlayerActivity::class.java)
            intent.run {
                putExtra("from_where", fromWhere)
                // Inside run, this is the Intent and the parameter shadows the property, so the
                // Companion label is needed to reach the stored field.
                this@Companion.reciter = reciter
            }
            return intent
        }

    }

    /**
     * Activity-scoped; its getSurah call drives the updateUiState flow collected in initObservers.
     */
    private val viewModel: SurahPlayerViewModel by viewModels()

    /**
     * Assigned during composition in initObservers; ViewModelProvider(this) returns the same
     * activity-scoped instance on each recomposition. Click handlers, key handling and
     * screenContent all read it, so reaching them before the left column first composes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var audiosViewModel: AudiosViewModel

    /**
     * The single session this activity owns; it is replaced on each surah tap and released in
     * onDestroy.
     */
    private var activeMediaSession: MediaSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only newInstance sets the reciter, so a screen restored after the process was killed has
        // none and closes.
        if (!isReciterSet) {
            finish()
            return
        }
        setContent {
            MP3Quran_newTheme {
                screenUi()
            }
        }
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the session does not outlive the activity, and
        // cleared so a late call cannot release it twice.
        activeMediaSession?.release()
        activeMediaSession = null
        super.onDestroy()
    }

    //**Screen Side Menu**
    @Composable
    fun screenUi() {
        // Layers the full-screen background image under the content column.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = R.drawable.ic_splash_bacground),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )


            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 15.dp, top = 15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Splits the width 1:3 between the list and the player. The list column is
                // composed first, so audiosViewModel is assigned before screenContent reads it in
                // the same pass.
                Row {
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        initObservers()
                    }
                    Column(
                        modifier = Modifier.weight(3f),
                        horizontalAlignment = Alignment.Start
                    ) {
                        screenContent()
                    }
                }
            }
        }

    }


    //**Init Observers**
    @Composable
    private fun initObservers() {
        // Keyed on reciter, so the load runs when this enters composition and again only if the
        // companion reciter changes to a different value while composed.
        LaunchedEffect(reciter) {
            viewModel.getSurah(reciter)
        }
        audiosViewModel = ViewModelProvider(this)[AudiosViewModel::class.java]
        val surahUiState by viewModel.updateUiState.collectAsState()
        // Each state is drawn in the left column, so a loading spinner or error toast replaces the
        // list but leaves the player side in place.
        when (surahUiState) {
            is SurahUiState.LoadingFromAPI -> {
                LoadingAnimation(color = yellow)
            }

            is SurahUiState.Success -> {
                // Logs the loaded surah names at error level, on every recomposition in this
                // state.
                Log.e("getSurah", "Success -> Lang: ${(surahUiState as SurahUiState.Success).data.map { it.name }}")
                // Runs on every recomposition while the state stays Success, not once per load.
                audiosViewModel.mapAudioList((surahUiState as SurahUiState.Success).data, reciter)
                SurahList((surahUiState as SurahUiState.Success).data)
            }

            is SurahUiState.ErrorFromAPI -> {
                Toast(R.string.api_error)
            }

            else -> {}

        }

    }


    /**
     * One row per surah, with its number in a yellow circle and its name. A tap plays surah.id and
     * starts a new media session, and the row is followed by a spacer and a one-pixel rule.
     */
    @Composable
    fun ListItem(surah: Suwar) {
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .clickable {
                        // Playback is started before the session is recreated; the session sets up
                        // no callback here.
                        audiosViewModel.playAudio(surah.id)

                        setUpMediaSession()
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = surah.id.toString(),
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .width(25.dp)
                        .height(25.dp)
                        .drawBehind {
                            // With no radius or center given, drawCircle uses half the shorter
                            // side at the center, so the 25dp box gets a 12.5dp-radius circle
                            // behind the number.
                            drawCircle(color = yellow)
                        },
                    color = black,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold)),
                    textAlign = TextAlign.Center

                )

                Text(
                    text = surah.name,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .weight(3f),
                    color = black,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.frutiger_lt_arabic_65_bold))
                )


            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Divider line under the item
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // Drawn at y = 0 of an empty row, so the line sits on the row's top edge; a
                    // strokeWidth of 1f is one pixel at any density.
                    drawLine(
                        color = black,
                        start = Offset(0f, 0f),
                        end = Offset(size.width, 0f),
                        strokeWidth = 1f
                    )
                }
        ) {

        }
    }


    /**
     * A back button above a lazy list of surahs; with the default empty list only the back button
     * shows.
     */
    @Composable
    fun SurahList(list: List<Suwar> = ArrayList()) {
        Row {
            // Goes through the activity's onBackPressed, so audio is stopped before navigating
            // back.
            IconButton(
                onClick = {
                    onBackPressed()
                }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "Arrow back",
                    modifier = Modifier
                        .width(30.dp)
                        .height(30.dp),
                    alignment = Alignment.CenterStart
                )

            }
            Spacer(modifier = Modifier.height(25.dp))
        }
        LazyColumn(
            modifier = Modifier
                .padding(vertical = 4.dp)
        ) {
            // No key is given, so items are identified by position in the list.
            items(list) { surah ->
                ListItem(surah)
            }
        }
    }


    /**
     * Holds the player UI state in remembered holders and updates them from playerStatus on each
     * recomposition. The play/pause and slider callbacks receive the State objects rather than
     * their values, so they can write to the same holders the UI reads.
     */
    @Composable
    private fun screenContent() {

        // The holder is kept as well as the delegate because SurahPlayerPlayPauseAction is given
        // the State itself.
        val isPlayingState = remember { mutableStateOf(false) }
        var isPlaying by isPlayingState

        // audioProgress feeds the elapsed and remaining labels, while remainTime is the slider's
        // value and isDraggingState keeps playback from moving the slider during a drag.
        val audioProgressState = remember { mutableLongStateOf(0) }
        var audioProgress by audioProgressState
        val remainTimeState = remember { mutableLongStateOf(0) }
        var remainTime by remainTimeState
        val isDraggingState = remember { mutableStateOf(false) }
        // Set only in the PLAYING branch, so it stays 0 until playback first reports a duration,
        // and the slider's maximum is 0 until then.
        var audioDuration by remember { mutableLongStateOf(0) }
        var artistName by remember { mutableStateOf("") }

        var trackName by remember { mutableStateOf("") }

        // The value given to collectAsState is used until the flow first emits; after that the
        // latest status picks the branch on each recomposition.
        when (val playerStatus = audiosViewModel.playerStatus.collectAsState(audiosViewModel.currentTruckId).value) {
            is PlayerStatus.PLAYING -> {
                isPlaying = true
                LaunchedEffect(playerStatus.position, audiosViewModel.isAudioPlaying()) {
                    audioProgress = playerStatus.position
                }
                // Written during composition, so the elapsed label follows each emitted position.
                audioProgress = playerStatus.position
                LaunchedEffect(playerStatus.position) {
                    // While playing, each position update moves remainTime, except during a slider
                    // drag.
                    if (!isDraggingState.value) remainTime = playerStatus.position
                }
                LaunchedEffect(playerStatus.duration) {
                    audioDuration = playerStatus.duration
                }

                // If this returns null, the previous title and reciter name stay on screen.
                val audiosView = audiosViewModel.getCurrentAudiosView()
                if (audiosView != null) {
                    trackName = audiosView.title.toString()
                    artistName = audiosView.reciterName.toString()
                }
            }

            is PlayerStatus.STOPPED -> {
                // Only the play flag is cleared; the progress, slider and time labels keep their
                // last values.
                isPlaying = false
            }

            is PlayerStatus.PREPARING -> {

            }

            is PlayerStatus.PAUSED -> {
                // Runs on entering PAUSED and whenever audioProgress changes while paused, so the
                // slider moves back to the elapsed position; for example, progress 42000 puts the
                // slider at 42000.
                LaunchedEffect(audioProgress) {
                    remainTime = audioProgress
                }

            }


            else -> {}


        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(50.dp), contentAlignment = Alignment.TopStart
            ) {
                // The 0.99 alpha forces an offscreen layer, so the DstIn gradient masks only this
                // image, which stays opaque at the top and fades to transparent at the bottom.
                Image(
                    painter = painterResource(R.drawable.madina_player),
                    contentDescription = null,
                    modifier = Modifier
                        .graphicsLayer { alpha = 0.99f }
                        .drawWithContent {
                            drawContent()
                            drawRect(
                                brush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent)),
                                blendMode = BlendMode.DstIn
                            )
                        }
                        .matchParentSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AnimatedContent(
                        0,
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        label = ""
                    ) {
                    }
                    Spacer(modifier = Modifier.height(8.dp))

                    // The target state is fixed at 0, so no fade runs; a new trackName only
                    // recomposes the Text.
                    AnimatedContent(
                        0,
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        label = ""
                    ) {

                        Text(text = trackName)
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Previous Track
                        ControlButton(R.drawable.ic_previous, 70.dp) {
                            // Moves to the previous track in AudiosViewModel; the UI updates only
                            // when playerStatus emits.
                            audiosViewModel.previousTrack()

                        }
                        Spacer(modifier = Modifier.width(20.dp))

                        // Start/Pause
                        ControlButton(
                            if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
                            170.dp,
                            SurahPlayerPlayPauseAction(isPlayingState, this@SurahPlayerActivity)
                        )

                        Spacer(modifier = Modifier.width(20.dp))

                        ControlButton(R.drawable.ic_next, 70.dp) {
                            audiosViewModel.nextTrack()
                        }
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 90.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Slider Section

                        TrackSlider(
                            remainTime.toFloat(),
                            onValueChange = SurahPlayerSeekChange(remainTimeState, isDraggingState),
                            onValueChangeFinished = SurahPlayerSeekFinished(audioProgressState, remainTimeState, isDraggingState, this@SurahPlayerActivity),
                            audioDuration.toFloat()
                        )

                        // Duration and Progress
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top

                        ) {
                            // Elapsed time, taken from the last PLAYING position.
                            Text(
                                text = ToolUtils.convertToText(audioProgress), modifier = Modifier
                                    .weight(1f)
                                    .padding(8.dp), color = Color.White,
                                style = TextStyle(fontWeight = FontWeight.Bold)


                            )




                            // For example, a duration of 180000 and a progress of 45000 give
                            // 135000, which is formatted; if progress passes the duration, the
                            // label shows an empty string instead of a negative time.
                            val timeLeft = audioDuration - audioProgress
                            Text(
                                text = if (timeLeft >= 0) ToolUtils.convertToText(timeLeft) else "",
                                modifier = Modifier.padding(8.dp),
                                color = Color.White,
                                style = TextStyle(fontWeight = FontWeight.Bold),
                            )

                        }
                    }

                }
            }
        }

    }


    /**
     * Replaces any earlier session with a new active one tagged "SurahPlayer" that declares
     * media-button and transport handling. Its session activity is a PendingIntent that reopens
     * this activity with no extras, so a reopened screen depends on the companion reciter still
     * being set.
     */
    private fun setUpMediaSession() {
        activeMediaSession?.release()
        val mediaSession = MediaSession(this, "SurahPlayer")
        activeMediaSession = mediaSession
        mediaSession.isActive = true

        mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or
                MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS)

        // From API 31 a PendingIntent must state mutability, so FLAG_MUTABLE is used there and
        // FLAG_UPDATE_CURRENT below it; request code 99 is the same on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val MediaIntent = Intent(this, SurahPlayerActivity::class.java)
            val pendingIntentForSession = PendingIntent.getActivity(this, 99, MediaIntent, PendingIntent.FLAG_MUTABLE)
            mediaSession.setSessionActivity(pendingIntentForSession)
        }
        else {
            val MediaIntent = Intent(this, SurahPlayerActivity::class.java)
            val pendingIntentForSession = PendingIntent.getActivity(this, 99, MediaIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            mediaSession.setSessionActivity(pendingIntentForSession)
        }

    }

    /**
     * A Home key event stops audio and runs the leave-hint path, which finishes the screen;
     * returning true consumes the event, and every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_HOME){
            audiosViewModel.stopAudio()
            onUserLeaveHint()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Stops audio before handing the back press to the dispatcher.
     */
    override fun onBackPressed() {
        Log.e("onBackPressed", "onBackPressed")
        audiosViewModel.stopAudio()
        this.onBackPressedDispatcher.onBackPressed()


    }
    /**
     * The isFinishing guard skips the stop and finish when the activity is already closing, for
     * example after the Home key path has finished it.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if(!isFinishing) {
            audiosViewModel.stopAudio()
            finish()
        }
    }

}
