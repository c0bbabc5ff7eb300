package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.runtime.MutableLongState
import kotlin.jvm.internal.Lambda

internal class SurahPlayerSeekChange(
    private val sliderPosition: MutableLongState
) : Lambda<Unit>(1),
    Function1<Float, Unit> {
    override fun invoke(it: Float) {
        // Only moves the thumb while dragging; the fraction is truncated, so 12.9 becomes 12.
        sliderPosition.longValue = it.toLong()
    }
}
