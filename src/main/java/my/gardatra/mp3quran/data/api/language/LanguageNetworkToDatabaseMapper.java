package my.gardatra.mp3quran.data.api.language;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.data.model.Language;

public class LanguageNetworkToDatabaseMapper {

    /**
     * Maps Network response to Database object
     */
    public static Language mapNetworkToDB(LanguageNetworkResponse response) {
        // The key is built from the language field, not the native name. Arguments follow the
        // Language constructor order, where rewaya comes before surah.
        return new Language(response.id, response.nativeName, response.language, generateKLanguageKey(response.language), response.locale, response.recitersUrl,
                response.rewayaUrl, response.surahUrl, response.radiosUrl, response.tafasirUrl);
    }

    /**
     * maps Network response list to Database object List
     */
    public static List<Language> mapNetworkListToDB(List<LanguageNetworkResponse> languageNetworkResponses) {
        List<Language> languages = new ArrayList<>();

        // A null list throws here. An empty list gives an empty result.
        for (LanguageNetworkResponse response : languageNetworkResponses) {
            languages.add(mapNetworkToDB(response));
        }

        return languages;
    }


    /**
     * Takes the full name in the form of "name subName" and returns "_" followed by
     * the lowercase first word, or an empty string for a null or blank name
     */
    private static String generateKLanguageKey(String fullName) {

        if (fullName == null || fullName.trim().isEmpty()) {
            return "";
        }

        // format of the full name "name subname"
        String[] nameSplit = fullName.trim().split("\\s+");
        // For " English  Language" the key is "_english". Trimming first means index 0 is never an
        // empty string.
        return "_" + nameSplit[0].toLowerCase();
    }
}
