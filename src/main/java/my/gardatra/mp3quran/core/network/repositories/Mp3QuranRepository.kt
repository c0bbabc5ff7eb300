/*
 * Exposes the app's remote mp3quran calls to the rest of the code through one injectable class.
 * Each method passes its arguments, nulls included, unchanged to the same-named method of the
 * injected service. It returns that call's Result as it is, with no caching, retry or mapping, so
 * errors reach callers as failed Results.
 */
package my.gardatra.mp3quran.core.network.repositories

import javax.inject.Inject

import my.gardatra.mp3quran.core.network.http.OpenMp3QuranService
import my.gardatra.mp3quran.core.network.model.LanguagesResponse
import my.gardatra.mp3quran.core.network.model.RecitersResponse
import my.gardatra.mp3quran.core.network.model.SuwarResponse
import my.gardatra.mp3quran.core.network.model.TafasirResponse

class Mp3QuranRepository @Inject constructor(
    private val openMp3QuranService: OpenMp3QuranService,
) {

    suspend fun getAppLanguages(): Result<LanguagesResponse> = openMp3QuranService.getAppLanguages()

    suspend fun getSuwar(language: String?): Result<SuwarResponse> =
        openMp3QuranService.getSuwar(language)

    /**
     * Keeps the service's parameter order. Callers that pass null for a filter leave that filter's
     * meaning to the service.
     */
    suspend fun getReciters(
        language: String?,
        reciterId: Long?,
        rewayaId: Long?,
        suraId: Long?,
        lastUpdatedDate: String?
    ): Result<RecitersResponse> =
        openMp3QuranService.getReciters(
            language,
            reciterId,
            rewayaId,
            suraId,
            lastUpdatedDate
        )

    /**
     * Passes all three arguments straight through in the order tafsirId, suraId, language.
     */
    suspend fun getTafasirById(
        tafsirId: Long?,
        suraId: Long?,
        language: String?
    ): Result<TafasirResponse> =
        openMp3QuranService.getTafasirById(tafsirId, suraId, language)
}
