/*
 * Copies the current playback position into the slider state so the slider moves to it.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.runtime.MutableLongState

fun syncSliderPosition(
    sliderPosition: MutableLongState,
    currentPosition: MutableLongState,
) {
    sliderPosition.longValue = currentPosition.longValue
}
