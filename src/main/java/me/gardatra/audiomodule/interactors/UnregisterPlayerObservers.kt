/*
 * Forwards a call to MediaManager so callers can unregister its observers.
 */
package me.gardatra.audiomodule.interactors

import me.gardatra.audiomodule.MediaManager

class UnregisterPlayerObservers(
    private val mediaManager: MediaManager
) {

    operator fun invoke() {
        mediaManager.unregisterObservers()
    }
}
