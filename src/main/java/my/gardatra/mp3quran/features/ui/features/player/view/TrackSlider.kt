/*
 * Renders a yellow-themed playback slider that spans zero to the song duration, passing each value
 * change and the end of a drag to the caller's callbacks.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import android.util.Log
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import my.gardatra.mp3quran.theme.paleGrey
import my.gardatra.mp3quran.theme.yellow

@Composable
fun TrackSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    songDuration: Float
) {
    // Log before slider starts
    Log.e("TrackSlider","TrackSlider$value")
    // The value must be in the same units as songDuration; for example, a value of 30000f with a
    // songDuration of 60000f places the thumb halfway.
    Slider(
        value = value,
        onValueChange = { newValue ->
            onValueChange(newValue)
        },
        valueRange = 0f..songDuration,
        onValueChangeFinished = {
            onValueChangeFinished()
        },
        colors = SliderDefaults.colors(
            thumbColor = yellow,
            activeTrackColor = yellow,
            inactiveTrackColor = paleGrey
        )
    )
}
