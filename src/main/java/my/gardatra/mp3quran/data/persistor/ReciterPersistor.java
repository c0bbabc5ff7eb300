/*
 * Facade over Reciter and ReciterTranslation storage that fills in the device locale from
 * Locale.getCurrent for queries that need translated names. Other lookups take an explicit
 * languageKey instead, so the caller's choice of method decides whether the current locale or a
 * given language is used. isTranslationsForRecitersExist compares two counts to tell whether a
 * language has a translation row per stored reciter.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import java.util.List;

import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Reciter;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.ReciterWithTranslation;

public class ReciterPersistor {

    public static void update(Context context, Reciter reciter) {
        Reciter.update(context, reciter);
    }

    public static boolean update(Context context, List<Reciter> reciterList) {
        return Reciter.update(context, reciterList);
    }

    /**
     * Writes translation rows through ReciterTranslation rather than Reciter and returns its
     * success flag.
     */
    public static boolean updateReciterTranslations(Context context, List<ReciterTranslation> reciterTranslations) {
        return ReciterTranslation.update(context, reciterTranslations);
    }

    public static void delete(Context context, Reciter reciter) {
        Reciter.delete(context, reciter);
    }

    public static ReciterWithTranslation getReciter(Context context, int reciterId) {
        return Reciter.getReciterWithTranslation(context, reciterId, Locale.getCurrent(context));
    }

    /**
     * Falls back to an empty string when no translation is found for the current locale, so this
     * method never returns null.
     */
    public static String getReciterName(Context context, int reciterId) {
        String name = ReciterTranslation.getReciterTranslationName(context, reciterId, Locale.getCurrent(context));
        return name == null ? "" : name;
    }

    public static List<ReciterWithTranslation> getRecitersWithTranslation(Context context, String languageKey) {
        return Reciter.getRecitersWithTranslation(context, languageKey);
    }

    public static boolean isExists(Context context, int reciterID) {
        return Reciter.isExists(context, reciterID);
    }

    public static List<ReciterWithTranslation> getRecitersWithMoshafTypeAndTranslation(Context context, int moshafTypeId) {
        return Reciter.getRecitersWithMoshafTypeAndTranslation(context, moshafTypeId, Locale.getCurrent(context));
    }

    public static List<ReciterWithTranslation> getRecitersWithFavAndMoshafTypeAndTranslation(Context context, int moshafTypeId) {
        // Despite the public name, this calls getRecitersWithFavAndMoshafType, passing the current
        // locale as the last argument.
        return Reciter.getRecitersWithFavAndMoshafType(context,moshafTypeId, Locale.getCurrent(context));
    }

    public static List<ReciterWithTranslation> getRecitersWithFavMoshaf(Context context, String languageKey) {
        return Reciter.getRecitersWithFavMoshaf(context, languageKey);
    }

    public static List<Reciter> getRecitersWithDownloadedTracks(Context context) {
        return Reciter.getRecitersWithDownloadedTracks(context);
    }

    public static List<Reciter> getRecitersWithPlayedTracks(Context context) {
        return Reciter.getRecitersWithPlayedTracks(context);
    }

    /**
     * Example: 120 reciters and 120 rows for "en" gives true, 120 and 119 gives false, and 0 and 0
     * gives false, so an empty reciter table never counts as translated. Only counts are compared,
     * not which reciter each row belongs to.
     */
    public static boolean isTranslationsForRecitersExist(Context context, String languageKey) {
        long recitersCount = Reciter.getRecitersCount(context);
        long recitersWithTranslationCount = ReciterTranslation.getReciterTranslationCount(context, languageKey);
        return recitersCount > 0 && recitersCount == recitersWithTranslationCount;
    }
}
