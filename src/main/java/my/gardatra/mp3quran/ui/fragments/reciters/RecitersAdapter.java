/*
 * Lists reciters by translated name, each with a nested list of moshafs loaded from
 * MoshafPersistor on every bind according to the current favourite and type filters. A visible
 * list is shown, while a full list is kept as the source for text filtering; setReciterList
 * replaces both along with the filter flags. As a SectionIndexer it groups rows by the first
 * letter of the name for fast scrolling. Clicks on a row or on a nested moshaf go to the
 * ReciterItemClickListener given at construction, and favourite toggles are saved straight away.
 */
package my.gardatra.mp3quran.ui.fragments.reciters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Reciter;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.ReciterWithTranslation;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.ui.fragments.moshaf.MoshafAdapter;

public class RecitersAdapter extends RecyclerView.Adapter<ReciterViewHolder> implements SectionIndexer {


    /**
     * Rows currently shown; filterList and setReciterList replace this list.
     */
    List<ReciterWithTranslation> reciterList;
    /**
     * Source for filterList; after construction and after setReciterList it is the same list
     * object as reciterList.
     */
    List<ReciterWithTranslation> fullReciterList;
    /**
     * Start index of each section, in the same order as the array getSections returns; only
     * getSections fills it.
     */
    private ArrayList<Integer> mSectionPositions;
    ReciterItemClickListener reciterItemClickListener;
    Activity mActivity;

    boolean isMoshafFavourite = false;
    /**
     * Only used when isMoshafFiltered is true.
     */
    int moshafType = -1;
    boolean isMoshafFiltered;

    public RecitersAdapter(Activity activity, List<ReciterWithTranslation> moshafs, ReciterItemClickListener reciterItemClickListener) {
        reciterList = moshafs;
        fullReciterList = moshafs;
        mActivity = activity;
        this.reciterItemClickListener = reciterItemClickListener;
    }

    @Override
    public ReciterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_item_reciter_with_scroll, viewGroup, false);
        return new ReciterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReciterViewHolder holder, int position) {

        Reciter reciter = reciterList.get(holder.getAdapterPosition()).getReciter();
        ReciterTranslation translation = reciterList.get(holder.getAdapterPosition()).getTranslation();
        holder.tvReciterName.setText(translation.getReciterName());
        List<Moshaf> moshafs;
        // Four persistor queries cover the combinations of the two flags; with both flags false,
        // every moshaf of the reciter is loaded.
        if (isMoshafFavourite && isMoshafFiltered) {
            moshafs = MoshafPersistor.getFavMoshafsWithMoshafTypeAndReciterId(mActivity, moshafType, reciter.getReciterId());
        } else if (isMoshafFiltered) {
            moshafs = MoshafPersistor.getMoshafsWithReciterIdAndMoshafType(mActivity, reciter.getReciterId(), moshafType);
        } else if (isMoshafFavourite) {
            moshafs = MoshafPersistor.getFavMoshafsWithReciter(mActivity, reciter.getReciterId());
        } else
            moshafs = MoshafPersistor.getMoshafsWithReciterId(mActivity, reciter.getReciterId());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row itself opens a moshaf only when the reciter has exactly one;
                // with several, the choice is made in the nested list.
                if (moshafs.size() == 1)
                    reciterItemClickListener.onMoshaf(view, moshafs.get(0));
            }
        });


        // A new nested adapter is created on every bind, so the nested list reflects the query
        // just run.
        MoshafAdapter moshafAdapter = new MoshafAdapter(mActivity, new MoshafItemClickListener() {
            @Override
            public void onItemClick(View view, Moshaf moshaf) {
                reciterItemClickListener.onMoshaf(view, moshaf);

            }

            @Override
            public void onFavClick(View v, Moshaf moshaf) {
                // Flips the flag on the shown object and then persists it; neither list is rebound
                // here, so the row stays visible until the next bind even if a favourites filter
                // is on.
                moshaf.setMoshafIsFav(!moshaf.isMoshafIsFav());
                MoshafPersistor.updateFavorite(mActivity, moshaf);
            }

            @Override
            public void onPlayClick(View view, int position, Moshaf moshaf) {
                reciterItemClickListener.onPlayClick(view, position, moshaf);

            }
        }, moshafs);

        holder.rvMoshaf.setAdapter(moshafAdapter);


    }

    @Override
    public int getItemCount() {
        return reciterList == null ? 0 : reciterList.size();
    }


    @Override
    public Object[] getSections() {

        List<String> list = new ArrayList<>(26);
        mSectionPositions = new ArrayList<>(26);

        int size = reciterList.size();
        // Only the first row with each new letter records a position. For example, the names Ali,
        // Amr and Bilal give sections A and B at positions 0 and 2, so a section covers a
        // contiguous block only when rows are sorted by name.
        for (int i = 0; i < size; i++) {
            String section = String.valueOf(reciterList.get(i).getTranslation().getReciterName().charAt(0)).toUpperCase();

            // The listed letter variants are mapped to one letter both before the check and before
            // the add, so names starting with any of them share a single section.
            if (!list.contains(section

                    .replace("ا", "أ")

                    .replace("ا", "أ")

                    .replace("إ", "أ")

                    .replace("آ", "أ")


            )) {
                list.add(section

                        .replace("ا", "أ")

                        .replace("ا", "أ")

                        .replace("إ", "أ")

                        .replace("آ", "أ")


                );
                mSectionPositions.add(i);

            }
        }
        return list.toArray(new String[0]);

    }


    @Override
    public int getSectionForPosition(int sectionIndex) {
        return 0;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Positions are only recorded by getSections, so that method must have run on the current
        // reciterList.
        return mSectionPositions.get(sectionIndex);
    }


    public void filterList(String filterdNames) {
        List<ReciterWithTranslation> filteredList = new ArrayList<>();
        // An empty query restores the full list.
        if (filterdNames.length() > 0) {
            for (int i = 0; i < fullReciterList.size(); i++) {
                ReciterWithTranslation translation = fullReciterList.get(i);
                String name = null;
                if (translation != null)
                    name = translation.getTranslation().getReciterName();
                // A case-insensitive substring test, run after both the name and the query map the
                // listed letter variants to one letter; for example, the query "ali" matches "Ali
                // Ahmad". Null entries and null names are skipped.
                if (name != null && name.toLowerCase()

                        .replaceAll("أ", "ا")

                        .replaceAll("إ", "ا")

                        .replaceAll("آ", "ا").contains(filterdNames.toLowerCase()

                                .replaceAll("أ", "ا")

                                .replaceAll("إ", "ا")

                                .replaceAll("آ", "ا"))) {
                    filteredList.add(translation);
                }
            }
        } else {

            filteredList = fullReciterList;
        }
        // Copies into a new list so that later changes to reciterList never alter fullReciterList,
        // including when the query was empty.
        this.reciterList = new ArrayList<>(filteredList);
        notifyDataSetChanged();
    }

    public void setReciterList(List<ReciterWithTranslation> moshafList, boolean isMoshaFilterd, boolean isMoshafFavourite, int moshafType) {
        // Any earlier text filter is dropped, because both lists are reset to the new one.
        fullReciterList = moshafList;
        reciterList = moshafList;
        isMoshafFiltered = isMoshaFilterd;
        this.isMoshafFavourite = isMoshafFavourite;
        this.moshafType = moshafType;
        notifyDataSetChanged();
    }

}
