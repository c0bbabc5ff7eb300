/*
 * Reads the activity's default ViewModelProvider.Factory on each invocation, as a no-argument
 * function usable where a factory producer is expected.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class SurahPlayerViewModelFactory(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
