/*
 * Registers TafseerViewModel with Hilt's view-model lookup in two parts: KeyModule adds the
 * class's full name to the key set, and BindsModule puts the view model into the ViewModel map
 * under that same name.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TafseerViewModel_HiltModules {
  private TafseerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal both the @StringKey in BindsModule and the class's real full name; renaming or
      // moving the class means changing both strings.
      return "my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel.TafseerViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel.TafseerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TafseerViewModel viewModel);
  }
}
