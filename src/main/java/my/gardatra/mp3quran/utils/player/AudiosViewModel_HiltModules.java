/*
 * Makes AudiosViewModel available through Hilt's view-model lookup: KeyModule adds its full class
 * name to the key set, and BindsModule files the instance in the ViewModel map under the same
 * name.
 */
package my.gardatra.mp3quran.utils.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AudiosViewModel_HiltModules {
  private AudiosViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string and the @StringKey in BindsModule must stay identical to the class's full
      // name.
      return "my.gardatra.mp3quran.utils.player.AudiosViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("my.gardatra.mp3quran.utils.player.AudiosViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AudiosViewModel viewModel);
  }
}
