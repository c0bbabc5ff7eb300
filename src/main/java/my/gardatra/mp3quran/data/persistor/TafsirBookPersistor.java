/*
 * Forwards TafsirBook storage calls to static TafsirBook methods, passing arguments and results
 * through unchanged.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import my.gardatra.mp3quran.data.model.TafsirBook;

public class TafsirBookPersistor {

    public static void update(Context context, TafsirBook tafsir) {
        TafsirBook.update(context, tafsir);
    }

    public static void delete(Context context, TafsirBook tafsir) {
        TafsirBook.delete(context, tafsir);
    }

    /**
     * The public names add Book to TafsirBook's getTafsirById and getTafsirName; the looked-up
     * value is returned as it is.
     */
    public static TafsirBook getTafsirBookById(Context context, int tafsirId) {
        return TafsirBook.getTafsirById(context, tafsirId);
    }

    public static String getTafsirBookName(Context context, int tafsirId) {
        return TafsirBook.getTafsirName(context, tafsirId);
    }
}
