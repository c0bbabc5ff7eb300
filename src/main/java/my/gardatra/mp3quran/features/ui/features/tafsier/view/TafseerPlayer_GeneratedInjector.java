/*
 * Declares one method that fills in the injected dependencies of a given TafseerPlayer.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view;

public interface TafseerPlayer_GeneratedInjector {
  void injectTafseerPlayer(TafseerPlayer tafseerPlayer);
}
