/*
 * Exposes the AudiosViewModel key string as a Dagger Factory; create() returns the single instance
 * that InstanceHolder creates on first use.
 */
package my.gardatra.mp3quran.utils.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudiosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AudiosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, which its constant string never does.
    return Preconditions.checkNotNullFromProvides(AudiosViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AudiosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudiosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
