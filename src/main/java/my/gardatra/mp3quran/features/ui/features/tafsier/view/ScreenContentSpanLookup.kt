package my.gardatra.mp3quran.features.ui.features.tafsier.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ScreenContentSpanLookup(private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan, private val items: List<Any?>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The span comes from the item at index, not the index itself; index must fall within items.
     */
    override fun invoke(spanScope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(spanScope, items[index])
}
