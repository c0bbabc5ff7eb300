/*
 * Closed event hierarchy whose only case here is the singleton Refresh.
 */
package my.gardatra.mp3quran.utils

sealed class Event {
    object Refresh : Event()
}
