package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class SurahPlayerPlayPauseAction(
    private val isPlaying: MutableState<Boolean>,
    private val activity: SurahPlayerActivity,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        togglePlayback()
    }

    private fun togglePlayback() {
        // Play or pause the audio
        if (isPlaying.value) {
            activity.audiosViewModel.pauseAudio() // Pause the audio
        } else {
            activity.audiosViewModel.resumeAudio() // Resume the audio
        }
        // Sync the play/pause state with the player
        isPlaying.value = activity.audiosViewModel.isAudioPlaying()
    }
}
