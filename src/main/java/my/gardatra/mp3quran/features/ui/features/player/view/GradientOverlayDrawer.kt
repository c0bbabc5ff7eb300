/*
 * Draws the wrapped content first, then paints a left-to-right blue gradient over it with the
 * Color blend mode. That mode keeps the content's luminance and takes hue and saturation from the
 * gradient.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import my.gardatra.mp3quran.theme.blue_100
import my.gardatra.mp3quran.theme.blue_95

private object GradientOverlayDrawer : (ContentDrawScope) -> Unit {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        // blue_100 is listed twice, so it holds across the left half and then shifts to blue_95 by
        // the right edge.
        val gradient = listOf(blue_100, blue_100, blue_95)
        // Draw the original content
        contentDrawScope.drawContent()
        // Overlay with a horizontal gradient
        contentDrawScope.drawRect(
            brush = Brush.horizontalGradient(colors = gradient),
            blendMode = BlendMode.Color,
        )
    }
}
