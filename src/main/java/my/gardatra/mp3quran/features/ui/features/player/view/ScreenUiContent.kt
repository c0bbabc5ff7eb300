/*
 * Content lambda that ignores its PaddingValues, draws the activity's screen UI, and then assigns
 * the activity's AudiosViewModel.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import my.gardatra.mp3quran.utils.player.AudiosViewModel

private class ScreenUiContent(private val activity: SurahPlayerActivity) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(it: PaddingValues) {
        activity.screenUi()
        // A ViewModelProvider owned by the activity returns the same instance for this class, so
        // the repeat assignment on each composition keeps one view model.
        activity.audiosViewModel = ViewModelProvider(activity)[AudiosViewModel::class.java]
    }
}
