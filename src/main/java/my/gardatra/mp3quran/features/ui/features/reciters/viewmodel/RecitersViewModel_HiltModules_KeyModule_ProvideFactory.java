package my.gardatra.mp3quran.features.ui.features.reciters.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the RecitersViewModel key string. It calls KeyModule.provide() and rejects a
 * null result through checkNotNullFromProvides.
 */
public final class RecitersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecitersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RecitersViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Creates the one shared factory only when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final RecitersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecitersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
