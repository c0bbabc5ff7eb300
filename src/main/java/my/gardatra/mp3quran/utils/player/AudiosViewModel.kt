/*
 * Turns domain lists, either surahs with a reciter or tafsir items, into AudiosView rows kept in
 * audioListData, and hands those rows to PlayerUseCases as MediaPlayback items. Either mapping
 * call replaces the stored list, so it must run before playAudio or getCurrentAudiosView, which
 * both read audioListData. The remaining methods forward pause, resume, stop, track skipping and
 * seeking to PlayerUseCases. The playerStatus and playerProgress flows are obtained from
 * PlayerUseCases once, when the view model is created.
 */
package my.gardatra.mp3quran.utils.player

import android.net.Uri
import android.util.Log

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import io.bloco.core.domain.AppSharedData
import io.bloco.core.domain.models.Reciter
import io.bloco.core.domain.models.Soar
import io.bloco.core.domain.models.Suwar
import io.bloco.core.domain.models.Tafasir

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import me.gardatra.audiomodule.model.MediaPlayback
import me.gardatra.audiomodule.model.PlayerStatus

import my.gardatra.mp3quran.utils.ToolUtils
import my.gardatra.mp3quran.utils.player.model.AudiosView

@HiltViewModel
class AudiosViewModel @Inject constructor(
    private val appSharedData: AppSharedData,
    private val playerUseCases: PlayerUseCases
) : ViewModel() {
    val playerStatus: Flow<PlayerStatus?> = playerUseCases.registerPlayerObserver()
    val playerProgress: Flow<PlayerStatus> = playerUseCases.registerPlaybackObserver()
    val audioListData: ArrayList<AudiosView> = arrayListOf()
    /**
     * Read from PlayerUseCases on each access, so it follows the track the player is on now.
     */
    val currentTruckId: Long
        get() = playerUseCases.getCurrentTruckId()

    fun mapAudioList(suwar: List<Suwar>, reciter: Reciter): List<AudiosView> {
       val audioList = suwar.map {
            val suraId = ToolUtils.getNumberAsString(it.id)
            // Only the reciter's first moshaf is used: its server string is joined with the
            // formatted surah id and ".mp3", and an empty moshaf list throws.
            val audioUrl = reciter.moshaf[0].server+"$suraId.mp3"
            // languageId falls back to 1 when no app language or language id is available.
            AudiosView(
                id = it.id,
                languageId = appSharedData.getAppLanguage()?.id?.toInt() ?: 1,
                title = it.name,
                reciterName = reciter.name,
                fileUrl = audioUrl,
            )
        }
        Log.e("AudiosView", "AudiosView->$audioList")
        // Clearing first makes the new list replace the old one instead of being appended to it.
        audioListData.clear()
        audioListData.addAll(audioList)
        return audioList
    }
    fun mapTafserAudioList(soar: List<Soar>, tafasir: Tafasir): List<AudiosView> {
       val audioList = soar.map {
            AudiosView(
                id = it.id,
                languageId = appSharedData.getAppLanguage()?.id?.toInt() ?: 1,
                title = it.name,
                reciterName = tafasir.name,
                fileUrl = it.url,
            )
        }
        Log.e("AudiosView", "AudiosView->$audioList")
        audioListData.clear()
        audioListData.addAll(audioList)
        return audioList
    }
    fun getCurrentAudiosView(): AudiosView?{
        // Returns null when the list is empty or no row has the current track id.
        return audioListData.find { it.id == currentTruckId }
    }

    fun playAudio(audioId: Long) {
        Log.e("playAudio", "playAudio->$audioId")
        val suwar: List<AudiosView> = audioListData.map { it }
        Log.e("playAudio", "audioListData->$suwar")
        // Rows without a fileUrl are left out, so the play list can be shorter than audioListData
        // while still keeping each row's id.
        val audioList = audioListData.mapNotNull {
            it.fileUrl?.let { url ->
                MediaPlayback(
                    id = it.id,
                    uri = Uri.parse(url)
                )
            }
        }
        // audioId is passed along as it is and is matched against the MediaPlayback ids by
        // PlayerUseCases.
        playerUseCases.playMediaList(audioList,audioId)
    }

    fun pauseAudio() {
        playerUseCases.pauseMedia()
    }

    fun resumeAudio() {
        playerUseCases.resumeMedia()
    }

    fun stopAudio() {
        playerUseCases.stopMedia()
    }
    fun nextTrack() {
        playerUseCases.nextTrack()
    }

    fun previousTrack() {
        playerUseCases.previousTrack()
    }

    fun isAudioPlaying(): Boolean {
        return playerUseCases.isPlayingMedia()
    }

    fun togglePausePlay() {
        // Chooses pause or resume from the use cases' current playing flag, so one button can
        // drive both actions.
        if (playerUseCases.isPlayingMedia()) {
            playerUseCases.pauseMedia()
        } else {
            playerUseCases.resumeMedia()
        }
    }

    fun seekToPosition(position: Long) {
        playerUseCases.seekToPosition(position)
    }
}
