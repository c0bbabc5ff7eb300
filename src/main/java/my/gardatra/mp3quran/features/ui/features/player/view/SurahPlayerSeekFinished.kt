/*
 * Completes a slider drag: it clears the dragging flag, copies the slider value into the shown
 * position and asks the view model to seek there.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class SurahPlayerSeekFinished(
    private val currentPosition: MutableLongState,
    private val sliderPosition: MutableLongState,
    private val isDragging: MutableState<Boolean>,
    private val activity: SurahPlayerActivity
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        seek()
    }

    private fun seek() {
        // this is when actual seek has to happen
        isDragging.value = false
        currentPosition.longValue = sliderPosition.longValue
        // The seek uses the same value just written to currentPosition, so the displayed position
        // and the player's target agree.
        activity.audiosViewModel.seekToPosition(sliderPosition.longValue)
    }
}
