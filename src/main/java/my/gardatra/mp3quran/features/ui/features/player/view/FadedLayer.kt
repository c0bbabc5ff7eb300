/*
 * Makes a graphics layer partly transparent at a fixed opacity.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.ui.graphics.GraphicsLayerScope

private object FadedLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        // An alpha of 200 on the 0 to 255 scale, about 0.78.
        graphicsLayerScope.alpha = 200f / 255f
    }
}
