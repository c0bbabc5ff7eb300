package my.gardatra.mp3quran.core.network.di;

/**
 * Empty module that exists only to include NetworkModule's bindings.
 */
@SuppressWarnings("unused")
@dagger.Module(includes = NetworkModule.class)
public final class HiltWrapper_NetworkModule {}
