/*
 * Binds one language row: it turns the language key into a display label, colors the row to mark
 * the selected language and forwards taps to a listener. Only a settings-type list highlights the
 * row whose key equals the key passed in, and every other row gets the same two colors swapped.
 * The holder's root view must be a TextView, since it is cast directly.
 */
package my.gardatra.mp3quran.ui.fragments.language;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Language;

public class LanguageItemViewHolder extends RecyclerView.ViewHolder {
    public LanguageItemViewHolder(View v) {
        super(v);
    }

    public void setItem(final LanguageSettingsAdapter.TypeOfList mType, final Context context, final String previousLang, final Language language, final OnLanguageItemClickListener onLanguageItemClickListener) {
        // The name Locale returns is shown as is, except that "tr_TR" in any letter case becomes
        // "Türkçe" and an exact "du" becomes "Deutsch".
        String lang = Locale.getLanguageName(language.getLanguageKey()).equalsIgnoreCase("tr_TR") ? "Türkçe" : Locale.getLanguageName(language.getLanguageKey());
        lang = lang.equals("du")?"Deutsch":lang;
        ((TextView) itemView).setText(lang);

        final int enabledBackgroundColor = ContextCompat.getColor(context, R.color.light_title_blue);
        final int enabledTextColor = ContextCompat.getColor(context, R.color.white);
        final int clickedBackgroundColor = ContextCompat.getColor(context, android.R.color.transparent);

        // The highlighted row gets a blue background with white text, and the other rows get a
        // white background with blue text.
        if (language.getLanguageKey().equals(previousLang) && mType == LanguageSettingsAdapter.TypeOfList.Settings_List) {
            itemView.setBackgroundColor(enabledBackgroundColor);
            ((TextView) itemView).setTextColor(enabledTextColor);
        } else {
            itemView.setBackgroundColor(enabledTextColor);
            ((TextView) itemView).setTextColor(enabledBackgroundColor);
        }

        // Each bind sets a new listener, so a recycled row always reports the language it now
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLanguageItemClickListener.onClick(language);
            }
        });
    }
}
