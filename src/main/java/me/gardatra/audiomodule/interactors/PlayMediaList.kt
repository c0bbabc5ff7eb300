/*
 * Plays a MediaPlayback list via MediaManager, starting from selectedItemId; item and list repeat
 * counts default to 0 and pass through unchanged.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager
import me.gardatra.audiomodule.model.MediaPlayback

class PlayMediaList @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(media: List<MediaPlayback>, selectedItemId: Long, individualRepeats: Int = 0, listRepeats: Int = 0) {
        mediaManager.playMediaList(media, selectedItemId, individualRepeats, listRepeats)
    }
}
