/*
 * Fetches tafasir from the Mp3QuranRepository for a given language, optionally narrowed by tafsir
 * and sura ids, and returns the mapped domain model inside a Result.
 */
package io.bloco.core.domain.interactors.tafsir

import io.bloco.core.domain.models.Tafasir
import io.bloco.core.domain.models.toDomain
import javax.inject.Inject
import my.gardatra.mp3quran.core.network.repositories.Mp3QuranRepository

class GetTafasir @Inject constructor(private val mp3QuranRepository: Mp3QuranRepository) {
    suspend operator fun invoke(
        language: String,
        tafsirId: Long? = null,
        suraId: Long? = null
    ): Result<Tafasir> {

        // Each fold branch returns from invoke directly, and a failure passes the repository's
        // exception through unchanged.
        mp3QuranRepository.getTafasirById(
            tafsirId = tafsirId,
            suraId = suraId,
            language = language
        ).fold(
            onSuccess = {
                return Result.success(it.tafasir.toDomain())
            },
            onFailure = {
                return Result.failure(it)
            }
        )
    }
}
