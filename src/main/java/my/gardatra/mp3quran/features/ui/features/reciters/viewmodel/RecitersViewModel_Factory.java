/*
 * Builds RecitersViewModel instances for Dagger from an AppSharedData provider and a GetReciters
 * provider. get() resolves both providers on every call and forwards the results to newInstance(),
 * which invokes the constructor. create() only wraps the two providers in a factory and resolves
 * nothing itself.
 */
package my.gardatra.mp3quran.features.ui.features.reciters.viewmodel;

import dagger.internal.Factory;

import io.bloco.core.domain.AppSharedData;
import io.bloco.core.domain.interactors.reciter.GetReciters;

import javax.inject.Provider;

public final class RecitersViewModel_Factory implements Factory<RecitersViewModel> {
  private final Provider<AppSharedData> appSharedDataProvider;

  private final Provider<GetReciters> getRecitersProvider;

  public RecitersViewModel_Factory(Provider<AppSharedData> appSharedDataProvider,
      Provider<GetReciters> getRecitersProvider) {
    this.appSharedDataProvider = appSharedDataProvider;
    this.getRecitersProvider = getRecitersProvider;
  }

  @Override
  public RecitersViewModel get() {
    // Argument order follows the RecitersViewModel constructor: shared data first, then the
    // reciters interactor.
    return newInstance(appSharedDataProvider.get(), getRecitersProvider.get());
  }

  public static RecitersViewModel_Factory create(
      Provider<AppSharedData> appSharedDataProvider, Provider<GetReciters> getRecitersProvider) {
    return new RecitersViewModel_Factory(appSharedDataProvider, getRecitersProvider);
  }

  public static RecitersViewModel newInstance(AppSharedData appSharedData,
      GetReciters getReciters) {
    return new RecitersViewModel(appSharedData, getReciters);
  }
}
