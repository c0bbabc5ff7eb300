/*
 * Binds each moshaf of one reciter to a section row that shows its name, a favourite icon and a
 * play control, which turns into a spinner while that moshaf is playing. Taps on the name, the
 * favourite icon and the play icon are passed with the row's model to the listener given at
 * construction. The list is kept by reference, so changes the listener makes to its items appear
 * on the next bind. Play state is read from the app-wide music player manager on every bind, so
 * callers refresh rows by notifying the adapter.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentAddedReciters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.api.reciter.MoshafResponseModel;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.ui.fragments.moshaf.MoshafViewHolder;

public class RecentAddedMoshafAdapter extends RecyclerView.Adapter<MoshafViewHolder> {

    /**
     * Shared with the caller. getItemCount treats null as zero rows, so onBindViewHolder only runs
     * when the list exists.
     */
    List<MoshafResponseModel> moshafs = null;
    RecentAddedMoshafItemClickListener moshafItemClickListener;
    Activity mActivity;

    public RecentAddedMoshafAdapter(Activity activity, RecentAddedMoshafItemClickListener moshafItemClickListener, List<MoshafResponseModel> moshafs) {
        this.moshafs = moshafs;
        this.mActivity = activity;
        this.moshafItemClickListener = moshafItemClickListener;
    }

    @Override
    public MoshafViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_list_item_reciter_section, viewGroup, false);
        return new MoshafViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MoshafViewHolder holder, int i) {
        final MoshafResponseModel moshaf;
        // Uses the holder's current adapter position instead of the passed index. The listeners
        // below capture this moshaf object, not a position.
        moshaf = moshafs.get(holder.getAdapterPosition());
        holder.tvMoshafName.setText(moshaf.getMoshafName());

        Track playingTrack = BaseApplication.getMusicPlayerManager().getPlayingTrack();
        // The spinner shows only when a non-radio track is playing and not paused, its moshaf id
        // equals this row's, and the player's type is 1. Any other state, including no track at
        // all, shows the play icon. Both branches set both views because holders are recycled and
        // may still show the previous row's state.
        if (playingTrack != null &&
                !(playingTrack instanceof Radio) &&
                !BaseApplication.getMusicPlayerManager().isTrackPaused() &&
                moshaf.getMoshafId() == playingTrack.getMoshafId().intValue() &&
                BaseApplication.getMusicPlayerManager().getPlayingType() == 1) {
            holder.ivPlayMoshaf.setVisibility(View.GONE);
            holder.spinPlaying.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlayMoshaf.setVisibility(View.VISIBLE);
            holder.spinPlaying.setVisibility(View.GONE);
        }

        holder.ivMoshafFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moshafItemClickListener.onFavClick(v, moshaf);
                // Rebinds every row after the listener has flipped the model's flag, so the icon
                // chosen at the end of onBindViewHolder is drawn from the new value.
                notifyDataSetChanged();
            }
        });

        holder.ivPlayMoshaf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown at once, before the player reacts. The next rebind sets it
                // again from the real player state.
                holder.spinPlaying.setVisibility(View.VISIBLE);
                holder.ivPlayMoshaf.setVisibility(View.GONE);
                // When the current track already belongs to this moshaf, the player's track
                // position is passed on; otherwise 0 is passed.
                if (BaseApplication.getMusicPlayerManager().getPlayingTrack() != null &&
                        !(BaseApplication.getMusicPlayerManager().getPlayingTrack() instanceof Radio) &&
                        BaseApplication.getMusicPlayerManager().getPlayingTrack().getMoshafId().intValue() == moshaf.getMoshafId()) {

                    moshafItemClickListener.onPlayClick(v, BaseApplication.getMusicPlayerManager().getTrackPosition(), moshaf);

                } else {
                    moshafItemClickListener.onPlayClick(v, 0, moshaf);
                }
            }
        });

        holder.tvMoshafName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moshafItemClickListener.onItemClick(v, moshaf);
            }
        });

        if (moshaf.isMoshafIsFav()) {
            holder.ivMoshafFavourite.setImageResource(R.drawable.ic_fav_on);
        } else {
            holder.ivMoshafFavourite.setImageResource(R.drawable.ic_fav);
        }
    }

    @Override
    public int getItemCount() {
        return moshafs == null ? 0 : moshafs.size();
    }
}
