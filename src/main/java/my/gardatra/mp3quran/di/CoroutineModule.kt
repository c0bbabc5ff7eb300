/*
 * Gives Dagger the coroutine context tagged with BackgroundDispatcher, backed by Dispatchers.IO
 * unless a subclass overrides the dispatcher.
 */
package my.gardatra.mp3quran.di

import dagger.Module
import dagger.Provides

import io.bloco.core.commons.BackgroundDispatcher

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
internal open class CoroutineModule {

    /**
     * backgroundContext reads this property each time it is called, so a subclass that overrides
     * it changes the provided context.
     */
    internal open val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO

    @Provides
    @BackgroundDispatcher
    open fun backgroundContext(): CoroutineContext = backgroundDispatcher
}
