/*
 * Returns MediaManager's player StateFlow typed as Flow, so callers collect nullable statuses but
 * cannot read value.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import me.gardatra.audiomodule.MediaManager
import me.gardatra.audiomodule.model.PlayerStatus

class RegisterPlayerObserver @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(): Flow<PlayerStatus?> = mediaManager.registerPlayerObserver()
}
