/*
 * Fetches the app languages from Mp3QuranRepository and converts each entry in the response's
 * language list to the domain Languages model.
 */
package io.bloco.core.domain.interactors.languages

import io.bloco.core.domain.models.Languages
import io.bloco.core.domain.models.toDomain
import javax.inject.Inject
import my.gardatra.mp3quran.core.network.repositories.Mp3QuranRepository

class GetLanguages @Inject constructor(private val mp3QuranRepository: Mp3QuranRepository) {

    suspend operator fun invoke(): Result<List<Languages>> {
        // Result.map only runs on success, so a failed request comes back as the same failure.
        return mp3QuranRepository.getAppLanguages().map {
            it.language.map { language ->
                language.toDomain()
            }

        }
    }
}
