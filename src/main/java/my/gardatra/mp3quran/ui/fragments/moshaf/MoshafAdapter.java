/*
 * Lists moshafs as rows, each with a name, a favourite icon and a play button that becomes a
 * spinner while that moshaf is playing. Each bind reads the shared music player manager from
 * BaseApplication to choose between button and spinner, and reads the moshaf's favourite flag to
 * pick the icon. Taps go to the MoshafItemClickListener given at construction: the name goes to
 * onItemClick, the icon to onFavClick and the button to onPlayClick. The listener must not be
 * null, because the handlers call it without a check.
 */
package my.gardatra.mp3quran.ui.fragments.moshaf;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.ui.fragments.reciters.MoshafItemClickListener;

public class MoshafAdapter extends RecyclerView.Adapter<MoshafViewHolder> {

    List<Moshaf> moshafs;
    Activity mActivity;
    MoshafItemClickListener moshafItemClickListener;

    public MoshafAdapter(Activity activity, MoshafItemClickListener moshafItemClickListener, final List<Moshaf> list) {
        this.moshafs = list;
        mActivity = activity;
        this.moshafItemClickListener = moshafItemClickListener;
    }

    @Override
    public MoshafViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int itemType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_list_item_reciter_section, viewGroup, false);

        return new MoshafViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MoshafViewHolder holder, final int position) {

        final Moshaf moshaf = moshafs.get(holder.getAdapterPosition());
        holder.tvMoshafName.setText(moshaf.getMoshafName());
        // Player state is read fresh on each bind, so a row reflects a playback start, pause or
        // switch only once it is rebound.
        Track playingTrack = BaseApplication.getMusicPlayerManager().getPlayingTrack();
        // show the spinner only while this moshaf is actively playing
        if (playingTrack != null && !(playingTrack instanceof Radio) &&
                !BaseApplication.getMusicPlayerManager().isTrackPaused() &&
                moshaf.getMoshafId() == playingTrack.getMoshafId().intValue() && BaseApplication.getMusicPlayerManager().getPlayingType() == 1) {
            // All five conditions must hold: a track is set, it is not a Radio, it is not paused,
            // its moshaf id matches and the playing type is 1. Any other case shows the play
            // button.
            holder.ivPlayMoshaf.setVisibility(View.GONE);
            holder.spinPlaying.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlayMoshaf.setVisibility(View.VISIBLE);
            holder.spinPlaying.setVisibility(View.GONE);
        }
        holder.ivMoshafFavourite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                moshafItemClickListener.onFavClick(view, moshaf);
                // Rebinds every row, not just this one, so each favourite icon is redrawn from
                // isMoshafIsFav after the listener has handled the tap.
                notifyDataSetChanged();
            }
        });
        holder.ivPlayMoshaf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The spinner appears at once, before the player state changes. The next bind sets
                // both views again from the player, so the spinner stays only if this moshaf is
                // then playing.
                holder.spinPlaying.setVisibility(View.VISIBLE);
                holder.ivPlayMoshaf.setVisibility(View.GONE);
                moshafItemClickListener.onPlayClick(view, 0, moshaf);
            }
        });

        holder.tvMoshafName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                moshafItemClickListener.onItemClick(view, moshaf);
            }
        });
        Log.d("MoshafAdapter", "onBindViewHolder: isMoshafFavorite =" + moshaf.isMoshafIsFav());
        // Both branches set an image on every bind, so a recycled row never keeps the previous
        // moshaf's icon.
        if (moshaf.isMoshafIsFav())
            holder.ivMoshafFavourite.setImageResource(R.drawable.ic_fav_on);
        else
            holder.ivMoshafFavourite.setImageResource(R.drawable.ic_fav);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return moshafs == null ? 0 : moshafs.size();
    }
}
