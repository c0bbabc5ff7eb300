/*
 * Binds the shared API client into the application-wide component, building it from whatever
 * engine factory and @ApiUrl string other bindings supply. Dagger reaches this module through
 * HiltWrapper_NetworkModule, which includes it.
 */
package my.gardatra.mp3quran.core.network.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.bloco.core.commons.ApiUrl
import io.ktor.client.engine.HttpClientEngineFactory
import javax.inject.Singleton
import my.gardatra.mp3quran.core.network.http.OpenMp3QuranHttpClient

@Module
@InstallIn(SingletonComponent::class)
internal object NetworkModule {
    /**
     * Singleton, so every service shares one Ktor client and its connection pool.
     */
    @Provides
    @Singleton
    fun providesHttpClient(
        engine: HttpClientEngineFactory<*>,
        @ApiUrl apiUrl: String,
    ): OpenMp3QuranHttpClient = OpenMp3QuranHttpClient(engine, apiUrl)
}
