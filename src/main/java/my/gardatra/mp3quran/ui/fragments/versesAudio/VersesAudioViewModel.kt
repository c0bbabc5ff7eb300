package my.gardatra.mp3quran.ui.fragments.versesAudio

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import my.gardatra.mp3quran.data.model.Moshaf
import my.gardatra.mp3quran.data.model.Sora
import my.gardatra.mp3quran.data.persistor.MoshafTypePersistor
import my.gardatra.mp3quran.data.room.model.AudioTiming
import my.gardatra.mp3quran.data.room.model.Verses
import my.gardatra.mp3quran.data.room.repository.RoomRepository
import my.gardatra.mp3quran.data.room.repository.VersesAudioRepository

class VersesAudioViewModel (application: Application) : AndroidViewModel(application) {

    companion object {
        val TAG = VersesAudioViewModel::class.simpleName
    }

    private var context: Application = application
    var moshafId: Int? = null
    var surahId: Int? = null
    var rewayaId: Int? = null

    val versesRepository: VersesAudioRepository = RoomRepository.room.getVersesAudioRepository

    fun clearVerseTimings() {
        Log.d(TAG, "clearVerseTimings: CALLED")
        moshafId = null
        surahId = null
        rewayaId = null
        // These are set at once and must run on the main thread, while the current verse is
        // cleared through postValue and arrives later.
        this._verses.value = emptyList()
        this._audioTiming.value = emptyList()
        this._currentVerses.postValue(null)
    }

    fun hasAudioRecitations(): Boolean {

        val audioTimingList = this._audioTiming.value

        if (audioTimingList.isNullOrEmpty()) {
            return false
        }

        return true
    }

    // The internal mutable LiveData for the requested verses
    private val _verses = MutableLiveData<List<Verses>>()
    val verses: LiveData<List<Verses>>
        get() = _verses

    private fun getSuraVerses(surahNumber: Int, rewayaId: Int) {
        Log.d(TAG, "getSuraVerses: surahNumber = $surahNumber, rewayaId = $rewayaId")
        this.surahId = surahNumber
        this.rewayaId = rewayaId
        viewModelScope.launch {
            versesRepository.getSuraVersesBySuraId(surahNumber.toLong(), rewayaId.toLong())?.let { suraVersesList ->
                Log.e(TAG, "getSuraVerses: sura = $surahNumber, rewayaId = $rewayaId, SIZE ---> ${suraVersesList.size}")
                this@VersesAudioViewModel._verses.value = suraVersesList
            }
        }
    }

    /**
     * Timings are requested before the rewaya lookup, so they still load when no rewaya id is
     * found, but verses are then not requested. A null moshaf or sura does nothing.
     */
    fun getVerseAndTimingsForMoshaf(moshaf: Moshaf?, sura: Sora?) {
        Log.d(TAG, "getVerseAndTimingsForMoshaf: ")
        if (moshaf != null && sura != null) {
            getSuraAudioTimingByMoshaf(sura.soraId, moshaf.moshafId)

            MoshafTypePersistor.getRewayaIdByMoshafTypeId(
                context,
                moshaf.moshafType
            ).also {
                if (it == null) {
                    return
                }
                getSuraVerses(sura.soraId, it)
            }
        }
    }

    // internal mutable LiveData
    private val _audioTiming = MutableLiveData<List<AudioTiming>>()
    // external immutable LiveData
    val audioTiming: LiveData<List<AudioTiming>>
        get() = _audioTiming

    //for updating Views with each new verse.
    private val _currentVerses = MutableLiveData<Verses>()
    val currentVerses: LiveData<Verses>
        get() = _currentVerses

    private fun getSuraAudioTimingByMoshaf(surahNumber: Int, moshafId: Int) {
        Log.d(TAG, "getSuraAudioTimingByMoshaf: suraNumber = $surahNumber, moshafId = $moshafId")
        this.moshafId = moshafId
        // Clears the shown verse so one from the previous reciter is not kept. It is cleared at
        // once (this runs on the main thread), so a posted null cannot land after the new timings
        // and hide the verse panel.
        this._currentVerses.value = null
        viewModelScope.launch {
            // A null result keeps the previous timings.
            versesRepository.getSuraAudioTimingByrReciterId(surahNumber.toLong(), moshafId.toLong())?.let {
                Log.e(TAG, "getSuraAudioTimingByMoshaf: suraNumber = $surahNumber, moshafId = $moshafId, SIZE --->  ${it.size}")
                this@VersesAudioViewModel._audioTiming.value = it
            }
        }
    }

    /*
    Updating the new verse that has been entered only.
     */
    fun getCurrentVerses(progress: Int, sliderBallValue: Float) {

        Log.e(TAG, "progress-> $progress, sliderBallValue-> $sliderBallValue")
        // Get the audio timing associated to the user progress in the audio.
        val mCurrentAudioTiming: AudioTiming = audioTiming.value?.firstOrNull {
            it.timeOfEnding >= progress
        } ?: return

        // Get the Id for the verse for the audio timing.
        var currentVersesId = mCurrentAudioTiming.verseId ?: return

        // In sura 9, or when the verse id is 0, the lookup moves one verse on: verse id 0 selects
        // numberInSura 1, and verse id 3 in sura 9 selects 4.
        if (mCurrentAudioTiming.surahNumber == 9L || currentVersesId == 0L) {
            currentVersesId += 1
        }
        // Get the verse for the Id.
        val currentVerse: Verses = verses.value?.firstOrNull {
            it.numberInSura == currentVersesId
        } ?: return
        // The value is set only on change, so observers fire once per new verse.
        if (_currentVerses.value != currentVerse) _currentVerses.value = currentVerse

    }
}
