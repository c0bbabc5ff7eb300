/*
 * Wraps one ExoPlayer instance that streams a single audio URL at a time, and exposes its volume
 * as a whole number from 0 to 100 while ExoPlayer itself uses 0.0 to 1.0. setUpPlayer loads a URL
 * and starts playback at initialVolume. play and setVolume then publish a PlayerState through the
 * playerState LiveData, and seek resumes playback if the player was paused. release stops and
 * frees the player.
 */
package my.gardatra.mp3quran.utils.player

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class AudioManager(
    val context: Context,
    val initialVolume: Int = 70
) : Player.Listener {
    private var exoPlayer : ExoPlayer = ExoPlayer.Builder(context).build()

    val playerState = MutableLiveData<PlayerState>()

    data class PlayerState(
        val volume: Int,
        val isPlaying: Boolean
    )

    val playWhenReady
        get() = exoPlayer.playWhenReady

    val duration
        get() = exoPlayer.duration

    val currentPosition
        get() = exoPlayer.currentPosition

    /**
     * Converts the player's 0.0–1.0 volume back to the 0–100 scale, dropping any fraction, so 0.7f
     * gives about 70.
     */
    private val volume
        get() = (exoPlayer.volume * 100).toInt()

    /**
     * A buffering or idle player counts as neither playing nor paused, because both checks require
     * STATE_READY.
     */
    fun isPlaying() = exoPlayer.playbackState == Player.STATE_READY && exoPlayer.playWhenReady
    fun isPaused() = exoPlayer.playbackState == Player.STATE_READY && !exoPlayer.playWhenReady

    fun setUpPlayer(url: String) {
        // The current item is stopped only when it is actually playing before the new one replaces
        // it.
        if (exoPlayer.isPlaying) {
            exoPlayer.stop()
        }
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.addListener(this)
        exoPlayer.prepare()
        // Each setup resets the volume to initialVolume, so 70 becomes 0.7f, which replaces any
        // value set earlier through setVolume.
        exoPlayer.setVolume(initialVolume / 100.0f)
        exoPlayer.play()
    }

    fun stopPlayer() {
        exoPlayer.stop()
    }

    fun setVolume(volume: Int) {
        exoPlayer.setVolume((volume / 100.0f)) // exoPlayer.volume is 0.0f ~ 1.0f
        // Posts the volume read back from the player instead of the argument.
        playerState.postValue(PlayerState(this.volume, isPlaying()))
    }

    fun play() {
        exoPlayer.play()
        // Reports playing as true at once, even if the player is still buffering.
        playerState.postValue(PlayerState(volume, true))
    }

    fun release() {
        exoPlayer.stop()
        exoPlayer.release()
    }

    fun seek(progress: Long) {
        exoPlayer.seekTo(progress)
        // Seeking while paused also restarts playback.
        if (isPaused()) play()
    }
}
