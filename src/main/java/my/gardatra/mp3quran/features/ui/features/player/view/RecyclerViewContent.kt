/*
 * Fills a lazy list with one row per Suwar entry, and the activity's ListItem composable draws
 * each row.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.foundation.lazy.LazyListScope
import io.bloco.core.domain.models.Suwar

private class RecyclerViewContent(
    val data: List<Suwar>,
    private val activity: SurahPlayerActivity,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // A null key makes rows keyed by position. The contentType lambda always yields null, so
        // all rows share one content type.
        lazyListScope.items(
            count = data.size,
            key = null,
            contentType = ({ index: Int ->
                (
                    { suwar: Suwar -> null }
                    .invoke(data[index])
                )
            }),
            itemContent = ({ index: Int ->
                activity.ListItem(data[index])
            }),
        )
    }
}
