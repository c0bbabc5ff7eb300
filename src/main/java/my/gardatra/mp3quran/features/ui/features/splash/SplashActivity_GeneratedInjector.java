/*
 * Declares one method that fills in the injected dependencies of a given SplashActivity.
 */
package my.gardatra.mp3quran.features.ui.features.splash;

import my.gardatra.mp3quran.ui.SplashActivity;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
