/*
 * Shows a flat list of downloaded tracks and moshafs in a RecyclerView, one row per item, using
 * the view_list_item_download_sura_moshaflist layout. All binding is done by
 * DownloadedTracksItemViewHolder, which receives the same list and click listener. The list is
 * stored as given, not copied, so the caller's later changes appear once the adapter is notified.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;

public class DownloadedTracksAdapter extends RecyclerView.Adapter<DownloadedTracksItemViewHolder> {
    private List<DownloadType> downloadedTracks;
    private TrackItemClickListener trackItemClickListener;

    public DownloadedTracksAdapter(
            TrackItemClickListener trackItemClickListener,
            List<DownloadType> downloadedTracks
    ) {
        this.downloadedTracks = downloadedTracks;
        this.trackItemClickListener = trackItemClickListener;
    }

    @NonNull
    @Override
    public DownloadedTracksItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadedTracksItemViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.view_list_item_download_sura_moshaflist,
                                parent,
                                false
                        ));
    }

    @Override
    public void onBindViewHolder(@NonNull final DownloadedTracksItemViewHolder holder, int position) {
        // The position argument is unused because the holder reads its own adapter position.
        holder.setHolder(holder, downloadedTracks, trackItemClickListener);
    }

    @Override
    public int getItemCount() {
        return downloadedTracks.size();
    }
}
