/*
 * Returns getCurrentTruckId from the injected MediaManager, callable as an operator on the
 * instance.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager

class GetCurrentTruckId @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(): Long = mediaManager.getCurrentTruckId()
}
