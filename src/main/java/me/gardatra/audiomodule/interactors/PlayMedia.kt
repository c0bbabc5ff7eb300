/*
 * Plays one MediaPlayback through MediaManager; repeats defaults to 0 when omitted and is passed
 * through unchanged.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager
import me.gardatra.audiomodule.model.MediaPlayback

class PlayMedia @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(media: MediaPlayback, repeats: Int = 0) {
        mediaManager.playMedia(media, repeats)
    }
}
