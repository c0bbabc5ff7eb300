/*
 * Exposes MediaManager's playback status stream; each invoke returns whatever Flow
 * registerPlaybackObserver gives, with no extra operators applied.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import me.gardatra.audiomodule.MediaManager
import me.gardatra.audiomodule.model.PlayerStatus

class RegisterPlaybackObserver @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(): Flow<PlayerStatus> = mediaManager.registerPlaybackObserver()
}
