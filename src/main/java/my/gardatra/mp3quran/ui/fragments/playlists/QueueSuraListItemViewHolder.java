/*
 * Binds one queue row to a track. Radio entries show the station name, tafsir entries their
 * localized name, and other tracks a sura title built from stored sura, reciter and moshaf data,
 * laid out according to the player's current playing type. The background follows the track's
 * selected flag, and the text colour marks the row whose position equals the current one. Click
 * and long-press are passed to the listener together with the track and its position.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Tafsir;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.ui.utilities.AppFont;

public class QueueSuraListItemViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    private PlayListSuraListItemClickListener suraListItemClickListener;

    public QueueSuraListItemViewHolder(View itemView, PlayListSuraListItemClickListener suraListItemClickListener) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView_listTitle);
        this.suraListItemClickListener = suraListItemClickListener;
        // The sura-name typeface for the current locale is applied once per holder, since holders
        // are reused across binds.
        textView.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(itemView.getContext())));
    }

    public void setSura(Context context, final Track track, final int position, int currentPos) {
        // Radio rows only set the station name; the background step below applies to the other
        // tracks.
        if (track instanceof Radio) {
            String radioName = ((Radio) track).getRadioName();
            textView.setText(radioName);
        } else {
            // Both branches set a colour because a recycled view keeps whatever background it was
            // last given.
            if (track.isSelected()) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_grey));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.background));
            }
            // Read from the shared player at bind time, so rows change layout only when they are
            // rebound after the type changes.
            int playingType = BaseApplication.getMusicPlayerManager().getPlayingType();
            // 6: tafsir playing type
            if (playingType == 6 || track instanceof Tafsir) {
                String tafsirNameBasedOnLocale = ((Tafsir) track).getTafsirNameBasedOnLocale(context);
                textView.setText(tafsirNameBasedOnLocale);
            } else {
                // Three lookups per bind: the reciter by id, the moshaf by id, and the sura name
                // in the current locale.
                ReciterTranslation reciterTranslation = ReciterPersistor.getReciter(context, track.getReciterId()).getTranslation();
                Moshaf moshaf = MoshafPersistor.getMoshaf(context, track.getMoshafId());
                SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(context, track.getSoraId(), Locale.getCurrent(context));

                // If the reciter translation or the sura name is missing, the text is cleared so
                // no text from a recycled row remains.
                if (reciterTranslation != null && soraLanguage != null) {
                    // Type 1 shows only the surah label and sura name; types 2 and 4 also append
                    // the reciter name and the moshaf name, all joined by " - ".
                    if (playingType == 1) {
                        textView.setText(
                                String.format("%s",
                                        context.getString(R.string.surah) + " " + soraLanguage.getSoraName())
                               );
                    } else if (playingType == 2 || playingType == 4) {
                        textView.setText(
                                String.format("%s - %s - %s",
                                        context.getString(R.string.surah) + " " + soraLanguage.getSoraName(),
                                        reciterTranslation.getReciterName(),
                                        moshaf.getMoshafName(),
                                        Locale.getCurrent(context))
                                );
                    }
                } else {
                    textView.setText("");
                }
            }
        }

        // The colour is set on every bind, in both branches, so a recycled row does not keep the
        // highlight.
        if (currentPos == position) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.dark_yellow));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        // Listeners are replaced on each bind so they capture this row's current track and
        // position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suraListItemClickListener.onItemClick(v, track, position);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so a normal click is not also fired.
                suraListItemClickListener.onLongPress(itemView, track, position);
                return true;
            }
        });
    }

}
