/*
 * Forwards Tafsir storage calls to static Tafsir methods and returns their results unchanged, so
 * lookup and write rules live in Tafsir.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import java.util.List;

import my.gardatra.mp3quran.data.model.Tafsir;

public class TafsirPersistor {

    public static void update(Context context, Tafsir tafsir) {
        Tafsir.update(context, tafsir);
    }

    /**
     * Batch write for a list of items. Unlike most list updates in these persistors, it returns no
     * success flag.
     */
    public static void updateTafsirItems(Context context, List<Tafsir> tafsirList) {
        Tafsir.updateTafsirItems(context, tafsirList);
    }

    /**
     * Kept apart from update; which fields it writes is decided inside Tafsir.
     */
    public static void updatePlayedDate(Context context, Tafsir tafsir) {
        Tafsir.updatePlayedDate(context, tafsir);
    }

    public static void delete(Context context, Tafsir tafsir) {
        Tafsir.delete(context, tafsir);
    }

    /**
     * Looks the item up by its sound URL rather than by a numeric id.
     */
    public static Tafsir getTafsirByUrl(Context context, String soundUrl) {
        return Tafsir.getTafsirByUrl(context, soundUrl);
    }

    public static List<Tafsir> getTafsirItems(Context context, int tafsirId) {
        return Tafsir.getTafsirItems(context, tafsirId);
    }

    public static List<Tafsir> getPlayedTafsir(Context context) {
        return Tafsir.getPlayedTafsir(context);
    }

}
