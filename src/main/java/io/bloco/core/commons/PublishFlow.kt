package io.bloco.core.commons

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A hot flow with no replay: collectors see only what is emitted after they start.
 */
@Suppress("FunctionName")
fun <T> PublishFlow(): MutableSharedFlow<T> = MutableSharedFlow()
