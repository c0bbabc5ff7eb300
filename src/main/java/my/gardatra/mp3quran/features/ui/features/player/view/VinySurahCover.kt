/*
 * Draws a square vinyl record: a ring shape with a small central hole clips a record background,
 * and the given cover image sits in the middle at half size, clipped to the same ring. Both images
 * turn by the caller's rotationDegrees, so spinning comes from the caller changing that value over
 * time.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import my.gardatra.mp3quran.R

@Composable
fun VinylAlbumCover(
    modifier: Modifier = Modifier,
    rotationDegrees: Float = 0f,
    painter: Painter
) {
    // The outline is built from the size of whatever it clips, so the outer Box and the half-size
    // cover each get their own ring, with a hole scaled to that size.
    val shape = object : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
        ): Outline {
            val path = Path().apply {
                // The outer disc is inset 4 px at the left and 3 px at the top but only 1 px at
                // the right and bottom.
                addOval(Rect(4f, 3f, size.width - 1, size.height - 1))
            }
            // The same inset is used on all four sides and is taken from the height alone. On a
            // 210 px square it is 100, so the hole runs from 100 to 110, about 4.8% of the width.
            val centerHole = size.height / 2.1f
            val path2 = Path().apply {
                addOval(
                    Rect(
                        left = centerHole,
                        top = centerHole,
                        right = size.width - centerHole,
                        bottom = size.height - centerHole
                    )
                )
            }
            val difference = Path().apply {
                // Removing the inner oval from the outer one leaves a ring, so content in the hole
                // is clipped away.
                op(path, path2, PathOperation.Difference)
            }
            return Outline.Generic(path = difference)
        }
    }

    Box (
        modifier = modifier
            .aspectRatio(1f)
            .clip(shape),
        contentAlignment = Alignment.TopStart
    ) {

        // background
        Image (
            painter = painterResource(id = R.drawable.vinyl_background),
            contentDescription = "Vinyl Background",
            modifier = Modifier
                .fillMaxSize()
                .rotate(rotationDegrees)
        )

        Image(
            painter = painter,
            contentDescription = "Song cover",
            modifier = Modifier
                .fillMaxSize(0.5f)
                .rotate(rotationDegrees)
                .aspectRatio(1f)
                .align(Alignment.Center)
                .clip(shape)
        )

    }
}
