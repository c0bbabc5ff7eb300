/*
 * Holds a reciter row: a name label set in a font chosen for reciter names and the current locale,
 * and a nested vertical list for that reciter's moshafs, with divider lines between its items.
 */
package my.gardatra.mp3quran.ui.fragments.reciters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.utilities.AppFont;
import my.gardatra.mp3quran.ui.utilities.DividerItemDecoration;

public class ReciterViewHolder extends RecyclerView.ViewHolder {

    public TextView tvReciterName;
    public RecyclerView rvMoshaf;


    public ReciterViewHolder(View itemView) {
        super(itemView);


        rvMoshaf = itemView.findViewById(R.id.rvMoshaf);
        tvReciterName = itemView.findViewById(R.id.tvReciterName);
        tvReciterName.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Reader_Name, Locale.getCurrent(itemView.getContext())));


        // The layout manager and divider are set once here because holders are reused; adding the
        // decoration on every bind would stack dividers.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        rvMoshaf.setLayoutManager(layoutManager);
        rvMoshaf.addItemDecoration(new DividerItemDecoration(itemView.getContext().getResources().getDrawable(R.drawable.divider_line)));
        rvMoshaf.setLayoutManager(layoutManager);

    }


}
