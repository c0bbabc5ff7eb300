/*
 * Backs the radio list and its alphabet index bar. radioList is what is shown, fullRadioList is
 * the base that filterList searches, and setList replaces both. As a SectionIndexer, getSections
 * builds one label per distinct first letter and records where each one first appears, and
 * getPositionForSection returns those positions.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Radio;

public class RadioListWithScrollAdapter extends RecyclerView.Adapter<RadioItemHolder> implements SectionIndexer {

    private List<Radio> radioList;
    private List<Radio> fullRadioList;
    private Context context;
    private final RadioItemClickListener radioItemClickListener;


    /**
     * Both fields start as the same list object, so the shown list and the base list are the same
     * until a filter or setList.
     */
    public RadioListWithScrollAdapter(Context context, List<Radio> radioList, RadioItemClickListener radioItemClickListener) {
        this.context = context;
        this.radioList = radioList;
        this.fullRadioList = radioList;
        this.radioItemClickListener = radioItemClickListener;
    }

    @Override
    public RadioItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RadioItemHolder(LayoutInflater.from(context).
                inflate(R.layout.view_list_item_radio_with_scroll, parent, false), radioItemClickListener);
    }

    @Override
    public void onBindViewHolder(RadioItemHolder holder, int position) {
        if (radioList == null || radioList.size() <= 0) {
            return;
        }

        holder.setRadio(radioList.get(position));
    }

    @Override
    public int getItemCount() {
        return radioList.size();
    }


    /**
     * Matches the query as a case-insensitive substring of each name in the base list, skipping
     * null entries and names; an empty query restores the whole base list. For example "quran"
     * matches both "Quran Radio" and "MyQuran". The result is copied into a new list in both
     * cases, so later filtering never changes the base list.
     */
    public void filterList(String filterString) {
        List<Radio> newList = new ArrayList<>();
        if (filterString.length() > 0) {
            for(int i=0; i< fullRadioList.size(); i++){
                Radio radio = fullRadioList.get(i);
                String name = null;
                if (radio != null) {
                    name = radio.getRadioName();
                }
                if (name != null && name.toLowerCase().contains(filterString.toLowerCase())) {
                    newList.add(radio);
                }
            }
        } else {
            newList = fullRadioList;
        }
        radioList = new ArrayList<>(newList);
        notifyDataSetChanged();
    }

    public void setList(List<Radio> radiosList) {
        fullRadioList = radiosList;
        radioList = radiosList;
        notifyDataSetChanged();
    }

    private ArrayList<Integer> mSectionPositions;

    /**
     * Walks the shown list in order, taking each name's first character in uppercase with the alef
     * variants folded into one letter, and adds a label at the first position where it appears.
     * For example, "Alpha", "Apex", "Beta" give section A at 0 and section B at 2.
     * mSectionPositions is filled only here, so getPositionForSection depends on this method
     * having run first.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>(26);
        mSectionPositions = new ArrayList<>(26);
        for (int i = 0, size = radioList.size(); i < size; i++) {
            String section = String.valueOf(radioList.get(i).getRadioName().charAt(0)).toUpperCase();
            String name = section
                    .replace("ا", "أ")
                    .replace("إ", "أ")
                    .replace("آ", "أ");

            if (!sections.contains(name)) {
                sections.add(section
                        .replace("ا", "أ")
                        .replace("إ", "أ")
                        .replace("آ", "أ"));
                mSectionPositions.add(i);
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
