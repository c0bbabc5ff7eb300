/*
 * Returns the activity's ViewModelStore on each call, reading the property only when invoked
 * rather than at construction.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class SurahPlayerViewModelStore(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
