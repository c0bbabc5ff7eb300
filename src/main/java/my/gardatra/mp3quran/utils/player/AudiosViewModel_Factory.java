/*
 * Builds AudiosViewModel objects for Dagger from a provider of AppSharedData and a provider of
 * PlayerUseCases. create() stores the providers, get() resolves them, and newInstance() calls the
 * constructor.
 */
package my.gardatra.mp3quran.utils.player;

import dagger.internal.Factory;

import io.bloco.core.domain.AppSharedData;

import javax.inject.Provider;

public final class AudiosViewModel_Factory implements Factory<AudiosViewModel> {
  private final Provider<AppSharedData> appSharedDataProvider;

  private final Provider<PlayerUseCases> playerUseCasesProvider;

  public AudiosViewModel_Factory(Provider<AppSharedData> appSharedDataProvider,
      Provider<PlayerUseCases> playerUseCasesProvider) {
    this.appSharedDataProvider = appSharedDataProvider;
    this.playerUseCasesProvider = playerUseCasesProvider;
  }

  @Override
  public AudiosViewModel get() {
    // Every call resolves both providers and constructs a new view model; appSharedDataProvider is
    // resolved first, then playerUseCasesProvider.
    return newInstance(appSharedDataProvider.get(), playerUseCasesProvider.get());
  }

  public static AudiosViewModel_Factory create(Provider<AppSharedData> appSharedDataProvider,
      Provider<PlayerUseCases> playerUseCasesProvider) {
    return new AudiosViewModel_Factory(appSharedDataProvider, playerUseCasesProvider);
  }

  public static AudiosViewModel newInstance(AppSharedData appSharedData,
      PlayerUseCases playerUseCases) {
    return new AudiosViewModel(appSharedData, playerUseCases);
  }
}
