/*
 * Callback that receives the Language a user taps in a list.
 */
package my.gardatra.mp3quran.ui.fragments.language;

import my.gardatra.mp3quran.data.model.Language;

public interface OnLanguageItemClickListener {
    void onClick(Language language);
}
