/*
 * Dagger factory for the SearchViewModel key string. Both get() and the static provide() read
 * SearchViewModel_HiltModules.KeyModule.provide(), so the instance path and the static path give
 * the same value.
 */
package my.gardatra.mp3quran.features.ui.features.search.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SearchViewModel key string; create() always returns the one shared instance.
 */
public final class SearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module returns null, so a null key never enters the
    // graph.
    return Preconditions.checkNotNullFromProvides(SearchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is loaded on the first create() call, which makes the single instance lazy
     * and thread-safe without locking.
     */
    private static final SearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
