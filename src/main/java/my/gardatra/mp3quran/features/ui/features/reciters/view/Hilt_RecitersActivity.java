package my.gardatra.mp3quran.features.ui.features.reciters.view;

import dagger.hilt.internal.UnsafeCasts;

import my.gardatra.mp3quran.features.ui.features.HiltEntryActivity;

/**
 * Base class of the @AndroidEntryPoint RecitersActivity: injects it through its generated injector.
 */
public abstract class Hilt_RecitersActivity extends HiltEntryActivity {
  @Override
  protected void injectMembers() {
    ((RecitersActivity_GeneratedInjector) this.generatedComponent()).injectRecitersActivity(UnsafeCasts.<RecitersActivity>unsafeCast(this));
  }
}
