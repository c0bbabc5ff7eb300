/*
 * Loads the surah list for the given language from Mp3QuranRepository and converts each entry in
 * the response's suwar list to the domain Suwar model. Failures pass through in the Result
 * untouched.
 */
package io.bloco.core.domain.interactors.suwar

import io.bloco.core.domain.models.Suwar
import io.bloco.core.domain.models.toDomain
import javax.inject.Inject
import my.gardatra.mp3quran.core.network.repositories.Mp3QuranRepository

class GetSuwar @Inject constructor(private val mp3QuranRepository: Mp3QuranRepository) {

    suspend operator fun invoke(language: String?): Result<List<Suwar>> {
        return mp3QuranRepository.getSuwar(language = language).map {
            it.suwar.map { surah ->
                surah.toDomain()
            }
        }
    }
}
