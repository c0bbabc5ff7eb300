package my.gardatra.mp3quran.core.network.http

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * One Ktor client for the API. Endpoint paths are resolved against apiUrl + "/", and response
 * keys that the models do not declare are ignored.
 */
class OpenMp3QuranHttpClient(engine: HttpClientEngineFactory<*>, apiUrl: String) {

    private val client = HttpClient(engine) {
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true })
        }
        defaultRequest {
            url("$apiUrl/")
        }
    }

    operator fun invoke(): HttpClient = client
}
