/*
 * View holder for one track row in a playlist. It shows the surah label with the sora name and the
 * reciter and moshaf names, and highlights selected tracks. On each bind, setSura looks up the
 * reciter, moshaf and localized sora name through their persistors. Only when all of them are
 * found does it set the texts and the tap and long-press handlers. The reorder handle is made
 * visible here, and PlayListSuraListAdapter attaches its touch handling.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class PlayListSuraListItemViewHolder extends RecyclerView.ViewHolder {

    private TextView tvSuraTitle;
    private TextView tvReciterTitle;

    private PlayListSuraListItemClickListener suraListItemClickListener;
    /**
     * Public so the adapter can attach the drag-start touch listener to the handle.
     */
    public ImageButton ibReorder;


    public PlayListSuraListItemViewHolder(View itemView, PlayListSuraListItemClickListener suraListItemClickListener) {
        super(itemView);
        this.tvSuraTitle = itemView.findViewById(R.id.tvSuraTitle);
        this.tvReciterTitle = itemView.findViewById(R.id.tvReciterTitle);
        this.ibReorder = itemView.findViewById(R.id.ibReorder);
        ibReorder.setVisibility(View.VISIBLE);
        this.suraListItemClickListener = suraListItemClickListener;

        tvSuraTitle.setTypeface(AppFont.getFont(itemView.getContext(),AppFont.TypeOfFont.Sora_Name, Locale.getCurrent(itemView.getContext())));
       
    }

	
	/**
	 * The three persistor lookups run on every bind, on the same thread that binds the row.
	 */
	public void setSura(Context context, final Track track, final int position, int mType, int currentPos, boolean multiSelectMode) {

        // The background is set in both branches, so a recycled row never keeps a highlight from
        // the track it showed before.
        if(track.isSelected()){
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),R.color.light_grey));
        }else{
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),R.color.background));
        }

        ReciterWithTranslation reciter = ReciterPersistor.getReciter(context, track.getReciterId());
        Moshaf moshaf = MoshafPersistor.getMoshaf(context, track.getMoshafId());
        SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(context, track.getSoraId(), Locale.getCurrent(context));

        // Text and click listeners are set only when all lookups succeed. Otherwise they are
        // cleared so nothing from a previous bind remains.
        if (reciter != null && reciter.getTranslation() != null && moshaf != null && soraLanguage != null) {
            // For a sora named Al-Fatiha this gives the surah string, a space, then Al-Fatiha; the
            // reciter line reads "<reciter> - <moshaf>".
            tvSuraTitle.setText(String.format("%s %s",context.getString(R.string.surah), soraLanguage.getSoraName()));
            tvReciterTitle.setText(String.format("%s - %s", reciter.getTranslation().getReciterName(), moshaf.getMoshafName()));


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time, so it can be out of date if the row moves
                // without being bound again.
                suraListItemClickListener.onItemClick(view,track , position);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                suraListItemClickListener.onLongPress(itemView, track, position);
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
        } else {
            tvSuraTitle.setText("");
            tvReciterTitle.setText("");
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
        }
    }

}
