/*
 * Fills a pale grey circle centred on the drawing area as a backdrop.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.ui.graphics.drawscope.DrawScope
import my.gardatra.mp3quran.theme.paleGrey

private object BackgroundCircleDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The radius equals the longer side, so a 100 by 40 area gets radius 100 and is fully
        // covered.
        drawScope.drawCircle(
            color = paleGrey,
            radius = drawScope.size.maxDimension,
        )
    }

}
