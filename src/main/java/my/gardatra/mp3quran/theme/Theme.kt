/*
 * Compose theme wrappers and a shared loading spinner. Both themes are plain MaterialTheme with no
 * custom colours.
 */
package my.gardatra.mp3quran.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun MP3Quran_newTheme(content: @Composable (PaddingValues) -> Unit) {
    MaterialTheme {
        // Content always receives empty PaddingValues, which means zero insets on every side.
        content(PaddingValues())
    }
}

@Composable
fun LanguageScreenTheme(content: @Composable () -> Unit) {
    // Content goes straight to MaterialTheme, with no padding argument.
    MaterialTheme(content = content)
}

/**
 * Indeterminate spinner centred in the space it is given; callers name the colour either way.
 */
@Composable
fun LoadingAnimation(circleColor: Color = yellow, color: Color = circleColor) {
    // Fills all the space it is given, so the spinner sits in the middle of that area.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Only color reaches the indicator. circleColor is used only as the default for color.
        CircularProgressIndicator(color = color)
    }
}
