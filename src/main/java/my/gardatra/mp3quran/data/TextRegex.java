/*
 * Builds regular expressions for searching Arabic-script text in which the variant forms of kaf,
 * yeh and heh match each other. getRegexForWordWithDiacritics escapes regex metacharacters and
 * lets combining marks follow each character, while getRegexForWord strips everything but letters
 * and digits, maps extended Arabic-Indic digits to ASCII and lowercases before the same letter
 * substitutions.
 */
package my.gardatra.mp3quran.data;

import android.util.Log;

public class TextRegex {

    public static String getRegexForWordWithDiacritics(String searchWord) {
        StringBuilder baseRegex = new StringBuilder();
        for (int i = 0; i < searchWord.length(); i++) {
            if ("\\[](){}.*+?^$|".indexOf(searchWord.charAt(i)) >= 0) {
                baseRegex.append('\\');
            }
            baseRegex.append(searchWord.charAt(i));
            // Lets any number of combining marks follow each character, e.g. "بسم" becomes
            // ب\p{M}*س\p{M}*م\p{M}*, which also matches the word written with harakat.
            baseRegex.append("\\p{M}*");
        }
        // Runs after the per-character pass, so each variant letter turns into a bracketed class
        // that still carries its \p{M}* suffix.
        StringBuilder wordRegex = new StringBuilder(baseRegex.toString().replaceAll("ك|ک", "[ك|ک]"));
        wordRegex = new StringBuilder(wordRegex.toString().replaceAll("ي|ى|ی", "[ي|ى|ی]"));
        wordRegex = new StringBuilder(wordRegex.toString().replaceAll("ه|ة|ۀ", "[ه|ة|ۀ]"));
        Log.i("searchWord", wordRegex.toString());
        return wordRegex.toString();
    }

    public static String getRegexForWord(String searchWord) {

        StringBuilder baseRegex = new StringBuilder(cleanSearchWord(searchWord));
        StringBuilder wordRegex = new StringBuilder(baseRegex.toString().replaceAll("ك|ک", "[ك|ک]"));
        wordRegex = new StringBuilder(wordRegex.toString().replaceAll("ي|ى|ی", "[ي|ى|ی]"));
        wordRegex = new StringBuilder(wordRegex.toString().replaceAll("ه|ة|ۀ", "[ه|ة|ۀ]"));
        Log.i("searchWord", wordRegex.toString());
        return wordRegex.toString();
    }

    private static String cleanSearchWord(String searchWord) {
        // Combining marks and spaces are neither letters nor digits, so they are removed and the
        // pattern needs the letters to appear side by side.
        return searchWord.replaceAll("[^\\p{L}\\p{N}]", "")
                .replace("۱", "1")
                .replace("۲", "2")
                .replace("۳", "3")
                .replace("۴", "4")
                .replace("۵", "5")
                .replace("۶", "6")
                .replace("۷", "7")
                .replace("۸", "8")
                .replace("۹", "9")
                .replace("۰", "0")
                .toLowerCase();
    }

}
