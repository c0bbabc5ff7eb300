/*
 * Asks the injected MediaManager to step back to the previous playlist track.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class PlayPreviousTrack @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke() = mediaManager.playPreviousTrack()
}
