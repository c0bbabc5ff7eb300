package io.bloco.core.commons

import javax.inject.Qualifier

/**
 * Marks the coroutine context that network and disk work switch to.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BackgroundDispatcher
