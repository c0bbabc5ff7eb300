/*
 * Passes calls through to AppRepository: hasBeenOpened exposes the opened flag as a Flow, and
 * appOpened asks the repository to save that flag.
 */
package io.bloco.core.domain.interactors

import io.bloco.core.domain.repository.AppRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AppSettingsInteractor @Inject constructor(
    private val appRepository: AppRepository
) {

    fun hasBeenOpened(): Flow<Boolean> {
        return appRepository.hasBeenOpened()
    }

    suspend fun appOpened() {
        appRepository.saveHasBeenOpenedPreference()
    }
}
