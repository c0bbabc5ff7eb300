/*
 * Draws a thin, full-width line in the text colour just above the bottom edge of a list item.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import my.gardatra.mp3quran.theme.textColor

private object ListItemDividerDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.run {
            val strokeWidth = 0.3.dp
            // The offset is in sp, so it follows the font scale: at density 2 and font scale 1, a
            // 100px item gets the line at y=96.
            val dividerYOffset = size.height - 2.sp.toPx()

            drawLine(
                color = textColor,
                start = Offset(0f, dividerYOffset),
                end = Offset(size.width, dividerYOffset),
                strokeWidth = strokeWidth.toPx(),
            )
        }
    }
}
