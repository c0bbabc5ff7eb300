package my.gardatra.mp3quran.features.ui.features.tafsier.view;

import dagger.hilt.internal.UnsafeCasts;

import my.gardatra.mp3quran.features.ui.features.HiltEntryActivity;

/**
 * Base class of the @AndroidEntryPoint TafseerActivity: injects it through its generated injector.
 */
public abstract class Hilt_TafseerActivity extends HiltEntryActivity {
  @Override
  protected void injectMembers() {
    ((TafseerActivity_GeneratedInjector) this.generatedComponent()).injectTafseerActivity(UnsafeCasts.<TafseerActivity>unsafeCast(this));
  }
}
