/*
 * Exposes an opened flag as a Boolean flow and suspends to record it.
 */
package io.bloco.core.domain.repository

import kotlinx.coroutines.flow.Flow

interface AppRepository {

    fun hasBeenOpened(): Flow<Boolean>

    suspend fun saveHasBeenOpenedPreference()
}
