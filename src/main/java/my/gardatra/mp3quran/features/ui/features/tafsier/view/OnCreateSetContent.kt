/*
 * Wraps the activity's screen in the app theme: invoking it applies MP3Quran_newTheme and hands
 * the theme's content slot to OnCreateThemeContent.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

import androidx.compose.runtime.Composable
import my.gardatra.mp3quran.theme.MP3Quran_newTheme

internal class OnCreateSetContent(private val activity: TafseerActivity): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Theme flags are left at their defaults
        MP3Quran_newTheme {
            OnCreateThemeContent(activity)(it)
        }
    }


}
