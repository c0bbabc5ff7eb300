/*
 * Dagger module that supplies the API base URL, the Ktor HTTP engine, the preferences DataStore
 * and the app-wide media and shared-data objects. The public provider methods delegate to
 * protected open hooks, so a subclass can swap the engine or the data store while the bindings
 * stay the same. PlayerCenter is bound once and also returned for MediaManager, so both types
 * resolve to one shared instance.
 */
package my.gardatra.mp3quran.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.bloco.core.commons.ApiUrl
import io.bloco.core.commons.endpoints.APIEndpoint
import io.bloco.core.domain.AppSharedData
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.android.Android

import javax.inject.Singleton

import me.gardatra.audiomodule.MediaManager
import me.gardatra.audiomodule.PlayerCenter
import my.gardatra.mp3quran.R

@Module
internal open class DataModule {

    internal open val baseUrl: String = APIEndpoint.baseUrl

    @Provides
    @ApiUrl
    fun apiUrl(@ApplicationContext context: Context): String = context.getString(R.string.api_base) + "/api/v3"

    @Provides
    fun httpClientEngine(): HttpClientEngineFactory<*> = internalHttpClientEngine()

    @Suppress("FunctionNaming")
    protected open fun internalHttpClientEngine(): HttpClientEngineFactory<*> = Android

    @Provides
    @Singleton
    fun dataStore(@ApplicationContext  context: Context): DataStore<Preferences> =
        internalDataStore(context)

    @Suppress("FunctionNaming")
    protected open fun internalDataStore(context: Context): DataStore<Preferences> =
        context.dataStore

    companion object {

        private const val DATA_STORE = "store"

        /**
         * The preferencesDataStore delegate creates the DataStore lazily for the file name in
         * DATA_STORE and then reuses it.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = DATA_STORE)
    }


    @Provides
    @Singleton
    fun mediaManager(playerCenter: PlayerCenter): MediaManager = playerCenter

    @Provides
    @Singleton
    fun playerCenter(@ApplicationContext context: Context): PlayerCenter = PlayerCenter(context)

    @Provides
    @Singleton
    fun appShareData(@ApplicationContext context: Context): AppSharedData = AppSharedData(context)
}
