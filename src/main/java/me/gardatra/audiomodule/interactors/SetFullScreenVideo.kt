/*
 * Toggles full-screen video through MediaManager; unlike setFullScreenVideo, which accepts null,
 * this wrapper requires a non-null VideoViewer.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager
import me.gardatra.audiomodule.ui.components.VideoViewer

class SetFullScreenVideo @Inject constructor(private val mediaManager: MediaManager) {
    operator fun invoke(viewer: VideoViewer, isFullScreen: Boolean) =
        mediaManager.setFullScreenVideo(viewer, isFullScreen)
}
