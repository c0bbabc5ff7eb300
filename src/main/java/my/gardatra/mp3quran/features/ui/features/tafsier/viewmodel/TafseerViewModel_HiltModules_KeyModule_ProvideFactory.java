/*
 * Supplies the TafseerViewModel key string to Dagger as a Factory. create() returns one shared
 * instance, built when InstanceHolder is first loaded, and provide() forwards to
 * KeyModule.provide().
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TafseerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TafseerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null; the constant string returned
    // there never is null.
    return Preconditions.checkNotNullFromProvides(TafseerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TafseerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TafseerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
