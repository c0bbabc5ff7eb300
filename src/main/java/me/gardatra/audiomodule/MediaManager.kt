package me.gardatra.audiomodule

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import me.gardatra.audiomodule.model.MediaPlayback
import me.gardatra.audiomodule.model.PlayerStatus
import me.gardatra.audiomodule.ui.components.VideoViewer

/**
 * Every interactor in this module forwards straight to this interface, so all checks and state
 * changes happen in its implementation. Repeat counts travel as an individual count and a list
 * count. The interactors default both to 0 when the caller leaves them out, and getRepeatingValues
 * returns them in that order, individual first. registerPlayerObserver hands back a StateFlow
 * whose value may be null, while registerPlaybackObserver gives a plain flow of non-null statuses.
 * setFullScreenVideo takes a nullable viewer, but its interactor only ever passes a non-null one.
 * toggleShuffle and setRepeatingValues return a Boolean that their interactors pass back
 * untouched. Callers must therefore read the result to learn whether the change took effect.
 */
interface MediaManager {
    /**
     * The audio/video module should acquire the focus and deliver the player specific documents
     * for this device planty and show the first document in a video player
     *
     * A complete implementation should make: Audio player with all its
     * controllers and a video player fixed to the top left corner
     */
    fun playMedia(mediaPlayback: MediaPlayback, repeats: Int)

    /**
     * The audio/video module should acquire the focus and deliver the player specific documents
     * for this device planty and show the first document in a video player
     *
     * A complete implementation should make: Audio player with all its
     * controllers and a video player fixed to the top left corner
     */
    fun playMediaList(
        mediaPlayback: List<MediaPlayback>,
        selectedItemId: Long,
        individualRepeats: Int,
        listRepeats: Int,
    )

    /**
     * The audio/video module should pause whatever media content it may be playing. If there is
     * nothing playing, the call should be ignored. Note that pauseMedia will be initiated by
     * others and should not be reflected in the UI state.
     */
    fun pauseMedia()

    /**
     * The audio/video module should resume playing whatever media content it may be playing. If
     * there is nothing playing, the call should be ignored. Note that resumeMedia will be
     * initiated by others and should not be reflected in the UI state
     */
    fun resumeMedia()

    /**
     * The module should stop the media file that is playing
     */
    fun stopMedia()

    /**
     * The module should play the next item in the playlist. In case there is no next item in the
     * list the first item should be played. If the application has not elected a playlist,
     * nor selected a media no action should be taken.
     */
    fun playNextTrack()

    /**
     * The module should play the previous item in the playlist. In case there is no previous item
     * in the list the last item should be played. If the application has not elected a playlist,
     * nor selected a media no action should be taken.
     */
    fun playPreviousTrack()

    /**
     * The module should toggle the shuffle in case the disk is set in normal. If in shuffle,
     * the cabinet controls will be ignored.
     * Should return false if shuffle can't be changed because the current media is set by schedule
     */
    fun toggleShuffle(): Boolean

    /**
     * The document will play the current document a total of predetermined number of times.
     * All current displayed values should be discarded. Each time play is received the values
     * applied will be modified and 3 flows should have the new values emitted
     */
    fun setRepeatingValues(individualRepeats: Int, listRepeats: Int): Boolean

    /**
     * Should return the id of the current truck playing, or 0 if none is playing
     */
    fun getCurrentTruckId(): Long

    /**
     * A video viewer element should be provided so it can be added to different views
     * so it can be reused. The Video player should no auto-start and should not only make usage
     * of the video player, but should give the possibility to pause it
     */
    fun initializeVideo(viewer: VideoViewer)

    /**
     * In case of a video being played, it should make the video visible in a dialog and occupy
     * all the screen resolution possible for this to work properly the video viewer should be
     * redrawn entirely
     */
    fun setFullScreenVideo(viewer: VideoViewer?, isFullScreen: Boolean)

    /**
     * This should be available in terms of real time flow. A state is represented by the PlayerStatus
     * data class as play or pause. New values should be received in real time by the caller
     * After unregistering the values no more events should continue to be sent
     */
    fun registerPlayerObserver(): StateFlow<PlayerStatus?>

    /**
     * This should be available in terms of real time flow. A state is represented by the PlayerStatus
     * data class as play or pause. New values should be received in real time by the caller
     * After unregistering the values no more events should continue to be sent
     */
    fun registerPlaybackObserver(): Flow<PlayerStatus>

    /**
     * This should be available in terms of real time flow.
     * A value should be received in real time by the caller
     * After unregistering the values no more events should continue to be sent
     */
    fun getCurrentDuration(): Long

    /**
     * This should be used by the application to notify its own use of the media module has ended
     * and more than have the resources focused for the background listener.
     * There's no need to stop any player but dispose all listeners observers and waiters should
     * be released
     * This will destroy any kind of selected media no more functionalities should be accessed
     * until any other media action is executed; This should be considered as released resources
     */
    fun unregisterObservers()

    /**
     * Seek to a time in millis of the currentDuration
     */
    fun seekToPosition(position: Long)

    /**
     * Adjust volume for background audio
     */
    fun setVolume(value: Float)

    /**
     * isPlaying
     */
    fun isPlayingMedia(): Boolean

    /**
     * Should return the number of repeats as a pair of individual and list repeats
     */
    fun getRepeatingValues(): Pair<Int, Int>
}
