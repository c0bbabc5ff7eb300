/*
 * Fetches app languages, reciters, suwar and tafasir with HTTP GET requests and returns each
 * decoded response wrapped in a Result. All four methods follow the same path. Each switches to
 * the injected background context, builds the URL from an APIEndpoint helper, and sends the
 * request through the client returned by invoking httpClient. It then decodes the body into the
 * declared response type. Any Exception raised during the request or the decoding is logged and
 * returned as Result.failure instead of being thrown.
 */
package my.gardatra.mp3quran.core.network.http

import io.bloco.core.commons.BackgroundDispatcher
import io.bloco.core.commons.endpoints.APIEndpoint
import io.bloco.core.commons.loge
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import my.gardatra.mp3quran.core.network.model.LanguagesResponse
import my.gardatra.mp3quran.core.network.model.RecitersResponse
import my.gardatra.mp3quran.core.network.model.SuwarResponse
import my.gardatra.mp3quran.core.network.model.TafasirResponse

class OpenMp3QuranService @Inject constructor(
    private val httpClient: OpenMp3QuranHttpClient,
    @BackgroundDispatcher private val coroutineContext: CoroutineContext
) {
    suspend fun getAppLanguages(): Result<LanguagesResponse> =
        withContext(coroutineContext) {
            try {
                Result.success(
                    httpClient().request {
                        url(path = APIEndpoint.languagesEndpoint())
                        method = HttpMethod.Get
                    }
                        .body()
                )
            } catch (e: Exception) {
                // Of the four methods, only this one also prints the stack trace before logging.
                e.printStackTrace()
                loge("Failed to get App Languages", e)
                // Callers check for failure with isFailure or getOrElse rather than with their own
                // try/catch.
                Result.failure(e)
            }
        }

    // Only the language is sent; the other filters are currently ignored.
    suspend fun getReciters(
        language: String?,
        reciterId: Long?,
        rewayaId: Long?,
        suraId: Long?,
        lastUpdatedDate: String?
    ): Result<RecitersResponse> =
        withContext(coroutineContext) {
            try {
                Result.success(
                    httpClient().request {
                        url(path = APIEndpoint.recitersEndpoint(language))
                        method = HttpMethod.Get
                    }
                        .body()
                )
            } catch (e: Exception) {
                loge("Failed to get App Languages", e)
                Result.failure(e)
            }
        }

    suspend fun getSuwar(language: String?): Result<SuwarResponse> =
        withContext(coroutineContext) {
            try {
                Result.success(
                    httpClient().request {
                        url(path = APIEndpoint.suwarEndpoint(language))
                        method = HttpMethod.Get
                    }
                        .body()
                )
            } catch (e: Exception) {
                loge("Failed to get App Languages", e)
                Result.failure(e)
            }
        }


    suspend fun getTafasirById(
        tafsirId: Long?,
        suraId: Long?,
        language: String?
    ): Result<TafasirResponse> =
        withContext(coroutineContext) {
            try {
                Result.success(
                    httpClient().request {
                        // The ids and the language are all passed to the endpoint builder
                        // unchanged, including null values.
                        url(path = APIEndpoint.getTafasirById(tafsirId, suraId, language))
                        method = HttpMethod.Get
                    }
                        .body()
                )
            } catch (e: Exception) {
                loge("Failed to get App Languages", e)
                Result.failure(e)
            }
        }

}
