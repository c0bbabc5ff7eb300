/*
 * Static facade over Language's own persistence: each method forwards its arguments to the
 * same-named static method on Language and returns its result unchanged, adding no caching or
 * validation of its own.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import java.util.List;

import my.gardatra.mp3quran.data.model.Language;

public class LanguagePersistor {
    public static void update(Context context, Language language) {
        Language.update(context, language);
    }

    /**
     * The list overload returns whatever success flag Language.update reports for the batch.
     */
    public static boolean update(Context context, List<Language> languageList) {
        return Language.update(context, languageList);
    }

    public static void delete(Context context, Language language) {
        Language.delete(context, language);
    }


    public static Language getLanguage(Context context, int languageId) {
        return Language.getLanguage(context, languageId);
    }

    public static Language getLanguage(Context context, String languageKey) {
        return Language.getLanguage(context, languageKey);
    }

    public static List<Language> getLanguages(Context context) {
        return Language.getLanguages(context);
    }

}
