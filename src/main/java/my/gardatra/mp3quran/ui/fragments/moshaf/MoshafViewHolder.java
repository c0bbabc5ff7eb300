/*
 * Holds the views of one moshaf row: the name, the favourite icon, the play button and the
 * spinner. It sets the name's font for the current locale once, at creation.
 */
package my.gardatra.mp3quran.ui.fragments.moshaf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.utilities.AppFont;

public class MoshafViewHolder extends RecyclerView.ViewHolder {

    public TextView tvMoshafName;
    public ImageView ivMoshafFavourite, ivPlayMoshaf;
    public SpinKitView spinPlaying;

    public MoshafViewHolder(View itemView) {
        super(itemView);

        tvMoshafName = itemView.findViewById(R.id.tvMoshafName);
        ivMoshafFavourite = itemView.findViewById(R.id.ivMoshafFavourite);
        ivPlayMoshaf = itemView.findViewById(R.id.ivPlayMoshaf);
        // Takes the play button's place in the row; MoshafAdapter always leaves exactly one of the
        // two visible.
        spinPlaying = itemView.findViewById(R.id.spinPlaying);
        tvMoshafName.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Mushaf_Name, Locale.getCurrent(itemView.getContext())));
    }
}
