package my.gardatra.mp3quran.features.ui.features.tafsier.view

import io.bloco.core.domain.models.Tafasir

/**
 * Only Success carries data: the tafseer with its soar list.
 */
sealed interface TafseerUiState {
    object LoadingFromAPI : TafseerUiState
    data class Success(val data: Tafasir) : TafseerUiState
    object ErrorFromAPI : TafseerUiState
}
