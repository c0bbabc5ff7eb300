/*
 * Models a screen's loading, success-with-data and error states.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf

sealed class UIState<out T> {
    object Loading : UIState<Nothing>()
    data class Success<T>(val data: T) : UIState<T>()
    data class Error(val message: String? = null) : UIState<Nothing>()
}
