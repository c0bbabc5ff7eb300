/*
 * Loads the reciter list for the app's current language and exposes it as a StateFlow of loading,
 * success or error states. On creation it fetches once, then fetches again whenever a Refresh
 * event is emitted on events, resetting the state to loading first. Both paths go through
 * getAllReciters, which maps the interactor's Result onto a UI state.
 */
package my.gardatra.mp3quran.features.ui.features.reciters.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.bloco.core.commons.PublishFlow
import io.bloco.core.domain.AppSharedData
import io.bloco.core.domain.interactors.reciter.GetReciters
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import my.gardatra.mp3quran.features.ui.features.reciters.view.RecitersUiState
import my.gardatra.mp3quran.utils.Event
import my.gardatra.mp3quran.utils.Locale

/**
 * viewModel to the view reciter
 * get data from API
 */
@HiltViewModel
class RecitersViewModel @Inject constructor(
    private val appSharedData: AppSharedData,
    private val getReciters: GetReciters
) : ViewModel() {

    /**
     * Starts as LoadingFromAPI, so collectors see loading until the first fetch completes.
     */
    private val _updateUIState = MutableStateFlow<RecitersUiState>(RecitersUiState.LoadingFromAPI)
    val updateUiState: StateFlow<RecitersUiState> = _updateUIState.asStateFlow()

    private val events: MutableSharedFlow<Event> = PublishFlow()

    init {

        // Other event types are dropped by the filter, and onStart runs the first fetch as soon as
        // collection begins in viewModelScope.
        events.filterIsInstance<Event.Refresh>()
            .onStart { getAllReciters() }
            .onEach {
                _updateUIState.value = RecitersUiState.LoadingFromAPI
                getAllReciters()

            }.launchIn(viewModelScope)

    }

    private suspend fun getAllReciters() {
        // Falls back to "Arabic" when no app language is stored.
        val language = appSharedData.getAppLanguage()?.language ?: "Arabic"
        // The language key passes through unchanged except "en", in any case, which becomes "eng";
        // for example, "EN" becomes "eng".
        val result = getReciters("${Locale.getLanguageKey(language)}".let { if (it.equals("en", ignoreCase = true)) "eng" else it })

        result
            .onSuccess {
                Log.e("getAllReciters", "onSuccess ->" + it.map { it.name })
                _updateUIState.value = RecitersUiState.Success(it)
            }
            .onFailure {
                Log.e("getAllReciters", "Failure -> msg: " + it.message)
                it.printStackTrace()
                // A failure replaces any earlier Success, so the list is no longer shown.
                _updateUIState.value = RecitersUiState.ErrorFromAPI
            }
    }
}
