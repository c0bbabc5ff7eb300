/*
 * Adapts a collector of Refresh events so it can collect a flow of any Event, silently dropping
 * every event that is not a Refresh.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import my.gardatra.mp3quran.utils.Event

class RefreshFilterCollector(private val collector: FlowCollector<Event.Refresh>) :
    FlowCollector<Event> {

    override suspend fun emit(value: Event) {
        if (value is Event.Refresh) {
            collector.emit(value)
        }
    }
}
