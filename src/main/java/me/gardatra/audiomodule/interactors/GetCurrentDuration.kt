/*
 * Returns MediaManager's current duration; invoke lacks operator, so callers must write invoke()
 * explicitly.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class GetCurrentDuration @Inject constructor(private val mediaManager: MediaManager) {
    fun invoke(): Long = mediaManager.getCurrentDuration()
}
