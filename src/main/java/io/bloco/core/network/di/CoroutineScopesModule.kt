package io.bloco.core.network.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component through HiltWrapper_CoroutineScopesModule. Nothing injects
 * a coroutine scope, so it adds no bindings.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object CoroutineScopesModule
