/*
 * Draws one recently played track row. The row shows the sura name in the current locale and a
 * "reciter - moshaf" line, both looked up from persistors by the track's ids on every bind. The
 * constructor finds the views once, makes the playlist button visible and sets the sura title's
 * locale-specific typeface. setSura also rewires the row click to report the bound position, and
 * the playlist button to report the track, to the listener given at creation.
 */
package my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedReciter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.ReciterWithTranslation;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.ui.utilities.AppFont;

public class RecentPlayedViewHolder extends RecyclerView.ViewHolder {
    private TextView tvSuraTitle,tvReciterTitle;
    /**
     * Public and made visible in the constructor, since this layout shows the playlist button for
     * every recent track.
     */
    public ImageButton ibPlaylist;
    private RecentTrackItemClickListener suraListItemClickListener;

    public RecentPlayedViewHolder(View itemView, RecentTrackItemClickListener suraListItemClickListener) {
        super(itemView);

        tvSuraTitle = itemView.findViewById(R.id.tvSuraTitle);
        tvReciterTitle = (TextView) itemView.findViewById(R.id.tvReciterTitle);
        ibPlaylist = itemView.findViewById(R.id.ibPlaylist);
        ibPlaylist.setVisibility(View.VISIBLE);

        this.suraListItemClickListener = suraListItemClickListener;

        tvSuraTitle.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Sora_Name,Locale.getCurrent(itemView.getContext())));

    }

    public void setSura(Context context, final Track track, final int position) {
        // Three persistor lookups run on each bind, on the thread that binds the row.
        ReciterWithTranslation reciterWithTranslation = ReciterPersistor.getReciter(context, track.getReciterId());
        Moshaf moshaf = MoshafPersistor.getMoshaf(context, track.getMoshafId());
        SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(context, track.getSoraId(), Locale.getCurrent(context));
        // When a lookup finds nothing, the text view is cleared so no text from a recycled row
        // remains.
        if (soraLanguage!=null) {
            tvSuraTitle.setText(soraLanguage.getSoraName());
        } else {
            tvSuraTitle.setText("");
        }
        // The reciter line needs the reciter, its translation and the moshaf all present. Reciter
        // name R and moshaf M give "R - M".
        if(reciterWithTranslation!=null&&reciterWithTranslation.getTranslation()!=null&&moshaf!=null){
            tvReciterTitle.setText(String.format("%s - %s", reciterWithTranslation.getTranslation().getReciterName(), moshaf.getMoshafName()));
        } else {
            tvReciterTitle.setText("");
        }
        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // track, not those of an earlier item.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time; the receiving fragment checks that it is
                // in range.
                suraListItemClickListener.onTrackClick(position);
            }
        });

        ibPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suraListItemClickListener.onPlaylist(track);
            }
        });
    }


}
