/*
 * Holds the name view of one moshaf type row and gives it the Mushaf_Name font for the current
 * locale when the holder is created, so binding only has to set text.
 */
package my.gardatra.mp3quran.ui.fragments.moshaf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.utilities.AppFont;

public class MoshafTypeViewHolder extends RecyclerView.ViewHolder {

    public TextView tvMoshafName;

    public MoshafTypeViewHolder(View itemView) {
        super(itemView);

        tvMoshafName = itemView.findViewById(R.id.tvMoshafName);
        tvMoshafName.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Mushaf_Name, Locale.getCurrent(itemView.getContext())));
    }
}
