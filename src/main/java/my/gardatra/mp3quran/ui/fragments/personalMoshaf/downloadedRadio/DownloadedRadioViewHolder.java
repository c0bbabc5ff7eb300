/*
 * Holds one group row: a title in the reader-name font for the current locale, and a vertical
 * nested RecyclerView with divider lines for that group's radio items. The layout manager and the
 * divider are set once per holder, so rebinding only swaps the nested adapter and never stacks
 * extra dividers.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.utilities.AppFont;
import my.gardatra.mp3quran.ui.utilities.DividerItemDecoration;

public class DownloadedRadioViewHolder extends RecyclerView.ViewHolder {

    public TextView tvRadioName;
    public RecyclerView rvRecordedRadioItems;

    public DownloadedRadioViewHolder(View itemView) {
        super(itemView);
        tvRadioName = itemView.findViewById(R.id.tvRadioName);
        tvRadioName.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Reader_Name, Locale.getCurrent(itemView.getContext())));
        rvRecordedRadioItems = itemView.findViewById(R.id.rvRecordedRadioItems);

        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        rvRecordedRadioItems.setLayoutManager(layoutManager);
        rvRecordedRadioItems.addItemDecoration(new DividerItemDecoration(itemView.getContext().getResources().getDrawable(R.drawable.divider_line)));
        rvRecordedRadioItems.setLayoutManager(layoutManager);
    }
}
