package my.gardatra.mp3quran.features.ui.features.player.view;

/**
 * The injecting component implements this to fill SurahPlayerActivity's injected members.
 */
public interface SurahPlayerActivity_GeneratedInjector {
  /**
   * Injects the dependencies into the given activity.
   */
  void injectSurahPlayerActivity(SurahPlayerActivity surahPlayerActivity);
}
