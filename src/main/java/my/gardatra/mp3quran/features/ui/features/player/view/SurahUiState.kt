/*
 * Models surah list loading as a loaded list, an API error or an API load in progress.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import io.bloco.core.domain.models.Suwar

sealed interface SurahUiState {
    data class Success(val data: List<Suwar>) : SurahUiState
    object ErrorFromAPI : SurahUiState
    object LoadingFromAPI : SurahUiState
}
