/*
 * Fills a lazy grid with one cell per entry in soar, and each cell is drawn by
 * ScreenContentItemContent as a TafseerDataCard for the Soar at that index.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import io.bloco.core.domain.models.Soar
import io.bloco.core.domain.models.Tafasir

internal class ScreenContentGridBuilder(private val soar: List<Soar>, private val activity: TafseerActivity, private val tafasir: Tafasir, private val modifier: Modifier):(LazyGridScope)->Unit {

    override fun invoke(lazyGridScope: LazyGridScope) {
        // Keys and spans are null, so cells are tracked by position and take default spans; every
        // content type resolves to null.
        lazyGridScope.items(
            count = soar.size, // Number of items in the list
            key = null,
            span = null,
            contentType = ScreenContentTypeLookup(ScreenContentDefaultKey, soar),
            itemContent = { ScreenContentItemContent(soar, activity, soar, tafasir, modifier)(this, it) }
        )
    }

}
