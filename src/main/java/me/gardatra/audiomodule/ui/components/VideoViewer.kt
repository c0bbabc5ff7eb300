/*
 * Displays video through an ExoPlayer-backed StyledPlayerView and implements VideoViewerControls,
 * so callers can switch between fill and fit resizing and attach a player without depending on the
 * view class.
 */
package me.gardatra.audiomodule.ui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

class VideoViewer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : StyledPlayerView(context, attrs), VideoViewerControls {

    override fun enableFullScreen(isFullScreen: Boolean) {
        // FILL stretches the video to the view's bounds, while FIT keeps the aspect ratio.
        resizeMode = if (isFullScreen) AspectRatioFrameLayout.RESIZE_MODE_FILL else AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    override fun <T> initializePlayer(player: T) {
        // Any argument that is not an ExoPlayer makes this cast throw ClassCastException.
        this.player = player as ExoPlayer
    }

}
