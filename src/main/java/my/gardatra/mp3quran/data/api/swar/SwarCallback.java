/*
 * Receives the outcome of SwarApi.getSwar; failures carry no status code or error.
 */
package my.gardatra.mp3quran.data.api.swar;

import java.util.List;

import my.gardatra.mp3quran.data.model.SoraLanguage;

public interface SwarCallback {

    void onSuccess(List<SoraLanguage> sorasLanguages);

    void onFailure();
}
