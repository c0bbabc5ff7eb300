/*
 * Loads the surahs for one reciter into a state flow that the screen observes, going from loading
 * to success or error. getSurah starts a collector that loads once at start and again on each
 * refresh event. Each load fetches every surah in the app language and keeps only those that the
 * reciter's first moshaf lists.
 */
package my.gardatra.mp3quran.features.ui.features.player.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.bloco.core.commons.PublishFlow
import io.bloco.core.domain.AppSharedData
import io.bloco.core.domain.interactors.suwar.GetSuwar
import io.bloco.core.domain.models.Reciter
import io.bloco.core.domain.models.Suwar
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import my.gardatra.mp3quran.features.ui.features.player.view.SurahUiState
import my.gardatra.mp3quran.utils.Event
import my.gardatra.mp3quran.utils.Locale

@HiltViewModel
class SurahPlayerViewModel @Inject constructor(
    private val appSharedData: AppSharedData,
    private val getSuwar: GetSuwar
) : ViewModel() {

    private val _updateUIState = MutableStateFlow<SurahUiState>(SurahUiState.LoadingFromAPI)
    val updateUiState = _updateUIState.asStateFlow()

    private val events = PublishFlow<Event>()

    fun getSurah(reciter: Reciter) {
        // The collector lives until viewModelScope is cancelled. The first load relies on the
        // initial LoadingFromAPI value.
        events.filterIsInstance<Event.Refresh>()
            .onStart { getAllSurah(reciter) }
            .onEach {
                _updateUIState.value = SurahUiState.LoadingFromAPI
                getAllSurah(reciter)
            }.launchIn(viewModelScope)
    }

    private suspend fun getAllSurah(reciter: Reciter) {
        // This needs at least one moshaf and comma-separated integer ids. A non-numeric entry
        // makes toInt throw before any fetch.
        val surahList = reciter.moshaf[0].surahList.split(",").map { it.toInt() }
        val language = Locale.getLanguageKey(appSharedData.getAppLanguage()?.language ?: "Arabic")
        // A missing app language falls back to "Arabic". A key of "en", in any letter case, is
        // sent as "eng".
        getSuwar.invoke(if(language.equals("en", true))"eng"else language).onSuccess {
            _updateUIState.value = SurahUiState.Success(findSameSurah(surahList,it))
        }.onFailure {
            Log.e("getAllReciters", "Failure -> msg: ${it.message}")
            it.printStackTrace()
            _updateUIState.value = SurahUiState.ErrorFromAPI
        }
    }


    private fun findSameSurah(list1: List<Int>, list2: List<Suwar>): List<Suwar> {
        val set1 = list1.toSet()
        // The filter keeps list2's order. Reciter ids [1, 114] with fetched ids 1, 2, 114 give 1
        // and 114.
        return list2.filter { set1.contains(it.id.toInt()) }
    }

}
