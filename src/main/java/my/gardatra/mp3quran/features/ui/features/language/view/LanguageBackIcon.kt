/*
 * Draws the same black-tinted ic_back icon labelled backIcon; any tap handling must come from
 * whatever hosts it.
 */
package my.gardatra.mp3quran.features.ui.features.language.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import my.gardatra.mp3quran.R

@Composable
fun LanguageBackIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = "backIcon",
        tint = Color.Black,
    )
}
