/*
 * Loads reciters for the app language and filters them by the search text. At start, and on each
 * Refresh event, getAllReciters calls GetReciters and publishes a loading, success or error state.
 * A success is appended to allReciterList. reciterList combines the search text with a flow that
 * holds that same list instance, so newly added reciters reach the filter only when the search
 * text next changes. Turning search off clears the text.
 */
package my.gardatra.mp3quran.features.ui.features.search.viewmodel

import android.util.Log

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.bloco.core.commons.PublishFlow
import io.bloco.core.domain.AppSharedData
import io.bloco.core.domain.interactors.reciter.GetReciters
import io.bloco.core.domain.models.Reciter

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

import my.gardatra.mp3quran.features.ui.features.reciters.view.RecitersUiState
import my.gardatra.mp3quran.utils.Event
import my.gardatra.mp3quran.utils.Locale

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val appSharedData: AppSharedData,
    private val getReciters: GetReciters,
) : ViewModel() {
    /**
     * Starts as LoadingFromAPI, so the UI shows loading before the first request ends.
     */
    private val _updateUIState: MutableStateFlow<RecitersUiState> =
        MutableStateFlow(RecitersUiState.LoadingFromAPI)
    val updateUiState: StateFlow<RecitersUiState> = _updateUIState.asStateFlow()
    private val events: MutableSharedFlow<Event> = PublishFlow()

    private val allReciterList = ArrayList<Reciter>()

    private val _searchText = MutableStateFlow("")
    val searchText: StateFlow<String> = _searchText
        .asStateFlow()

    private val _isSearching = MutableStateFlow(false)

    val isSearching: StateFlow<Boolean> = _isSearching.asStateFlow()

    private val _reciterList = MutableStateFlow(allReciterList)

    // Reciters whose name contains the trimmed search text
    val reciterList: StateFlow<List<Reciter>> = searchText
        .combine(
            _reciterList
        ) { text, reciterList ->
            reciterList.filter {
                // The match is case-sensitive and trims only the query. For example, " Ali "
                // matches "Ali Jaber" but "ali" does not.
                it.name.contains(text.trim().toString())
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), _reciterList.value)

    init {
        // onStart loads reciters once when collection begins, before any Refresh arrives. Each
        // Refresh first resets the state to loading.
        events
            .filterIsInstance<Event.Refresh>()
            .onStart { getAllReciters() }
            .onEach {
                _updateUIState.value = RecitersUiState.LoadingFromAPI
                getAllReciters()
            }
            .launchIn(viewModelScope)
    }

    fun onSearchTextChange(text: String) {
        _searchText.value = text
    }

    fun onToogleSearch() {
        _isSearching.value = !_isSearching.value
        // Clearing the text when search turns off makes the filter match every reciter again.
        if (!_isSearching.value) {
            onSearchTextChange("")
        }
    }

    private suspend fun getAllReciters() {
        // Falls back to "Arabic" when no app language is stored.
        val languageKey = appSharedData.getAppLanguage()?.language ?: "Arabic"
        val language =
            Locale.getLanguageKey(languageKey).let { if (it.equals("en", true)) "eng" else it }
        getReciters(language)
            .onSuccess {
                Log.e("getAllReciters", "onSuccess ->${it.map { it.name }}")
                _updateUIState.value = RecitersUiState.Success(it)
                // Appends without clearing, so each successful load adds to the entries already
                // held.
                allReciterList.addAll(it)
            }
            .onFailure {
                Log.e("getAllReciters", "Failure -> msg: ${it.message}")
                it.printStackTrace()
                // On failure the reciter list is left unchanged.
                _updateUIState.value = RecitersUiState.ErrorFromAPI
            }
    }
}
