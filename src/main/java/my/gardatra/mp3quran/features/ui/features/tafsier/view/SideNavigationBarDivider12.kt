/*
 * Draws a thin underline in textColor across the full width of the area it is drawn behind, for
 * use as a drawBehind block; the line sits 2 sp above the bottom edge.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import my.gardatra.mp3quran.theme.textColor

public object SideNavigationBarDivider12 : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        with(drawBehind) {
            val strokeWidth = 0.3.dp.toPx()
            // At density 2 and font scale 1, 2.sp is 4 px, so a 48 px tall area gets its line at y
            // = 44.
            val y = size.height - 2.sp.toPx()
            drawLine(
                color = textColor,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = strokeWidth
            )
        }
    }
}
