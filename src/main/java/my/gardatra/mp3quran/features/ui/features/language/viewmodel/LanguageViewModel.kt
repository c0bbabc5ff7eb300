/*
 * Fetches the available languages through GetLanguages and publishes the outcome as a
 * LanguageUiState flow that starts in the loading state. The init block runs the first fetch and
 * refetches on every Refresh event. The chosen app language is kept separately in AppSharedData.
 */
package my.gardatra.mp3quran.features.ui.features.language.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.bloco.core.commons.PublishFlow
import io.bloco.core.domain.AppSharedData
import io.bloco.core.domain.interactors.languages.GetLanguages
import io.bloco.core.domain.models.Languages

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import my.gardatra.mp3quran.features.ui.features.language.view.LanguageUiState
import my.gardatra.mp3quran.utils.Event

@HiltViewModel
class LanguageViewModel @Inject constructor(
    private val getLanguages: GetLanguages,
    private val appSharedData: AppSharedData
) : ViewModel() {
    private val _updateState = MutableStateFlow<LanguageUiState>(LanguageUiState.LoadingFromAPI)
    val updateState = _updateState.asStateFlow()
    private val events = PublishFlow<Event>()

    init {
        // onStart runs the first fetch as soon as launchIn begins collecting, so loading does not
        // wait for a Refresh; other Event types are filtered out.
        events.filterIsInstance<Event.Refresh>()
            .onStart { getAllLanguage() }
            .onEach {
                // Going back to loading first lets a screen already showing Success or
                // ErrorFromAPI show progress again.
                _updateState.value = LanguageUiState.LoadingFromAPI
                getAllLanguage()
            }.launchIn(viewModelScope)
    }


    /**
     * Each call launches its own coroutine, so overlapping fetches may finish in any order; the
     * last one to finish sets the state.
     */
    private fun getAllLanguage() {
        viewModelScope.launch {
            val result = getLanguages()
            result.onSuccess {
                _updateState.value = LanguageUiState.Success(it)
                Log.e("onSuccess", "onSuccess-> Lang ->${it.map { it.language }}")
            }
            result.onFailure {
                it.printStackTrace()
                Log.e("getAllLanguage", "Failure -> msg: ${it.message}")
                _updateState.value = LanguageUiState.ErrorFromAPI
            }
        }
    }
    /**
     * Not cached: each read goes to AppSharedData, so it reflects whatever saveSelectedAppLanguage
     * last stored.
     */
    val selectedAppLanguage :Languages?
    get() = appSharedData.getAppLanguage()

    fun saveSelectedAppLanguage(languages: Languages){
        appSharedData.saveAppLanguage(languages)
    }
}
