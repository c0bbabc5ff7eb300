/*
 * Renders the activity's screenUi inside the theme; the PaddingValues handed in by the theme
 * wrapper are not passed on to screenUi.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal class OnCreateThemeContent(private val activity: TafseerActivity):
    @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(it: PaddingValues) {
        activity.screenUi()
    }

}
