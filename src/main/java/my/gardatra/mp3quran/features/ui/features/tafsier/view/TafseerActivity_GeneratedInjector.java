/*
 * Declares one method that fills in the injected dependencies of a given TafseerActivity.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view;

public interface TafseerActivity_GeneratedInjector {
  void injectTafseerActivity(TafseerActivity tafseerActivity);
}
