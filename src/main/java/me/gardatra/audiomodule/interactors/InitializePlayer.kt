/*
 * Hands a VideoViewer to MediaManager.initializeVideo; invoke is not an operator, so callers write
 * invoke(viewer) explicitly.
 */
package me.gardatra.audiomodule.interactors

import javax.inject.Inject
import me.gardatra.audiomodule.MediaManager
import me.gardatra.audiomodule.ui.components.VideoViewer

class InitializePlayer @Inject constructor(private val mediaManager: MediaManager) {
    fun invoke(viewer: VideoViewer) = mediaManager.initializeVideo(viewer)
}
