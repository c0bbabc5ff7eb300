/*
 * Reports through the injected MediaManager whether media is playing, invoked directly on the
 * instance.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class IsPlayingMedia @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(): Boolean = mediaManager.isPlayingMedia()
}
