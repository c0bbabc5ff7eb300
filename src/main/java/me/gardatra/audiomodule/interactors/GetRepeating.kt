/*
 * Returns repeat counts as (individual, list); invoke lacks operator, so call it by name.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class GetRepeating @Inject constructor(private val mediaManager: MediaManager) {
    fun invoke(): Pair<Int, Int> = mediaManager.getRepeatingValues()
}
