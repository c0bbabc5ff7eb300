package my.gardatra.mp3quran.features.ui.features.language.view;

/**
 * The activity component implements this to fill LanguageActivity's injected members.
 */
public interface LanguageActivity_GeneratedInjector {
  void injectLanguageActivity(LanguageActivity languageActivity);
}
