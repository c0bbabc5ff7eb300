/*
 * Builds TafseerViewModel objects for Dagger from two providers, one for AppSharedData and one for
 * GetTafasir. create() wraps the providers in a factory, get() takes a value from each and passes
 * both to newInstance(), and newInstance() calls the constructor directly.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel;

import dagger.internal.Factory;

import io.bloco.core.domain.AppSharedData;
import io.bloco.core.domain.interactors.tafsir.GetTafasir;

import javax.inject.Provider;

public final class TafseerViewModel_Factory implements Factory<TafseerViewModel> {
  private final Provider<AppSharedData> appSharedDataProvider;

  private final Provider<GetTafasir> getTafasirProvider;

  public TafseerViewModel_Factory(Provider<AppSharedData> appSharedDataProvider,
      Provider<GetTafasir> getTafasirProvider) {
    this.appSharedDataProvider = appSharedDataProvider;
    this.getTafasirProvider = getTafasirProvider;
  }

  @Override
  public TafseerViewModel get() {
    // Each call asks both providers again and returns a new view model; whether the two
    // dependencies are shared between calls depends on how the providers are scoped.
    return newInstance(appSharedDataProvider.get(), getTafasirProvider.get());
  }

  public static TafseerViewModel_Factory create(Provider<AppSharedData> appSharedDataProvider,
      Provider<GetTafasir> getTafasirProvider) {
    return new TafseerViewModel_Factory(appSharedDataProvider, getTafasirProvider);
  }

  public static TafseerViewModel newInstance(AppSharedData appSharedData, GetTafasir getTafasir) {
    return new TafseerViewModel(appSharedData, getTafasir);
  }
}
