package my.gardatra.mp3quran.features.ui.features.tafsier.view;

import dagger.hilt.internal.UnsafeCasts;

import my.gardatra.mp3quran.features.ui.features.HiltEntryActivity;

/**
 * Base class of the @AndroidEntryPoint TafseerPlayer: injects it through its generated injector.
 */
public abstract class Hilt_TafseerPlayer extends HiltEntryActivity {
  @Override
  protected void injectMembers() {
    ((TafseerPlayer_GeneratedInjector) this.generatedComponent()).injectTafseerPlayer(UnsafeCasts.<TafseerPlayer>unsafeCast(this));
  }
}
