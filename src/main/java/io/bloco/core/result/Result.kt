package io.bloco.core.result

/**
 * A generic class that holds a value with its loading status.
 */
sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>
    data class Error(val exception: Throwable) : Result<Nothing>
    /**
     * Loading and Error carry Nothing, so covariance lets them stand for any Result<T>.
     */
    data object Loading: Result<Nothing>
}
