/*
 * Handles each slider move by setting the dragging flag and recording the thumb value; no seek
 * happens here.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class SurahPlayerSeekChange(
    private val sliderPosition: MutableLongState,
    private val isDragging: MutableState<Boolean>
) : Lambda<Unit>(1),
    Function1<Float, Unit> {
    override fun invoke(it: Float) {
        isDragging.value = true
        // The conversion truncates toward zero, so 1234.9f becomes 1234.
        sliderPosition.longValue = it.toLong()
    }
}
