/*
 * Holds one language entry as Gson parses it from the network. Its fields are package-private, so
 * the mapper in the same package reads them directly.
 */
package my.gardatra.mp3quran.data.api.language;

import com.google.gson.annotations.SerializedName;

/**
 * This Class Represents a language from the network request
 */
public class LanguageNetworkResponse {


    /**
     * These are the JSON keys Gson matches. For example, JSON_SURA_NAME maps to "surah" and
     * JSON_MOSHAF_NAME to "rewayah", so renaming a constant leaves the wire format unchanged.
     */
    private static final String JSON_ID = "id",
            JSON_NATIVE_NAME = "native",
            JSON_LANGUAGE = "language",
            JSON_LOCALE = "locale",
            JSON_SURA_NAME = "surah",
            JSON_RECITERS_JSON = "reciters",
            JSON_MOSHAF_NAME = "rewayah",
            JSON_RADIO = "radios",
            JSON_TAFASIR = "tafasir";

    @SerializedName(JSON_ID)
    int id;
    @SerializedName(JSON_NATIVE_NAME)
    String nativeName;
    @SerializedName(JSON_LANGUAGE)
    String language;
    @SerializedName(JSON_LOCALE)
    String locale;

    /**
     * Each of these keys is read as a plain string, so a JSON object or array under one of them
     * makes Gson fail the parse.
     */
    @SerializedName(JSON_RECITERS_JSON)
    String recitersUrl;
    @SerializedName(JSON_SURA_NAME)
    String surahUrl;
    @SerializedName(JSON_MOSHAF_NAME)
    String rewayaUrl;
    @SerializedName(JSON_TAFASIR)
    String tafasirUrl;
    @SerializedName(JSON_RADIO)
    String radiosUrl;

}
