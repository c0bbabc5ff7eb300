/*
 * Binds a list of Radio items to rows inflated from the radio list item layout, each wrapped in a
 * RadioItemHolder that receives the shared click listener. The list is held by reference rather
 * than copied, so a caller that changes it in place and then notifies the adapter sees the change
 * on the next bind. setList swaps in a whole new list.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager.recentAddedRadios;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RadioItemClickListener;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RadioItemHolder;

public class RadioListAdapter extends RecyclerView.Adapter<RadioItemHolder> {
    private Context context;
    private List<Radio> radioList;
    private final RadioItemClickListener radioItemClickListener;

    public static final int RECENTLY_ADDED_TYPE = 0;
    public static final int RECENTLY_PLAYED_TYPE = 1;

    // Constructor of the class
    public RadioListAdapter(Context context, List<Radio> radioList, RadioItemClickListener radioItemClickListener) {
        this.context = context;
        this.radioList = radioList;
        this.radioItemClickListener = radioItemClickListener;
    }
    @Override
    public RadioItemHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View listItem = layoutInflater.inflate(R.layout.view_list_item_radio, parent, false);

        return new RadioItemHolder(listItem, radioItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RadioItemHolder holder, int position) {
        // Binding is skipped when the list is null or empty, which leaves the holder showing
        // whatever it showed before.
        if (radioList != null && radioList.size()>0)
            holder.setRadio(radioList.get(position));
    }

    @Override
    public int getItemCount() {
        return radioList.size();
    }

    /**
     * Replaces the reference and redraws every row, since no per-item change information is passed
     * in.
     */
    public void setList(List<Radio> radios) {
        this.radioList = radios;
        this.notifyDataSetChanged();
    }

    public List<Radio> getRadioList() {
        return radioList;
    }
}
