package my.gardatra.mp3quran.features.ui.features.player.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SurahPlayerViewModel key string to Dagger as a Factory<String>. It delegates to
 * KeyModule.provide() and passes the result through checkNotNullFromProvides, so a null key fails
 * at once instead of entering the set.
 */
public final class SurahPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SurahPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SurahPlayerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Defers building the one shared factory until create() first reads INSTANCE, relying on lazy
   * class initialization in the JVM.
   */
  private static final class InstanceHolder {
    private static final SurahPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SurahPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
