/*
 * Draws one grid cell as a TafseerDataCard for the Soar at the given index, alongside the full
 * soarList.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.bloco.core.domain.models.Soar
import io.bloco.core.domain.models.Tafasir

internal class ScreenContentItemContent(private val items: List<Any?>, private val activity: TafseerActivity, private val soarList: List<Soar>, private val tafasir: Tafasir, private val modifier:Modifier) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyGridItemScope: LazyGridItemScope, index: Int) {
        // Throws if index is out of range or the entry isn't a Soar; ScreenContentGridBuilder
        // passes soar as items with count soar.size, which rules out both.
        val soar = items[index] as Soar  // Access the item by index
        TafseerDataCard(activity, soar, soarList, tafasir, modifier)
    }
}
