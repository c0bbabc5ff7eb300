package my.gardatra.mp3quran.features.ui.features.language.view;

import dagger.hilt.internal.UnsafeCasts;

import my.gardatra.mp3quran.features.ui.features.HiltEntryActivity;

/**
 * Base class of the @AndroidEntryPoint LanguageActivity: injects it through its generated injector.
 */
public abstract class Hilt_LanguageActivity extends HiltEntryActivity {
  @Override
  protected void injectMembers() {
    ((LanguageActivity_GeneratedInjector) this.generatedComponent()).injectLanguageActivity(UnsafeCasts.<LanguageActivity>unsafeCast(this));
  }
}
