/*
 * Builds SurahPlayerViewModel instances for Dagger from an AppSharedData provider and a GetSuwar
 * provider. get() resolves both providers and hands the results to newInstance(), which calls the
 * constructor. create() is the static entry point that wraps the providers in a new factory.
 */
package my.gardatra.mp3quran.features.ui.features.player.viewmodel;

import dagger.internal.Factory;

import io.bloco.core.domain.AppSharedData;
import io.bloco.core.domain.interactors.suwar.GetSuwar;

import javax.inject.Provider;

/**
 * Each get() call produces a fresh view model and asks both providers again, so any sharing of
 * dependencies comes only from the providers' own scoping.
 */
public final class SurahPlayerViewModel_Factory implements Factory<SurahPlayerViewModel> {
  private final Provider<AppSharedData> appSharedDataProvider;

  private final Provider<GetSuwar> getSuwarProvider;

  public SurahPlayerViewModel_Factory(Provider<AppSharedData> appSharedDataProvider,
      Provider<GetSuwar> getSuwarProvider) {
    this.appSharedDataProvider = appSharedDataProvider;
    this.getSuwarProvider = getSuwarProvider;
  }

  @Override
  public SurahPlayerViewModel get() {
    // Order matters here: the constructor takes the shared data first and the suwar interactor
    // second.
    return newInstance(appSharedDataProvider.get(), getSuwarProvider.get());
  }

  public static SurahPlayerViewModel_Factory create(
      Provider<AppSharedData> appSharedDataProvider, Provider<GetSuwar> getSuwarProvider) {
    return new SurahPlayerViewModel_Factory(appSharedDataProvider, getSuwarProvider);
  }

  public static SurahPlayerViewModel newInstance(AppSharedData appSharedData, GetSuwar getSuwar) {
    return new SurahPlayerViewModel(appSharedData, getSuwar);
  }
}
