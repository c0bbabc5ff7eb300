/*
 * Maps the app's underscore-prefixed language keys to java.util.Locale values, writing direction
 * and display names, and stores the chosen key in the default SharedPreferences.
 * changeConfigurationLanguage applies a key's locale to the JVM default and to the context's
 * resources, then saves the key so getCurrent returns it later.
 */
package my.gardatra.mp3quran.business;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

public class Locale {
    /**
     * These keys are the values saved in preferences and matched by the switch statements below.
     */
    public static final String uyghur = "_uyghur", arabic = "_arabic", farsi = "_persian", bosnia = "_bosnian"
            , china = "_chinese", france = "_french", germany = "_german", spain = "_spanish", turkey = "_turkish"
            , russia = "_russian", urdu = "_urdu", tajeki = "_tajik", indonesia = "_indonesian", tahi = "_thai"
            , portuguese = "_portuguese", bengali = "_bengali", malbari = "_malayalam", tagalog = "_tagalog"
            , hausa = "_hausa", swahili = "_swahili", english = "_english";

    private static final String ARG_PREF_KEY_CURRENT_LANGUAGE = "arg.pref_key.current_language";

    /**
     * Returned by getConfigurationType; RTL is 0 and LTR is 1.
     */
    public static final int LTR = 1
            , RTL = 0;

    /**
     * An unrecognised key still gets saved as given, while the locale applied falls back to
     * English with country UK.
     */
    public static void changeConfigurationLanguage(Context context, String language) {
        final java.util.Locale locale = getSystemLocale(language);

        // Also changes the process-wide default, so locale-sensitive formatting outside the
        // resources follows the new language.
        java.util.Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

        // Saved only after the configuration is updated; apply() writes the preference in the
        // background.
        setCurrent(context, language);
    }

    /**
     * Each key gets an index from 0 to 20 and an unknown key keeps -1. Only indices 0 to 3
     * (arabic, urdu, uyghur, farsi) give RTL; for example "_urdu" becomes 1 and RTL, "_french"
     * becomes 5 and LTR, and an unknown key becomes -1 and LTR.
     */
    public static int getConfigurationType(String language) {
        int type = -1;
        switch (language) {
            case Locale.arabic:
                type = 0;
                break;
            case Locale.urdu:
                type = 1;
                break;
            case Locale.uyghur:
                type = 2;
                break;
            case Locale.farsi:
                type = 3;
                break;
            case Locale.english:
                type = 4;
                break;
            case Locale.france:
                type = 5;
                break;
            case Locale.russia:
                type = 6;
                break;
            case Locale.germany:
                type = 7;
                break;
            case Locale.spain:
                type = 8;
                break;
            case Locale.turkey:
                type = 9;
                break;
            case Locale.china:
                type = 10;
                break;
            case Locale.tahi:
                type = 11;
                break;
            case Locale.bosnia:
                type = 12;
                break;
            case Locale.tajeki:
                type = 13;
                break;
            case Locale.indonesia:
                type = 14;
                break;
            case Locale.portuguese:
                type = 15;
                break;
            case Locale.malbari:
                type = 16;
                break;
            case Locale.bengali:
                type = 17;
                break;
            case Locale.tagalog:
                type = 18;
                break;
            case Locale.hausa:
                type = 19;
                break;
            case Locale.swahili:
                type = 20;
                break;
        }

        if (type != 0 && type != 1 && type != 2 && type != 3)
            return LTR;
        else return RTL;
    }

    /**
     * A null key throws NullPointerException from the string switch; any other unknown key falls
     * to the default.
     */
    public static java.util.Locale getSystemLocale(String language) {
        switch (language) {
            case Locale.uyghur:
                return new java.util.Locale("ug");
            case Locale.arabic:
                return new java.util.Locale("ar");
            case Locale.farsi:
                return new java.util.Locale("fa");
            case Locale.bosnia:
                return new java.util.Locale("bs");
            case Locale.germany:
                return new java.util.Locale("de");
            case Locale.france:
                return new java.util.Locale("fr");
            case Locale.spain:
                return new java.util.Locale("es");
            case Locale.china:
                return new java.util.Locale("zh");
            case Locale.turkey:
                // Turkish is the only key that also sets a country.
                return new java.util.Locale("tr", "TR");
            case Locale.urdu:
                return new java.util.Locale("ur");
            case Locale.tajeki:
                return new java.util.Locale("tg");
            case Locale.russia:
                return new java.util.Locale("ru");
            case Locale.indonesia:
                return new java.util.Locale("id");
            case Locale.tahi:
                return new java.util.Locale("th");
            case Locale.portuguese:
                return new java.util.Locale("pt");
            case Locale.malbari:
                return new java.util.Locale("ml");
            case Locale.bengali:
                return new java.util.Locale("bn");
            case Locale.tagalog:
                // Tagalog maps to the three-letter code "fil" rather than a two-letter one.
                return new java.util.Locale("fil");
            case Locale.hausa:
                return new java.util.Locale("ha");
            case Locale.swahili:
                return new java.util.Locale("sw");
            case Locale.english:
                return new java.util.Locale("en");

            default:
                // Unlike "_english", which gives a language-only locale, this fallback also sets
                // the country UK.
                return new java.util.Locale("en", "UK");
        }
    }

    /**
     * Reads the saved key (arabic if none) and names it in its own language.
     */
    public static String getCurrentLanguageName(Context context) {
        return getLanguageName(getCurrent(context));
    }

    public static String getLanguageName(String language) {
        final java.util.Locale systemLocale = getSystemLocale(language);
        // Passing the same locale as the display locale gives the language's own name, e.g.
        // "_french" gives "français".
        return systemLocale.getDisplayLanguage(systemLocale);
    }

    public static String getCurrent(Context context) {
        // Falls back to the arabic key when no language has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ARG_PREF_KEY_CURRENT_LANGUAGE, Locale.arabic);
    }

    public static void setCurrent(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ARG_PREF_KEY_CURRENT_LANGUAGE, language).apply();
    }

}
