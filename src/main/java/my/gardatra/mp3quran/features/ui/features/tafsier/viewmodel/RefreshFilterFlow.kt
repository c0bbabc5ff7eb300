package my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import my.gardatra.mp3quran.utils.Event

/**
 * Passes on only the Refresh events of the source flow.
 */
class RefreshFilterFlow(private val source: Flow<Event>): Flow<Event.Refresh> {

    /**
     * Each collection collects the source anew, and the collector does the filtering.
     */
    override suspend fun collect(collector: FlowCollector<Event.Refresh>) {
        source.collect(RefreshFilterCollector(collector))
    }
}
