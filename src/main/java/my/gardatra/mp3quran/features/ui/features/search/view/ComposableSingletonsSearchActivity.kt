/*
 * Holds two composable lambdas as single shared instances. The first draws the default search
 * icon, with no content description and tinted with the theme's onSurface color. The second takes
 * padding values and emits nothing.
 */
package my.gardatra.mp3quran.features.ui.features.search.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsSearchActivityKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    @JvmField
    val lambda_2: @Composable (PaddingValues) -> Unit = {
    }
}
