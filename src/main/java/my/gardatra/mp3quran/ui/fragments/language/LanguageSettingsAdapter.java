/*
 * RecyclerView adapter that inflates one language row per item. It hands each row to
 * LanguageItemViewHolder together with the list type, the current language key and the shared
 * click listener. The list is stored by reference as passed in.
 */
package my.gardatra.mp3quran.ui.fragments.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Language;

public class LanguageSettingsAdapter extends RecyclerView.Adapter<LanguageItemViewHolder> {
    private final Context context;
    private List<Language> languages;
    private TypeOfList mType ;

    /**
     * Settings_List makes rows highlight the current language, and Splash_List shows every row
     * alike.
     */
    public enum  TypeOfList{Splash_List,Settings_List}
    private OnLanguageItemClickListener onLanguageItemClickListener;
    private String currentLanguageKey;

    public LanguageSettingsAdapter(TypeOfList mType, Context context, List<Language> languages, OnLanguageItemClickListener onLanguageItemClickListener) {
        this.mType = mType;
        this.context = context;
        this.languages = languages;
        this.onLanguageItemClickListener = onLanguageItemClickListener;
    }

    @Override
    public LanguageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_list_item_language, parent, false);
        // The current key is read only when a holder is created, not on each bind, so rebinding an
        // existing holder reuses the last key read.
        currentLanguageKey = Locale.getCurrent(context);
        return new LanguageItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LanguageItemViewHolder holder, int position) {
        holder.setItem(mType , context, currentLanguageKey, languages.get(position), onLanguageItemClickListener);
    }


    @Override
    public int getItemCount() {
        // An empty list gives no rows, and a null list would throw here.
        return languages.size();
    }
}
