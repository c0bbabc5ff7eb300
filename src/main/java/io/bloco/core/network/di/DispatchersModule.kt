package io.bloco.core.network.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component. It adds no bindings: the background context comes from
 * the app's CoroutineModule.
 */
@Module
@InstallIn(SingletonComponent::class)
object DispatchersModule
