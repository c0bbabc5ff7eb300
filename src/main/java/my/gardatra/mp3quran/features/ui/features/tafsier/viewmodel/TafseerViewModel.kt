/*
 * Holds the tafsir screen state and reloads it on demand. The state starts as loading, and
 * getTafseerData launches a collector in viewModelScope that loads once when collection starts and
 * again for each Refresh event arriving through events. Each load maps the app language to a key,
 * asks GetTafasir for that key, and sets the state to Success or ErrorFromAPI. Each call to
 * getTafseerData starts a separate collector.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.bloco.core.commons.PublishFlow
import io.bloco.core.domain.AppSharedData
import io.bloco.core.domain.interactors.tafsir.GetTafasir
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import my.gardatra.mp3quran.features.ui.features.tafsier.view.TafseerUiState
import my.gardatra.mp3quran.utils.Event
import my.gardatra.mp3quran.utils.Locale

@HiltViewModel
class TafseerViewModel @Inject constructor(
    private val appSharedData: AppSharedData,
    private val getTafasir: GetTafasir
) : ViewModel() {

    /**
     * Starting as LoadingFromAPI lets the UI show loading before the first load finishes.
     */
    private val _updateUIState: MutableStateFlow<TafseerUiState> =
        MutableStateFlow(TafseerUiState.LoadingFromAPI)

    val updateUiState: StateFlow<TafseerUiState> = _updateUIState.asStateFlow()

    /**
     * Source of reload triggers; only its Refresh events reach the onEach step below.
     */
    private val events: MutableSharedFlow<Event> = PublishFlow()

    fun getTafseerData() {
        // onStart runs the first load before any event arrives, with no reset because the state
        // already starts as loading.
        RefreshFilterFlow(events).onStart {
            getTafseer()
        }.onEach {
            // The state is put back to loading so the UI shows progress again while a Refresh
            // reload runs.
            _updateUIState.value = TafseerUiState.LoadingFromAPI
            getTafseer()
        }.launchIn(viewModelScope)
    }


    /**
     * Loads the tafsir list for the app language and publishes the result to the UI state.
     */
    private suspend fun getTafseer() {
        // With no stored language, "Arabic" is passed to Locale.getLanguageKey.
        val languageKey = Locale.getLanguageKey(appSharedData.getAppLanguage()?.language ?: "Arabic")
        // English is requested as "eng"
        val locale = if (languageKey.equals("en", ignoreCase = true)) "eng" else languageKey

        getTafasir.invoke(locale).also {
            if (it.isSuccess) {
                _updateUIState.value = TafseerUiState.Success(it.getOrThrow())
            }
            // A failure replaces the state with ErrorFromAPI after the error is logged.
            it.exceptionOrNull()?.let { errorMsg ->
                Log.e(
                    "getAllReciters", "Failure -> msg: ${errorMsg.message}"
                )
                errorMsg.printStackTrace()
                _updateUIState.value = TafseerUiState.ErrorFromAPI
            }
        }

    }

}
