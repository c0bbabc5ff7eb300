/*
 * Three states for the reciters screen: loading from the API, a loaded list, or an API error.
 */
package my.gardatra.mp3quran.features.ui.features.reciters.view

import io.bloco.core.domain.models.Reciter

interface RecitersUiState {
    object LoadingFromAPI : RecitersUiState
    data class Success(val data: List<Reciter>) : RecitersUiState
    object ErrorFromAPI : RecitersUiState
}
