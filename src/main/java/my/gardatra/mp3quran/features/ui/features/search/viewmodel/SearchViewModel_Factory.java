/*
 * Builds SearchViewModel instances for Dagger from an AppSharedData provider and a GetReciters
 * provider. GetReciters is the same interactor type that RecitersViewModel receives. get()
 * resolves both providers on each call and passes them to newInstance(), which calls the
 * constructor. create() simply wraps the providers.
 */
package my.gardatra.mp3quran.features.ui.features.search.viewmodel;

import dagger.internal.Factory;

import io.bloco.core.domain.AppSharedData;
import io.bloco.core.domain.interactors.reciter.GetReciters;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<AppSharedData> appSharedDataProvider;

  private final Provider<GetReciters> getRecitersProvider;

  public SearchViewModel_Factory(Provider<AppSharedData> appSharedDataProvider,
      Provider<GetReciters> getRecitersProvider) {
    this.appSharedDataProvider = appSharedDataProvider;
    this.getRecitersProvider = getRecitersProvider;
  }

  @Override
  public SearchViewModel get() {
    // Shared data goes first and the reciters interactor second, matching the SearchViewModel
    // constructor.
    return newInstance(appSharedDataProvider.get(), getRecitersProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<AppSharedData> appSharedDataProvider,
      Provider<GetReciters> getRecitersProvider) {
    return new SearchViewModel_Factory(appSharedDataProvider, getRecitersProvider);
  }

  public static SearchViewModel newInstance(AppSharedData appSharedData, GetReciters getReciters) {
    return new SearchViewModel(appSharedData, getReciters);
  }
}
