/*
 * Models the language list screen as loading, a loaded list of Languages, or a load error.
 */
package my.gardatra.mp3quran.features.ui.features.language.view

import io.bloco.core.domain.models.Languages

sealed interface LanguageUiState{
    object LoadingFromAPI : LanguageUiState
    data class Success(val data: List<Languages>) : LanguageUiState
    object ErrorFromAPI : LanguageUiState
}
