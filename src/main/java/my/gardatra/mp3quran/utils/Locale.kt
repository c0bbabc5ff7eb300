/*
 * Maps English display names of languages to a text direction and to ISO 639 language codes. Each
 * function matches its argument exactly against the name constants, so callers must pass one of
 * those strings. Null or any other value falls back to left-to-right and English. getSystemLocale
 * and getLanguageKey hold parallel tables that have to be kept in step when a language is added.
 */
package my.gardatra.mp3quran.utils

object Locale {

    /**
     * Direction values returned by getConfigurationType, compared by callers as plain ints.
     */
    const val RTL = 0
    const val LTR = 1
    /**
     * Keys are English display names compared with case-sensitive String equality in the when
     * branches below, so "english" in lower case would not match.
     */
    const val english = "English"
    const val arabic = "Arabic"
    const val urdu = "Urdu"
    const val farsi = "Persian"
    const val uyghur = "Uyghur"
    const val tajeki = "Tajik (Cyrillic)"
    const val tagalog = "Tagalog"
    const val portuguese = "Portuguese"
    const val indonesia = "Indonesian"
    const val swahili = "Swahili"
    const val spain = "Spanish"
    const val russia = "Russian"
    const val malbari = "Malayalam"
    const val hausa = "Hausa"
    const val tahi = "Thai"
    const val bosnia = "Bosnian"
    const val turkey = "Turkish"
    const val bengali = "Bengali"
    const val france = "French"
    const val germany = "German"
    const val china = "Chinese"

    /**
     * Only Persian, Arabic, Urdu and Uyghur yield RTL; every other name, an unknown string or null
     * yields LTR, e.g. "Persian" gives 0 and "Thai" gives 1.
     */
    fun getConfigurationType(languageKey: String?): Int {
        when (languageKey) {
            farsi, arabic, urdu, uyghur -> {
                return RTL
            }
            else -> {
                return LTR
            }
        }
    }

    /**
     * Builds a language-only Locale for each known name, e.g. "Tagalog" gives Locale("fil");
     * unlike getLanguageKey, the fallback for null or unknown names carries a country part.
     */
    fun getSystemLocale(languageKey: String?): java.util.Locale {
        when (languageKey) {
            english -> {
                return java.util.Locale("en")
            }
            arabic -> {
                return java.util.Locale("ar")
            }
            urdu -> {
                return java.util.Locale("ur")
            }
            farsi -> {
                return java.util.Locale("fa")
            }
            tajeki -> {
                return java.util.Locale("tg")
            }
            tagalog -> {
                return java.util.Locale("fil")
            }
            portuguese -> {
                return java.util.Locale("pt")
            }
            indonesia -> {
                return java.util.Locale("id")
            }
            swahili -> {
                return java.util.Locale("sw")
            }
            spain -> {
                return java.util.Locale("es")
            }
            russia -> {
                return java.util.Locale("ru")
            }
            malbari -> {
                return java.util.Locale("ml")
            }
            hausa -> {
                return java.util.Locale("ha")
            }
            tahi -> {
                return java.util.Locale("th")
            }
            uyghur -> {
                return java.util.Locale("ug")
            }
            bosnia -> {
                return java.util.Locale("bs")
            }
            turkey -> {
                return java.util.Locale("tr")
            }
            bengali -> {
                return java.util.Locale("bn")
            }
            france -> return java.util.Locale("fr")
            china -> return java.util.Locale("zh")
            germany -> return java.util.Locale("de")
            else -> {
                // The fallback pairs "en" with the country "UK", so its tag differs from the plain
                // Locale("en") returned for "English".
                return java.util.Locale("en", "UK")

            }

        }
    }

    /**
     * Returns the same codes as getSystemLocale as bare strings, so a new language must be added
     * to both tables; null or an unknown name gives "en" with no country part.
     */
    fun getLanguageKey(languageKey: String?): String {
        when (languageKey) {
            english -> {
                return "en"
            }
            arabic -> {
                return "ar"
            }
            urdu -> {
                return "ur"
            }
            farsi -> {
                return "fa"
            }
            tajeki -> {
                return "tg"
            }
            tagalog -> {
                return "fil"
            }
            portuguese -> {
                return "pt"
            }
            indonesia -> {
                return "id"
            }
            swahili -> {
                return "sw"
            }
            spain -> {
                return "es"
            }
            russia -> {
                return "ru"
            }
            malbari -> {
                return "ml"
            }
            hausa -> {
                return "ha"
            }
            tahi -> {
                return "th"
            }
            uyghur -> {
                return "ug"
            }
            bosnia -> {
                return "bs"
            }
            turkey -> {
                return "tr"
            }
            bengali -> {
                return "bn"
            }
            france -> return "fr"
            china -> return "zh"
            germany -> return "de"

            else -> {
                return "en"

            }

        }
    }

}
