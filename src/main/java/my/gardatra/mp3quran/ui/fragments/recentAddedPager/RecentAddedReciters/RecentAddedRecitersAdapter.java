/*
 * Lists reciters, and each row holds a nested list of that reciter's moshafs drawn by
 * RecentAddedMoshafAdapter. A tap on the whole row opens a moshaf only when the reciter has
 * exactly one. Taps inside the nested list go through an inline listener. It loads the stored
 * Moshaf through MoshafPersistor to open it or to save a favourite toggle, and passes play taps
 * unchanged to the RecentAddedReciterItemClickListener. A new nested adapter is built on every
 * bind.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentAddedReciters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.api.reciter.MoshafResponseModel;
import my.gardatra.mp3quran.data.api.reciter.ReciterResponseModel;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.ui.fragments.reciters.ReciterViewHolder;

public class RecentAddedRecitersAdapter extends RecyclerView.Adapter<ReciterViewHolder> {

    List<ReciterResponseModel> reciterList = null;
    RecentAddedReciterItemClickListener reciterItemClickListener;
    Activity mActivity;

    public RecentAddedRecitersAdapter(Activity activity, List<ReciterResponseModel> reciterList, RecentAddedReciterItemClickListener reciterItemClickListener) {
        this.reciterList = reciterList;
        this.mActivity = activity;
        this.reciterItemClickListener = reciterItemClickListener;
    }

    @Override
    public ReciterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_list_item_reciter, viewGroup, false);
        return new ReciterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReciterViewHolder holder, int i) {
        final ReciterResponseModel model;
        model = reciterList.get(holder.getAdapterPosition());
        holder.tvReciterName.setText(model.getReciterName());
        final List<MoshafResponseModel> moshafs = model.getMoshafs();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero or several moshafs the row tap does nothing, so the user has to pick
                // one from the nested list.
                if (moshafs.size() == 1) {
                    Moshaf moshaf = MoshafPersistor.getMoshaf(mActivity, moshafs.get(0).getMoshafId());
                    reciterItemClickListener.onMoshaf(v, moshaf);
                }
            }
        });

        // The nested adapter receives this same moshafs list object, so it reads the flag that
        // onFavClick changes when it rebinds.
        RecentAddedMoshafAdapter moshafAdapter = new RecentAddedMoshafAdapter(mActivity, new RecentAddedMoshafItemClickListener() {
            @Override
            public void onItemClick(View v, MoshafResponseModel moshafResponseModel) {
                Moshaf moshaf = MoshafPersistor.getMoshaf(mActivity, moshafResponseModel.getMoshafId());

                reciterItemClickListener.onMoshaf(v, moshaf);
            }

            @Override
            public void onFavClick(View v, MoshafResponseModel moshafResponseModel) {
                Moshaf temp = MoshafPersistor.getMoshaf(mActivity, moshafResponseModel.getMoshafId());
                // The stored copy gets the negation of the old flag before the model itself is
                // flipped, so both end at the same value: a flag of false gives temp true, then
                // the model true. The nested adapter calls notifyDataSetChanged after this method
                // returns.
                temp.setMoshafIsFav(!moshafResponseModel.isMoshafIsFav());
                moshafResponseModel.setMoshafIsFav(!moshafResponseModel.isMoshafIsFav());
                MoshafPersistor.updateFavorite(mActivity, temp);
                // The model came from this list, so indexOf finds its index and set stores it back
                // in the same place.
                int position = moshafs.indexOf(moshafResponseModel);
                moshafs.set(position, moshafResponseModel);
            }

            @Override
            public void onPlayClick(View v, int pos, MoshafResponseModel moshaf) {
                reciterItemClickListener.onPlayClick(v, pos, moshaf);
            }

        }, moshafs);

        holder.rvMoshaf.setAdapter(moshafAdapter);
    }

    @Override
    public int getItemCount() {
        return reciterList == null ? 0 : reciterList.size();
    }

    /**
     * Replaces the list reference and rebinds every row, which also rebuilds each nested moshaf
     * adapter.
     */
    public void setReciterList(List<ReciterResponseModel> reciterList) {
        this.reciterList = reciterList;
        notifyDataSetChanged();
    }
}
