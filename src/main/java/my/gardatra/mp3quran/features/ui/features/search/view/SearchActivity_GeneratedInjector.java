package my.gardatra.mp3quran.features.ui.features.search.view;

/**
 * The injecting component implements this to fill SearchActivity's injected members.
 */
public interface SearchActivity_GeneratedInjector {
  /**
   * Injects the dependencies into the given activity.
   */
  void injectSearchActivity(SearchActivity searchActivity);
}
