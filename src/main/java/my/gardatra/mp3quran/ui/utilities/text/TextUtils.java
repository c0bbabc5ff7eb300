/*
 * Static text helpers for Arabic search: one normalizes Arabic text for matching, one highlights a
 * search word inside HTML text and cuts a window of up to 400 characters around its first hit, and
 * the rest zero-pad numbers to three digits.
 */
package my.gardatra.mp3quran.ui.utilities.text;

import android.text.Html;
import android.text.SpannableString;
import android.util.Log;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

    public TextUtils() {
    }

    public static String ClearSearchText(String SearchText) {
        // Folds alef variants to bare alef, yeh-hamza to yeh, waw-hamza to waw, alef maksura to
        // yeh and teh marbuta to heh, and drops tatweel. The yeh-hamza plus hamza pair is reduced
        // to hamza first, because the later yeh-hamza rule would otherwise turn it into yeh plus
        // hamza.
        return SearchText.replaceAll("أ", "ا")
                .replaceAll("آ", "ا").replaceAll("إ", "ا")
                .replaceAll("ئء", "ء")
                .replaceAll("ئ", "ي")
                .replaceAll("ؤ", "و")
                .replaceAll("ى", "ي")
                .replaceAll("ة", "ه")
                .replaceAll("ـ", "");


    }

    public static CharSequence getSubStringColored(String searchWord, String total) {

        String totalHtml = String.valueOf(Html.fromHtml(total));

        // The index comes from the decoded plain text before any font tags are inserted, and it
        // only centers the cut below. It is -1 when the word is absent.
        int index = totalHtml.indexOf(searchWord);

        if (null != searchWord && !searchWord.equals("")) {
            Pattern pat = Pattern.compile(Pattern.quote(searchWord));

            Matcher matcher = pat.matcher(totalHtml);
            while (matcher.find()) {
                try {
                    totalHtml = matcher.replaceAll("<font color='#F08080'>"
                            + Matcher.quoteReplacement(matcher.group(0)) + "</font>");
                } catch (IllegalStateException e) {
                    Log.d("Error : ", e.getMessage());
                }

            }
        }


        // Decoding again turns the inserted font tags into color spans.
        CharSequence spanned = new SpannableString(Html.fromHtml(totalHtml));

        // The text is cut to about 200 characters on each side of the hit. With length 1000 and
        // index 500 it keeps 300 to 700. With index -1 it keeps 0 to 199.
        if (spanned.length() > 200)
            spanned =
                    spanned.subSequence((index - 200 >= 0) ? index - 200 : 0,
                            ((index + 200) > spanned.length()) ? spanned.length() : index + 200);

        return spanned;
    }

    public static String getNumberAsString(String number) {
        // Integer.parseInt throws NumberFormatException for non-numeric input.
        return getNumberAsString(Integer.parseInt(number));
    }

    public static String getNumberAsString(long number) {
        return getNumberAsString((int)number);
    }

    public static String getNumberAsString(int number) {
        // Uses the ENGLISH locale so the digits stay ASCII. For example, 7 gives "007", 45 gives
        // "045", and 1234 stays "1234".
        return String.format(Locale.ENGLISH, "%03d", number);
    }

    private static class PairEx {
        int first;
        int second;
        static final int CHAR_NOT_EXIST = -1;

        PairEx(int first, int second) {
            this.first = first;
            this.second = second;
        }

        void clear(){
            // -1 marks both positions as empty.
            this.second = CHAR_NOT_EXIST;
            this.first = CHAR_NOT_EXIST;
        }
    }
}
