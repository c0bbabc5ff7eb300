/*
 * RecyclerView adapter for a queue of tracks, with each row drawn by QueueSuraListItemViewHolder.
 * Each holder gets the current position so it can highlight that row, and forwards clicks to the
 * shared listener. The list and the current position are set from outside; replacing the list
 * redraws every row, while setting the position does not redraw anything by itself.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Track;

public class QueueListSuraListAdapter extends RecyclerView.Adapter<QueueSuraListItemViewHolder> {

    private List<Track> trackList;
    private PlayListSuraListItemClickListener playListSuraListItemClickListener;
    /**
     * Starts at 0, so the first row is highlighted until a position is set.
     */
    private int currentPosition;

    public QueueListSuraListAdapter(List<Track> tracks, PlayListSuraListItemClickListener playListSuraListItemClickListener) {
        this.trackList = tracks;
        this.playListSuraListItemClickListener = playListSuraListItemClickListener;
    }

    @NonNull
    @Override
    public QueueSuraListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_queue_suras, parent, false);
        return new QueueSuraListItemViewHolder(view, playListSuraListItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final QueueSuraListItemViewHolder holder, int position) {

        // Guards against a position past the end of the list, for example when the list shrank
        // before a redraw; such a row shows the first track.
        int index = (position < trackList.size()) ? position : 0;
        holder.setSura(holder.itemView.getContext(), trackList.get(index), position, currentPosition);
    }

    protected void updateItem(Track track) {
        // indexOf relies on Track.equals, so an equal but different instance replaces the stored
        // one in place; a track not in the list is ignored.
        int index = trackList.indexOf(track);
        if (index > -1) {
            trackList.set(index, track);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return (trackList == null) ? 0 : trackList.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        // Only stores the value; rows recolour once the adapter is notified or they are rebound.
        this.currentPosition = currentPosition;
    }

    public List<Track> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList;
        notifyDataSetChanged();
    }
}
