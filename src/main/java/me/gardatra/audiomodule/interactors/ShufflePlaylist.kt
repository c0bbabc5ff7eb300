/*
 * Toggles shuffle through MediaManager and returns its Boolean result to the caller unchanged.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class ShufflePlaylist @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(): Boolean = mediaManager.toggleShuffle()
}
