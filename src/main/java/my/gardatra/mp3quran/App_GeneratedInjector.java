/*
 * Declares the single members-injection method that fills an App instance's injected fields.
 */
package my.gardatra.mp3quran;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
