package my.gardatra.mp3quran.features.ui.features.player.view;

import dagger.hilt.internal.UnsafeCasts;

import my.gardatra.mp3quran.features.ui.features.HiltEntryActivity;

/**
 * Base class of the @AndroidEntryPoint SurahPlayerActivity: injects it through its generated injector.
 */
public abstract class Hilt_SurahPlayerActivity extends HiltEntryActivity {
  @Override
  protected void injectMembers() {
    ((SurahPlayerActivity_GeneratedInjector) this.generatedComponent()).injectSurahPlayerActivity(UnsafeCasts.<SurahPlayerActivity>unsafeCast(this));
  }
}
