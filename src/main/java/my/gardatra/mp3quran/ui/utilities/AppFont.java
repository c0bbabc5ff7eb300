package my.gardatra.mp3quran.ui.utilities;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;

/**
 * Picks the typeface for a kind of text. Titles and names use the bundled Arabic font when the
 * app language is Arabic and the default bold face otherwise; subtitles use the default face.
 */
public class AppFont {

    public enum TypeOfFont {Subtitle, Screan_Title, Reader_Name, Sora_Name, Mushaf_Name}

    public static Typeface getFont(Context context, TypeOfFont type, String languageKey) {
        if (type == TypeOfFont.Subtitle) {
            return Typeface.DEFAULT;
        }
        if (Locale.arabic.equals(languageKey)) {
            return ResourcesCompat.getFont(context, R.font.frutiger_lt_arabic_65_bold);
        }
        return Typeface.DEFAULT_BOLD;
    }
}
