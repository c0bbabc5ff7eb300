package my.gardatra.mp3quran.features.ui.features.reciters.view;

/**
 * The injecting component implements this to fill RecitersActivity's injected members.
 */
public interface RecitersActivity_GeneratedInjector {
  /**
   * Injects the dependencies into the given activity.
   */
  void injectRecitersActivity(RecitersActivity recitersActivity);
}
