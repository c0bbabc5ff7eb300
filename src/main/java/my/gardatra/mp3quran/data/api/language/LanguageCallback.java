/*
 * Receives the outcome of a language fetch: mapped languages on success, or a bare failure signal.
 */
package my.gardatra.mp3quran.data.api.language;

import java.util.List;

import my.gardatra.mp3quran.data.model.Language;

public interface LanguageCallback {
    void onSuccess(List<Language> languages);
    void onFailure();
}
