/*
 * Wraps one ExoPlayer instance to play a single media item or a queue, control playback, video,
 * volume and repeat counts, and publish the player's state as PlayerStatus values. Each playback
 * id is recorded under its media item's id, so listener callbacks and the polling flow can report
 * which playback is current. One MutableStateFlow is written by the listener that
 * registerPlayerObserver installs, by the 500 ms polling flow that registerPlaybackObserver
 * starts, and by playMediaList when it jumps inside the queue. Repeat counts set by
 * setRepeatingValues are used up on media item transitions, which switch the player's repeat mode
 * as the counters run out, and unregisterObservers stops the polling and removes the listener.
 */
package me.gardatra.audiomodule

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import me.gardatra.audiomodule.model.MediaPlayback
import me.gardatra.audiomodule.model.PlayerStatus
import me.gardatra.audiomodule.ui.components.VideoViewer

class PlayerCenter @Inject constructor(
    context: Context
) : MediaManager {
    /**
     * The single player every method here drives; it is built from the injected context and handed
     * to video viewers through initializeVideo.
     */
    private val player: ExoPlayer = ExoPlayer.Builder(context).build()
    private var playbackObserverJob: Job? = null
    private var intervalJob: Job? = null

    /**
     * Media id string to playback id; entries are added on every load and overwritten when the
     * same id returns, and nothing removes them.
     */
    private val playerIdsMap: HashMap<String, Long> = hashMapOf()
    /**
     * Set at the end of each transition callback, so during the next transition it still holds the
     * item that was current before it.
     */
    private var previousTrack: MediaItem? = null

    /**
     * Returned by both register methods, so listener events and polling ticks reach callers
     * through the same flow, with the latest write winning.
     */
    private val playbackState = MutableStateFlow<PlayerStatus>(PlayerStatus.STOPPED(null))

    /**
     * A value of -1 means no per-item repeat counting; originalItemRepeats keeps the starting
     * count so it can be restored when a list pass begins.
     */
    private var itemRepeats = -1
    private var originalItemRepeats = -1

    /**
     * Holds queue length times list repeats, because it is decremented on item transitions rather
     * than on whole passes; originalListRepeats keeps the caller's value.
     */
    private var listRepeats = -1
    private var originalListRepeats = -1

    private var playerListener: Player.Listener? = null

    /**
     * Replaces the whole queue with one item and starts it at once.
     */
    override fun playMedia(mediaPlayback: MediaPlayback, repeats: Int) {
        val mediaItem: MediaItem = MediaItem.fromUri(mediaPlayback.uri)

        playerIdsMap[mediaItem.mediaId] = mediaPlayback.id

        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    override fun pauseMedia() {
        // When nothing is playing, pausing still clears playWhenReady and keeps the prepared state.
        player.pause()
    }

    override fun resumeMedia() {
        // Sets playWhenReady, so a second call keeps playing.
        player.playWhenReady = true
    }

    override fun stopMedia() {
        player.stop()
    }

    override fun setFullScreenVideo(viewer: VideoViewer?, isFullScreen: Boolean) {
        viewer?.enableFullScreen(isFullScreen)
    }

    override fun setVolume(value: Float) {
        this.player.volume = value
    }

    override fun initializeVideo(viewer: VideoViewer) {
        viewer.initializePlayer(player)
    }

    override fun isPlayingMedia(): Boolean {
        return player.isPlaying
    }

    override fun getCurrentDuration() = player.duration

    /**
     * Returns 0 when nothing is loaded or the mediaId is not known.
     */
    override fun getCurrentTruckId() =
        player.currentMediaItem?.mediaId?.let { playerIdsMap[it] } ?: 0L

    override fun playMediaList(
        mediaPlayback: List<MediaPlayback>,
        selectedItemId: Long,
        individualRepeats: Int,
        listRepeats: Int
    ) {
        Log.e("playMediaList", "playMediaList->" + selectedItemId)
        // While playing, the queue is reused when the selected item's index falls inside it,
        // otherwise it is rebuilt.
        if (player.isPlaying) {
            // Media ids in a built queue are the playback ids as text, so parsing gives back the
            // playback id; selecting the item that is already playing pauses it.
            val currentTrackIndex = player.currentMediaItem?.mediaId?.toLongOrNull()
            if (currentTrackIndex == selectedItemId) {
                player.pause()
                return
            }

            // The index comes from the new list but is only checked against the current queue's
            // size; for example, selecting the second of three items while three are queued seeks
            // to index 1.
            val seekIndex = mediaPlayback.indexOfFirst { it.id == selectedItemId }.let {
                if (it > -1 && it < player.mediaItemCount) it else null
            }

            if (seekIndex != null) {
                // Reports the outgoing item as STOPPED before the seek, so observers can clear it
                // before the transition callback reports the new one.
                playbackState.value = PlayerStatus.STOPPED(player.currentMediaItem?.mediaId?.toLongOrNull())
                player.seekTo(seekIndex, 0)
                return
            }
            player.clearMediaItems()
            mediaPlayback.forEach {
                val mediaItem = MediaItem.Builder()
                    .setUri(it.uri)
                    .setMediaId(it.id.toString())
                    .build()

                playerIdsMap[mediaItem.mediaId] = it.id

                player.addMediaItem(mediaItem)
            }

            player.prepare()
            player.play()

            // Seeking happens after play, and when the selected id is missing the rebuilt queue
            // starts from its first item.
            val seekPosition = mediaPlayback.indexOfFirst { it.id == selectedItemId }.let {
                if (it > -1) it else null
            }

            seekPosition?.let {
                player.seekTo(it, 0)
            }

            return
        }

        player.clearMediaItems()

        // Stays 0 when no item matches; with duplicate ids the last match wins here, while the
        // playing branch uses the first.
        var mediaSeekPosition = 0
        mediaPlayback.forEachIndexed { index, it ->
            val mediaItem = MediaItem.Builder()
                .setUri(it.uri)
                .setMediaId(it.id.toString())
                .build()

            playerIdsMap[mediaItem.mediaId] = it.id

            player.addMediaItem(mediaItem)
            if (it.id == selectedItemId)
                mediaSeekPosition = index
        }

        player.prepare()
        player.play()

        player.seekTo(mediaSeekPosition, 0)
        Log.d("media", "mediaSeekPosition=${player.currentMediaItemIndex}, count= ${player.mediaItemCount}")
    }

    override fun registerPlayerObserver(): StateFlow<PlayerStatus> {

        // A listener from an earlier call is removed before a new one is added.
        playerListener?.let { player.removeListener(it) }
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // The id is read before launching, so the coroutine reports the item that was
                // current when the state changed.
                val truckId = player.currentMediaItem?.mediaId?.let { playerIdsMap[it] }
                CoroutineScope(Dispatchers.Main).launch {
                    Log.d("xyz", "playbackState::=$playbackState")
                    this@PlayerCenter.playbackState.value = when (playbackState) {
                        Player.STATE_IDLE, Player.STATE_ENDED -> {
                            PlayerStatus.STOPPED(truckId)
                        }
                        Player.STATE_BUFFERING -> PlayerStatus.PREPARING(truckId)
                        // READY covers both playing and paused, so isPlaying decides which status
                        // carries the position and duration.
                        Player.STATE_READY ->
                            if (player.isPlaying) PlayerStatus.PLAYING(truckId, player.currentPosition, player.duration)
                            else PlayerStatus.PAUSED(truckId, player.currentPosition, player.duration)
                        else -> PlayerStatus.STOPPED(truckId)
                    }
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Log.d("repeats", "listRepeats=$listRepeats, itemRepeats=$itemRepeats, repeatMode=${player.repeatMode} <-#1")

                // Repeat transitions also fire this callback; for example, with
                // setRepeatingValues(2, 0) the first repeat lowers itemRepeats from 2 to 1, and
                // the next one finds no further count and turns the repeat mode off with
                // itemRepeats set to -1.
                if (listRepeats > 0 || itemRepeats > 0) {
                    if (player.repeatMode == Player.REPEAT_MODE_ONE && itemRepeats > 1) {
                        itemRepeats--
                    } else if (player.repeatMode == Player.REPEAT_MODE_ALL && itemRepeats > 1) {
                        player.repeatMode = Player.REPEAT_MODE_ONE
                        itemRepeats--
                    } else if (player.repeatMode == Player.REPEAT_MODE_ALL && listRepeats > 1) {
                        listRepeats--
                        itemRepeats = originalItemRepeats
                    } else if (player.repeatMode == Player.REPEAT_MODE_ONE && listRepeats > 1) {
                        // Once an item's repeats are used up but list repeats remain, the player
                        // returns to repeating the whole list, and the item count is reset only if
                        // another item follows.
                        player.repeatMode = Player.REPEAT_MODE_ALL
                        if (player.hasNextMediaItem())
                            itemRepeats = originalItemRepeats
                    } else if (player.repeatMode == Player.REPEAT_MODE_ONE) {
                        player.repeatMode = Player.REPEAT_MODE_OFF
                        itemRepeats = -1
                    } else if (player.repeatMode == Player.REPEAT_MODE_ALL) {
                        player.repeatMode = Player.REPEAT_MODE_OFF
                        listRepeats = -1
                    }
                }

                Log.d("repeats", "listRepeats=$listRepeats, itemRepeats=$itemRepeats, repeatMode=${player.repeatMode} <-#2")

                val previousTruckId = previousTrack?.mediaId?.let { playerIdsMap[it] }
                val nextTruckId = player.currentMediaItem?.mediaId?.let { playerIdsMap[it] }

                // A transition is always reported as PLAYING, carrying the previous item's id so
                // observers can update both entries.
                playbackState.value = PlayerStatus.PLAYING(
                    nextTruckId,
                    player.currentPosition,
                    player.duration,
                    previousTruckId
                )
                previousTrack = mediaItem
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)

                val truckId = player.currentMediaItem?.mediaId?.let { playerIdsMap[it] }

                if (isPlaying) {
                    playbackState.value = PlayerStatus.PLAYING(
                        truckId,
                        player.currentPosition,
                        player.duration
                    )
                } else {
                    playbackState.value = PlayerStatus.PAUSED(
                        truckId,
                        player.currentPosition,
                        player.duration
                    )
                }
            }

            // Only logs the jump; the state flow is not changed here.
            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                Log.d("xyz", "events::=oldPosition: $oldPosition, newPosition: $newPosition, reason: $reason}")
            }
        }.also { playerListener = it })
        return playbackState
    }

    override fun registerPlaybackObserver(): Flow<PlayerStatus> {
        Log.d("xyz", "::=registerPlaybackObserver=::")
        // Each call creates its own scope, and unregisterObservers stops it through the stored
        // jobs.
        val supervisorScope = CoroutineScope(SupervisorJob())
        playbackObserverJob = supervisorScope.launch {
            intervalJob = interval()
                .onStart {
                    Log.d("xyz", "->> ->>::= started =:: <<- <<-")
                    // Resets observers to STOPPED with no id before the first tick arrives.
                    playbackState.value = PlayerStatus.STOPPED(null)
                }
                .onEach {
                    playbackState.value = it
                    Log.d("xyz", "::=position=${(it as? PlayerStatus.PLAYING)?.position}, duration=${(it as? PlayerStatus.PLAYING)?.duration}")
                }
                .launchIn(supervisorScope)
        }

        return playbackState
    }

    /**
     * The state flow keeps its last value after this, and registerPlayerObserver or
     * registerPlaybackObserver can be called again.
     */
    override fun unregisterObservers() {
        playbackObserverJob?.cancel()
        intervalJob?.cancel()
        playerListener?.let { player.removeListener(it) }
        playerListener = null

    }

    override fun seekToPosition(position: Long) {
        player.seekTo(position)
    }

    override fun playNextTrack() {
        player.seekToNextMediaItem()
    }

    override fun playPreviousTrack() {
        player.seekToPreviousMediaItem()
    }

    /**
     * Item repeats take priority over list repeats when choosing the mode; for example, (0, 2) on
     * a three-item queue stores listRepeats 6 and sets REPEAT_MODE_ALL.
     */
    override fun setRepeatingValues(individualRepeats: Int, listRepeats: Int): Boolean {
        this.itemRepeats = individualRepeats
        this.originalItemRepeats = individualRepeats
        this.listRepeats = player.mediaItemCount * listRepeats
        this.originalListRepeats = listRepeats

        player.repeatMode = if (individualRepeats > 0) Player.REPEAT_MODE_ONE
        else if (listRepeats > 0) Player.REPEAT_MODE_ALL
        else Player.REPEAT_MODE_OFF

        // Returns false only when both stored counters are below 0, for example (-1, -1) on a
        // non-empty queue.
        return this.listRepeats > -1 || this.itemRepeats > -1
    }

    override fun toggleShuffle(): Boolean {
        player.shuffleModeEnabled = !player.shuffleModeEnabled
        // The change always takes effect here, whether shuffle was turned on or off.
        return true
    }

    override fun getRepeatingValues(): Pair<Int, Int> {
        // Reports the caller's list count while the counter is still 0 or above, and -1 once it
        // has been cleared; for example, after (0, 2) on three items it gives (0, 2), not (0, 6).
        return Pair(itemRepeats, if (listRepeats > -1) originalListRepeats else listRepeats)
    }

    // Emits the current playing position every 500 ms until the interval job is cancelled.
    private fun interval(): Flow<PlayerStatus> {
        return channelFlow {
            // Ends the flow at once if a cancelled job from an earlier run is still stored.
            if (intervalJob?.isCancelled == true)
                return@channelFlow
            delay(500)
            while (true) {
                // Each tick reads the player on the main thread, since ExoPlayer is meant to be
                // used from its application thread, and sends nothing while playback is paused or
                // stopped.
                CoroutineScope(Dispatchers.Main).launch {
                    if (player.isPlaying) {
                        channel.send(
                            PlayerStatus.PLAYING(
                                player.currentMediaItem?.mediaId?.let { playerIdsMap[it] },
                                player.currentPosition,
                                player.duration,
                            )
                        )
                    }
                }
                // The loop stops itself only by checking the stored job, in addition to coroutine
                // cancellation at the delay.
                if (intervalJob?.isCancelled == true)
                    break
                delay(500)
            }
        }
    }

}
