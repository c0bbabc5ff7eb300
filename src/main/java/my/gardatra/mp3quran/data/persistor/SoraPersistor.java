/*
 * Wraps Sora storage calls, loads the bundled sora metadata from the databases/swarInfo.json asset
 * with Gson, and checks whether names in a given language exist for every stored sora.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.gardatra.mp3quran.business.json.JsonFileReader;
import my.gardatra.mp3quran.data.model.Sora;
import my.gardatra.mp3quran.data.model.SoraLanguage;

public class SoraPersistor {

    private static final String DATABASES_SWAR_INFO_JSON = "databases/swarInfo.json";

    public static void update(Context context, Sora sora) {
        Sora.update(context, sora);
    }

    public static boolean update(Context context, List<Sora> soraList) {
        return Sora.update(context, soraList);
    }

    public static void delete(Context context, Sora sora) {
        Sora.delete(context, sora);
    }

    public static Sora getSora(Context context, int soraId) {
        return Sora.getSora(context, soraId);
    }

    public static List<Sora> getSoraListFromJson(Context context) {
        String json = JsonFileReader.loadJSONFromAsset(context, DATABASES_SWAR_INFO_JSON);
        // A null string from the reader yields an empty ArrayList, and the next guard covers Gson
        // returning null for empty input.
        if (json == null) return new ArrayList<>();

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        Sora[] soraArr = gson.fromJson(json, Sora[].class);

        if (soraArr == null) return new ArrayList<>();

        // The fixed-size list from Arrays.asList rejects add and remove, unlike the empty
        // ArrayList fallbacks.
        return Arrays.asList(soraArr);
    }

    /**
     * Example: 114 stored soras with 114 names for the key gives true, and 113 names gives false.
     * An empty Sora table gives false even when the name count is also 0.
     */
    public static boolean isTranslationsForSoraExist(Context context, String languageKey) {
        long TOTAL_SORA_COUNT = Sora.getSoraCount(context);
        long result = SoraLanguage.getSoraNameCount(context, languageKey);
        return TOTAL_SORA_COUNT > 0 && TOTAL_SORA_COUNT == result;
    }
}
