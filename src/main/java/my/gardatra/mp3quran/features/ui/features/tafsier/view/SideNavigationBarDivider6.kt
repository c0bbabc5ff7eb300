/*
 * A DrawScope lambda that draws a divider across size.width, 2 sp above the bottom, with a 0.3 dp
 * stroke in textColor.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import my.gardatra.mp3quran.theme.textColor

public object SideNavigationBarDivider6 : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        with(drawBehind) {
            // Pixels come from the DrawScope's density, so the stroke keeps the same physical
            // thickness across screens of different density.
            val strokeWidth = 0.3.dp.toPx()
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
