/*
 * A full-screen Compose player for tafsir audio. It takes the chosen surah, tafsir and surah list
 * from static companion fields that newInstance fills, and hands them to AudiosViewModel on first
 * creation to build a playlist and start playback. screenContent collects the view model's
 * playerStatus flow and copies each status into local Compose state, which drives the title,
 * play/pause icon, slider and time labels. User actions go back to the view model as pause,
 * resume, seek, next and previous calls. A MediaSession is created with the content and released
 * in onDestroy, and leaving by back or home stops the audio.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.session.MediaSession
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent

import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.with
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.AndroidEntryPoint

import io.bloco.core.domain.models.Soar
import io.bloco.core.domain.models.Tafasir

import java.util.ArrayList

import me.gardatra.audiomodule.model.PlayerStatus

import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.features.ui.features.player.view.ControlButton
import my.gardatra.mp3quran.features.ui.features.player.view.SurahPlayerActivity
import my.gardatra.mp3quran.features.ui.features.player.view.TrackSlider
import my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel.TafseerViewModel
import my.gardatra.mp3quran.theme.MP3Quran_newTheme
import my.gardatra.mp3quran.theme.blue_100
import my.gardatra.mp3quran.theme.white
import my.gardatra.mp3quran.theme.yellow
import my.gardatra.mp3quran.utils.ToolUtils
import my.gardatra.mp3quran.utils.player.AudiosViewModel

@AndroidEntryPoint
class TafseerPlayer : Hilt_TafseerPlayer() {

    /**
     * Obtained from ViewModelProvider inside the setContent block; being lateinit, any read before
     * that runs throws.
     */
    lateinit var viewModel: TafseerViewModel

    companion object {
        /**
         * The surah, tafsir and list are handed over through these process-wide fields rather than
         * Intent extras, so newInstance must have run in the same process before onCreate reads
         * them, or the lateinit reads throw.
         */
        lateinit var soar :Soar
        lateinit var tafasir :Tafasir
        val soarList = ArrayList<Soar>()

        /**
         * Builds the launch Intent and, as a side effect, overwrites the shared companion state.
         * Only fromWhere travels in the Intent itself; a second call replaces the fields of any
         * earlier call.
         */
        fun newInstance(
            mActivity: Context?,
            tafasir:Tafasir,
            soar:Soar,
            soarList :List<Soar>,
            fromWhere: Int
        ) =
            Intent(mActivity, TafseerPlayer::class.java).apply {
                putExtra("from_where", fromWhere)
                this@Companion.soar=soar
                this@Companion.tafasir=tafasir
                // The list is cleared before addAll so it holds exactly the caller's items instead
                // of appending to a previous launch's list.
                this@Companion.soarList.clear()
                this@Companion.soarList.addAll(soarList)
            }
    }
    /**
     * Shared by the composable and by the back, home and destroy callbacks; every playback command
     * on this screen goes through it.
     */
    lateinit var audiosViewModel: AudiosViewModel;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            setContent {
                // ViewModelProvider returns the same instances across configuration changes, so
                // playback state survives a rotation.
                viewModel=ViewModelProvider(this)[TafseerViewModel::class.java]
                audiosViewModel=ViewModelProvider(this)[AudiosViewModel::class.java]

                // A null bundle means a fresh launch, so the playlist is built and playback starts
                // only then; on recreation the surviving view model keeps the current track
                // instead of restarting at soar.id.
                if (savedInstanceState == null) {
                    audiosViewModel.mapTafserAudioList(soarList,tafasir)
                    audiosViewModel.playAudio( soar.id)
                }

                // Any session from an earlier call is released inside setUpMediaSession, so this
                // line never leaves two sessions alive.
                setUpMediaSession()

                MP3Quran_newTheme {
                    screenContent()
                }
            }
        }
    }

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun screenContent() {
        val isPlaying = remember { mutableStateOf(false) } // Track play/pause state
        val currentPosition = remember { mutableLongStateOf(0L) } // Track current position
        val sliderPosition = remember { mutableLongStateOf(0L) } // Track slider position
        // While true, the PLAYING branch stops copying player positions into sliderPosition, so
        // the thumb stays under the user's finger.
        val isDragging = remember { mutableStateOf(false) } // Track slider drag state
        // Only a positive duration is copied in, so this keeps the last known length and stays 0
        // until the player reports one.
        val totalDuration = remember { mutableLongStateOf(0L)  } // Track total duration
        val reciterName = remember { mutableStateOf("")  } // Track reciter name
        val surahName = remember { mutableStateOf("")  } // Track surah name

        // Until the flow emits, the state starts as audiosViewModel.currentTruckId; the when below
        // goes by runtime type, so a value that is not PLAYING, STOPPED, PREPARING or PAUSED falls
        // to the empty else branch and changes nothing.
        val playerStatus = audiosViewModel.playerStatus.collectAsState(initial = audiosViewModel.currentTruckId)

        when (val status = playerStatus.value) {
            is PlayerStatus.PLAYING -> {
                isPlaying.value =true
                LaunchedEffect(status.position,audiosViewModel.isAudioPlaying()) {
                    currentPosition.longValue = status.position
                }
                // The position is written during composition, so the elapsed-time text uses the
                // new value in this same pass rather than waiting for the effect.
                currentPosition.longValue=status.position

                // Keyed on position, this effect runs once per reported position, and the drag
                // check keeps a seek in progress from being overwritten.
                LaunchedEffect(status.position) {
                    if (!isDragging.value) {
                        sliderPosition.longValue = status.position
                    }
                }

                LaunchedEffect(status.duration) {
                    if(status.duration  > 0){
                        totalDuration.longValue = status.duration
                    }
                }

                // Title and reciter are refreshed only while playing; if the view model has no
                // current item, the previous names stay on screen.
                val currentAudiosView=audiosViewModel.getCurrentAudiosView()
                if(currentAudiosView !=null){
                    surahName.value="${currentAudiosView.title}"
                    reciterName.value="${currentAudiosView.reciterName}"
                }
            }
            is PlayerStatus.STOPPED -> {
                // Only STOPPED clears isPlaying from the flow; in the paused case the flag is set
                // by the play/pause button's own handler.
                isPlaying.value=false
            }
            is PlayerStatus.PREPARING -> {
            }
            is PlayerStatus.PAUSED -> {
                // In the paused case the slider is snapped to the last recorded position, for
                // example after a seek while paused.
                LaunchedEffect(currentPosition.longValue) {
                    sliderPosition.longValue= currentPosition.longValue
                }
            }
            else-> {
            }

        }

        Box(modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ){
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The back button has no icon content and goes through the overridden
                // onBackPressed, so it also stops the audio.
                IconButton(
                    onClick = {
                        onBackPressed()
                    },
                    content = {
                    }
                )
                Spacer(modifier = Modifier.height(25.dp))
            }
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_player_background),
                    contentDescription = null,
                    modifier = Modifier
                        .graphicsLayer { alpha = 2f }
                        .drawWithContent {
                            // The background is drawn first and then overlaid with a horizontal
                            // yellow, blue, yellow gradient in BlendMode.Color. That mode keeps
                            // the image's luminosity and takes hue and saturation from the
                            // gradient, which tints the artwork rather than covering it.
                            val colors = listOf(yellow, blue_100,yellow)
                            drawContent()
                            drawRect(
                                brush = Brush.horizontalGradient(colors),
                                blendMode = BlendMode.Color
                            )
                        }
                        .matchParentSize(),
                    contentScale = ContentScale.FillBounds
                )
            }


            Box(modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ){
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AnimatedContent(targetState = 0, transitionSpec = {
                        scaleIn()
                            .plus(fadeIn()) with scaleOut().plus(fadeOut())
                    }, label = "") {
                        HorizontalDivider(thickness = 1.dp, color = Color.White)
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    AnimatedContent(
                        targetState = 0,
                        transitionSpec = {
                            scaleIn().plus(fadeIn()) with scaleOut().plus(fadeOut())
                        }, label = ""
                    ) {
                        Text(
                            text = surahName.value,
                            color = white,
                            fontSize = 20.sp,
                            style = TextStyle(fontWeight = FontWeight.Bold)
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp)) // Add some space below the text

                    Row(
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Previous button
                        ControlButton(R.drawable.ic_previous, 70.dp) {
                            audiosViewModel.previousTrack()
                        }

                        Spacer(modifier = Modifier.width(20.dp))

                        // Play/Pause button
                        ControlButton(
                            iconId = if (isPlaying.value) R.drawable.ic_pause else R.drawable.ic_play,
                            buttonSize = 170.dp,
                            onClick = {
                                if (isPlaying.value) {
                                    audiosViewModel.pauseAudio() // Pause playback
                                } else {
                                    audiosViewModel.resumeAudio() // Resume playback
                                }
                                isPlaying.value = audiosViewModel.isAudioPlaying()
                            }
                        )

                        Spacer(modifier = Modifier.width(20.dp))

                        // Next button
                        ControlButton(R.drawable.ic_next, 70.dp) {
                            audiosViewModel.nextTrack() // Skip to the next track
                        }
                    }

                    // Track slider
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 90.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Dragging only moves the local slider value. The seek is sent once, when
                        // the drag ends, and currentPosition is set first so the elapsed time
                        // jumps at once instead of waiting for the next PLAYING status.
                        TrackSlider(
                            value = sliderPosition.longValue.toFloat(),
                            onValueChange = { newValue ->
                                isDragging.value = true
                                sliderPosition.longValue = newValue.toLong()
                            },
                            onValueChangeFinished = {
                                isDragging.value = false
                                currentPosition.longValue = sliderPosition.longValue
                                audiosViewModel.seekToPosition(sliderPosition.longValue)
                            },
                            songDuration = totalDuration.longValue.toFloat(),
                        )

                        // Current time and remaining time
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = ToolUtils.convertToText(currentPosition.longValue),
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(8.dp),
                                color = Color.White,
                                style = TextStyle(fontWeight = FontWeight.Bold)
                            )

                            // Remaining time is total minus elapsed, in the units the player
                            // reports; with total 300000 and position 120000 the label shows
                            // convertToText(180000). While the duration is still 0 and the
                            // position is, say, 5000, left is negative and the label is blank.
                            val left = totalDuration.longValue - currentPosition.longValue
                            Text(
                                text = if (left >= 0) ToolUtils.convertToText(left) else "",
                                modifier = Modifier.padding(8.dp),
                                color = Color.White,
                                style = TextStyle(fontWeight = FontWeight.Bold)
                            )
                        }
                    }

                }
            }

        }

    }

    private var mediaSession: MediaSession? = null

    fun setUpMediaSession(){

        // Releasing first means repeated calls never leak an older session before the field is
        // replaced.
        mediaSession?.release()
        // Both flags ask the platform to route hardware media buttons and transport controls to
        // this session.
        mediaSession = MediaSession(this, "SurahPlayer").apply {
            isActive = true
            setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);

            // From Android S onward a PendingIntent must declare mutability, so FLAG_MUTABLE is
            // used there. Older versions use FLAG_UPDATE_CURRENT, which refreshes any existing
            // PendingIntent with the same request code 99 instead of creating another.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val flags = PendingIntent.FLAG_MUTABLE
                // The session activity opens SurahPlayerActivity, not this screen, when the system
                // media UI is tapped.
                val mediaButtonIntent = Intent(this@TafseerPlayer, SurahPlayerActivity::class.java)
                val innerIntent = PendingIntent.getActivity(this@TafseerPlayer, 99, mediaButtonIntent, flags)
                setSessionActivity(innerIntent)
            }
            else {
                val flags = PendingIntent.FLAG_UPDATE_CURRENT
                val mediaButtonIntent = Intent(this@TafseerPlayer, SurahPlayerActivity::class.java)
                val innerIntent = PendingIntent.getActivity(this@TafseerPlayer, 99, mediaButtonIntent, flags)
                setSessionActivity(innerIntent)
            }

        }
    }


    override fun onDestroy() {
        // The session is released and nulled before super.onDestroy, so no active session outlives
        // the activity.
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        Log.e("onBackPressed","onBackPressed")
        // Audio is stopped before dispatching back, so leaving this screen never leaves tafsir
        // playback running in the background.
        audiosViewModel.stopAudio()
        onBackPressedDispatcher.onBackPressed()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On a home key press, audio is stopped and the leave hint is run directly. Returning true
        // consumes the event, so the default key handling does not run for it.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            audiosViewModel.stopAudio()
            onUserLeaveHint() // called when the user is leaving the app
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * When the user leaves, playback stops and the activity finishes unless it is already
     * finishing. In the home-key path this means stopAudio is called twice.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // This callback is called when the user is leaving the app or pressing the home button
        if (!isFinishing) {
            audiosViewModel.stopAudio()
            finish() // Finish the activity or perform other cleanup tasks
        }
    }

}
