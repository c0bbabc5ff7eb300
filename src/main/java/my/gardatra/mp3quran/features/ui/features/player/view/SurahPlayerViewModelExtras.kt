/*
 * Supplies ViewModel creation extras from the optional producer, or else the activity's default
 * extras.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class SurahPlayerViewModelExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    /**
     * A null producer and a producer that returns null both fall back to the defaults.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
