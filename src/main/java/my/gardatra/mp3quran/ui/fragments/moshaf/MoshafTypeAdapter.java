/*
 * Lists moshaf types as rows from view_list_item_bottom_dialog, each showing the type's name, and
 * reports a tapped row to the MoshafTypeItemClickListener given at construction. The listener
 * receives the tapped view and the type's id rather than the row position.
 */
package my.gardatra.mp3quran.ui.fragments.moshaf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.MoshafType;
import my.gardatra.mp3quran.ui.fragments.reciters.MoshafTypeItemClickListener;

public class MoshafTypeAdapter extends RecyclerView.Adapter<MoshafTypeViewHolder> {

    List<MoshafType> moshafTypes;
    Activity mActivity;
    /**
     * Called without a null check, so it must be non-null whenever a row can be tapped.
     */
    MoshafTypeItemClickListener itemClickListener;

    public MoshafTypeAdapter(Activity activity, MoshafTypeItemClickListener itemClickListener, final List<MoshafType> list) {
        this.moshafTypes = list;
        mActivity = activity;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MoshafTypeViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_list_item_bottom_dialog, parent, false);

        return new MoshafTypeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MoshafTypeViewHolder holder, final int position) {
        final MoshafType moshafType = moshafTypes.get(holder.getAdapterPosition());
        holder.tvMoshafName.setText(moshafType.getMoshafName());
        // The handler captures the MoshafType of this bind, so it reports the id of the type most
        // recently bound to the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                itemClickListener.onItemClick(v, moshafType.getMoshafTypeId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return moshafTypes == null ? 0 : moshafTypes.size();
    }

}
