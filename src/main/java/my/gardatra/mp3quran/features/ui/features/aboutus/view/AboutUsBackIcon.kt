/*
 * Draws the ic_back drawable as a black-tinted Material 3 icon labelled backIcon, with no click
 * handling of its own.
 */
package my.gardatra.mp3quran.features.ui.features.aboutus.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import my.gardatra.mp3quran.R

@Composable
fun AboutUsBackIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = "backIcon",
        tint = Color.Black,
    )
}
