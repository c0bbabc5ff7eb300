/*
 * Groups the interactors imported from the audio module into one injectable holder, so a caller
 * takes a single dependency and reaches each operation through a property. The class adds no
 * logic, keeps no state of its own and needs no order of calls.
 */
package my.gardatra.mp3quran.utils.player

import javax.inject.Inject

import me.gardatra.audiomodule.interactors.GetCurrentDuration
import me.gardatra.audiomodule.interactors.GetCurrentTruckId
import me.gardatra.audiomodule.interactors.GetRepeating
import me.gardatra.audiomodule.interactors.InitializePlayer
import me.gardatra.audiomodule.interactors.IsPlayingMedia
import me.gardatra.audiomodule.interactors.PauseMedia
import me.gardatra.audiomodule.interactors.PlayMedia
import me.gardatra.audiomodule.interactors.PlayMediaList
import me.gardatra.audiomodule.interactors.PlayNextTrack
import me.gardatra.audiomodule.interactors.PlayPreviousTrack
import me.gardatra.audiomodule.interactors.RegisterPlaybackObserver
import me.gardatra.audiomodule.interactors.RegisterPlayerObserver
import me.gardatra.audiomodule.interactors.ResumeMedia
import me.gardatra.audiomodule.interactors.SeekToPosition
import me.gardatra.audiomodule.interactors.SetFullScreenVideo
import me.gardatra.audiomodule.interactors.SetRepeating
import me.gardatra.audiomodule.interactors.SetVolume
import me.gardatra.audiomodule.interactors.ShufflePlaylist
import me.gardatra.audiomodule.interactors.StopMedia

data class PlayerUseCases @Inject constructor(
    val playMedia: PlayMedia,
    val playMediaList: PlayMediaList,
    val pauseMedia: PauseMedia,
    val resumeMedia: ResumeMedia,
    val stopMedia: StopMedia,
    val setVolume: SetVolume,
    val initializePlayer: InitializePlayer,
    val setFullScreenVideo: SetFullScreenVideo,
    val isPlayingMedia: IsPlayingMedia,
    val seekToPosition: SeekToPosition,
    val nextTrack: PlayNextTrack,
    val previousTrack: PlayPreviousTrack,
    val shufflePlaylist: ShufflePlaylist,
    val setRepeating: SetRepeating,
    val getRepeating: GetRepeating,
    val registerPlayerObserver: RegisterPlayerObserver,
    val registerPlaybackObserver: RegisterPlaybackObserver,
    val getCurrentDuration: GetCurrentDuration,
    val getCurrentTruckId: GetCurrentTruckId
)
