/*
 * Builds LanguageViewModel instances for Dagger by taking a GetLanguages and an AppSharedData from
 * their providers and passing them to the constructor. create() wraps the two providers in a
 * factory. newInstance() lets a caller that already holds both dependencies build the view model
 * without providers.
 */
package my.gardatra.mp3quran.features.ui.features.language.viewmodel;

import dagger.internal.Factory;

import io.bloco.core.domain.AppSharedData;
import io.bloco.core.domain.interactors.languages.GetLanguages;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so each get() asks both providers again; whether view
 * models share a dependency depends on how that provider is scoped.
 */
public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  private final Provider<GetLanguages> getLanguagesProvider;

  private final Provider<AppSharedData> appSharedDataProvider;

  public LanguageViewModel_Factory(Provider<GetLanguages> getLanguagesProvider,
      Provider<AppSharedData> appSharedDataProvider) {
    this.getLanguagesProvider = getLanguagesProvider;
    this.appSharedDataProvider = appSharedDataProvider;
  }

  @Override
  public LanguageViewModel get() {
    // Arguments go in constructor order: languages interactor first, then the shared data.
    return newInstance(getLanguagesProvider.get(), appSharedDataProvider.get());
  }

  public static LanguageViewModel_Factory create(Provider<GetLanguages> getLanguagesProvider,
      Provider<AppSharedData> appSharedDataProvider) {
    return new LanguageViewModel_Factory(getLanguagesProvider, appSharedDataProvider);
  }

  public static LanguageViewModel newInstance(GetLanguages getLanguages,
      AppSharedData appSharedData) {
    return new LanguageViewModel(getLanguages, appSharedData);
  }
}
