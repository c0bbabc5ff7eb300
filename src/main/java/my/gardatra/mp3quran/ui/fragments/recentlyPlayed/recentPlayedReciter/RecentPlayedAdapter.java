/*
 * Binds a list of Track objects to rows inflated from a playlist row layout, creating each view
 * holder with the same click listener. The list is held by reference. updateItem replaces an equal
 * element in place and setTrackList swaps the whole list; both redraw every row. A null list
 * counts as zero rows.
 */
package my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedReciter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Track;

public class RecentPlayedAdapter extends RecyclerView.Adapter<RecentPlayedViewHolder> {

    private List<Track>              trackList;
    private RecentTrackItemClickListener playListSuraListItemClickListener;

    public RecentPlayedAdapter(List<Track> trackList, RecentTrackItemClickListener playListSuraListItemClickListener) {
        this.trackList = trackList;
        this.playListSuraListItemClickListener = playListSuraListItemClickListener;
    }

    @Override
    public RecentPlayedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View                                itemViewGroup     = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_drawer_suras_playlist, parent, false);
        return new RecentPlayedViewHolder(itemViewGroup, playListSuraListItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecentPlayedViewHolder holder, int position) {
        // Uses the adapter position. If that is at or past the list end, the first track is bound
        // instead; for example, size 3 and position 3 bind track 0. The holder still receives the
        // adapter position.
        holder.setSura(holder.itemView.getContext(),
                       trackList.get(holder.getAdapterPosition() < trackList.size() ?
                                     holder.getAdapterPosition() :
                                     0),
                       holder.getAdapterPosition());
    }

    protected void updateItem(Track track) {
        // indexOf finds the slot by Track equality. It returns -1 when the track is absent, and
        // then nothing changes.
        int position = trackList.indexOf(track);
        if (position > -1) {
            trackList.set(position, track);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return trackList == null ? 0 : trackList.size();
    }

    public List<Track> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList;
        notifyDataSetChanged();
    }
}
