/*
 * Registers RecitersViewModel with Hilt through two Dagger modules. BindsModule maps the view
 * model into the ViewModel multibinding map under its fully qualified class name. KeyModule puts
 * the same name into the key set. Hilt relies on the two entries matching, so both strings have to
 * change together.
 */
package my.gardatra.mp3quran.features.ui.features.reciters.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecitersViewModel_HiltModules {
  private RecitersViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("my.gardatra.mp3quran.features.ui.features.reciters.viewmodel.RecitersViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(RecitersViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "my.gardatra.mp3quran.features.ui.features.reciters.viewmodel.RecitersViewModel";
    }
  }
}
