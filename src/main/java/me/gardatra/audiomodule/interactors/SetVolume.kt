/*
 * Passes a Float volume to MediaManager.setVolume without clamping or checking its range.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class SetVolume @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(volume: Float) =
        mediaManager.setVolume(volume)
}
