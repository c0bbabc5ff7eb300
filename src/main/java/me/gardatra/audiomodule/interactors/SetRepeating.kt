/*
 * Sets item and list repeat counts through MediaManager, returning its Boolean result unchanged to
 * the caller.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class SetRepeating @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(itemRepeats: Int, listRepeats: Int): Boolean =
        mediaManager.setRepeatingValues(itemRepeats, listRepeats)
}
