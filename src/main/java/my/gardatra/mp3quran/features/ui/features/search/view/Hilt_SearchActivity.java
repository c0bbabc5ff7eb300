package my.gardatra.mp3quran.features.ui.features.search.view;

import dagger.hilt.internal.UnsafeCasts;

import my.gardatra.mp3quran.features.ui.features.HiltEntryActivity;

/**
 * Base class of the @AndroidEntryPoint SearchActivity: injects it through its generated injector.
 */
public abstract class Hilt_SearchActivity extends HiltEntryActivity {
  @Override
  protected void injectMembers() {
    ((SearchActivity_GeneratedInjector) this.generatedComponent()).injectSearchActivity(UnsafeCasts.<SearchActivity>unsafeCast(this));
  }
}
