package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * Square player button drawn from a drawable; the whole square is the tap target.
 */
@Composable
fun ControlButton(iconId: Int, buttonSize: Dp, onClick: () -> Unit) {
    Image(
        painter = painterResource(id = iconId),
        contentDescription = null,
        modifier = Modifier
            .size(buttonSize)
            .clickable(onClick = onClick)
    )
}
