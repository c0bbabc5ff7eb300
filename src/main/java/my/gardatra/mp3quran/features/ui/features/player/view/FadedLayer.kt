package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.ui.graphics.GraphicsLayerScope

private object FadedLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(p1: GraphicsLayerScope) {
        p1.alpha = 200f / 255f
    }
}
