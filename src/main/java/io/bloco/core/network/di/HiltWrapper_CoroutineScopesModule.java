package io.bloco.core.network.di;

/**
 * Empty module that exists only to include CoroutineScopesModule's bindings.
 */
@SuppressWarnings("unused")
@dagger.Module(includes = CoroutineScopesModule.class)
public final class HiltWrapper_CoroutineScopesModule {}
