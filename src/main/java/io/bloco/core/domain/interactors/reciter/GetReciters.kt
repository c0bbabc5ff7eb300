/*
 * Loads reciters from Mp3QuranRepository and converts every reciter in the response to the domain
 * Reciter model. A failed request stays a failed Result.
 */
package io.bloco.core.domain.interactors.reciter

import io.bloco.core.domain.models.Reciter
import io.bloco.core.domain.models.toDomain
import javax.inject.Inject
import my.gardatra.mp3quran.core.network.repositories.Mp3QuranRepository

class GetReciters @Inject constructor(private val mp3QuranRepository: Mp3QuranRepository) {

    /**
     * Every filter except language defaults to null. All are passed unchanged to the repository,
     * in the same order.
     */
    suspend operator fun invoke(
        language: String?,
        reciterId : Long? = null,
        rewayaId: Long? = null,
        suraId: Long? = null,
        lastUpdatedDate: String? = null,
    ): Result<List<Reciter>> {
        return mp3QuranRepository.getReciters(language, reciterId, rewayaId, suraId, lastUpdatedDate).map {
            it.reciters.map { reciter ->
                reciter.toDomain()
            }
        }
    }
}
