/*
 * Wraps SoraLanguage storage calls and loads the bundled Arabic sora names from a JSON asset.
 * getSoraLanguageListFromJson reads databases/swarArabic.json through JsonFileReader and parses it
 * with Gson into SoraLanguage objects. It then sets each object's language key to _arabic,
 * overwriting whatever key the JSON held.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.gardatra.mp3quran.business.json.JsonFileReader;
import my.gardatra.mp3quran.data.model.SoraLanguage;

public class SoraLanguagePersistor {
    private static final String DATABASES_SWAR_ARABIC_JSON = "databases/swarArabic.json";

    public static void update(Context context, SoraLanguage soraLanguage) {
        SoraLanguage.update(context, soraLanguage);
    }

    public static boolean update(Context context, List<SoraLanguage> soraLanguageList) {
        return SoraLanguage.update(context, soraLanguageList);
    }

    public static void delete(Context context, SoraLanguage soraLanguage) {
        SoraLanguage.delete(context, soraLanguage);
    }

    /**
     * Unlike the object overload above, this one takes a language key and returns the int that
     * SoraLanguage.delete gives back.
     */
    public static int delete(Context context, String languageKey) {
        return SoraLanguage.delete(context, languageKey);
    }

    public static SoraLanguage getSoraLanguage(Context context, int soraId, String languageKey) {
        return SoraLanguage.getSoraLanguage(context, soraId, languageKey);
    }

    public static List<SoraLanguage> getSoraLanguages(Context context, String languageKey) {
        return SoraLanguage.getSoraLanguages(context, languageKey);
    }

    public static List<SoraLanguage> getSoraLanguageListFromJson(Context context) {
        String json = JsonFileReader.loadJSONFromAsset(context, DATABASES_SWAR_ARABIC_JSON);
        // A null string from the reader yields an empty ArrayList instead of being passed to Gson.
        if (json == null) return new ArrayList<>();

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        SoraLanguage[] soraLanguageArr = gson.fromJson(json, SoraLanguage[].class);

        // Gson returns null for empty JSON input, so this guard also covers an empty asset.
        if (soraLanguageArr == null) return new ArrayList<>();

        for (SoraLanguage i: soraLanguageArr) {
            i.setLanguageKey("_arabic");
        }

        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove items, unlike the empty ArrayList fallbacks above.
        return Arrays.asList(soraLanguageArr);
    }

}
