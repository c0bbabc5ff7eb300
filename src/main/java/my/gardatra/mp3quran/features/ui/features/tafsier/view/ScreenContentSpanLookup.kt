package my.gardatra.mp3quran.features.ui.features.tafsier.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ScreenContentSpanLookup(private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan, private val items: List<Any?>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The span comes from the item at p2, not the index itself; p2 must fall within items.
     */
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan = span(p1, items[p2])
}
