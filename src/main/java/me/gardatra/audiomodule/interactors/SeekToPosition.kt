/*
 * Forwards a position in milliseconds to MediaManager.seekToPosition without checking its range.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class SeekToPosition @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(position: Long) = mediaManager.seekToPosition(position)
}
