/*
 * Asks the injected MediaManager to pause playback; the call returns nothing.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class PauseMedia @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke() = mediaManager.pauseMedia()
}
