/*
 * Adapter for one group's Radio entries. Each bound holder gets the group name, the whole list and
 * the click listener. The list is the per-bind copy made by DownloadedRadioAdapter, so removing or
 * updating items here changes only that copy and not the fragment's map.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.TrackDownloadingStatus;

public class RecordedRadiosAdapter extends RecyclerView.Adapter<RecordedRadiosItemViewHolder>{

    private List<Radio> downloadedTracks;
    private DownloadedRadioItemClickListener trackItemClickListener;
    private String parentRadioName;

    public RecordedRadiosAdapter(DownloadedRadioItemClickListener trackItemClickListener, String parentRadioName, List<Radio> radioList) {
        downloadedTracks = radioList;
        this.parentRadioName = parentRadioName;
        this.trackItemClickListener = trackItemClickListener;
    }

    @Override
    public RecordedRadiosItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordedRadiosItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_downloaded_radio, parent, false)) ;
    }

    @Override
    public void onBindViewHolder(final RecordedRadiosItemViewHolder holder, int position) {
        // The whole list and the group name are passed rather than the entry at this position, and
        // the position itself is not passed.
        holder.setHolder(holder,parentRadioName,downloadedTracks,trackItemClickListener);
    }

    @Override
    public int getItemCount() {
        return downloadedTracks.size();
    }

    protected void removeItem(final Track track) {
        int position = getTrackPosition(track);
        if (position > -1) {
            downloadedTracks.remove(position);
            final int trackIndexToRemove = Iterators.indexOf(
                    Iterators.forArray(downloadedTracks.toArray()),
                    new Predicate<Object>() {
                        @Override
                        public boolean apply(Object input) {
                            return ((TrackDownloadingStatus) input).getTrack().equals(track);
                        }
                    });
            if (trackIndexToRemove > -1) {
                downloadedTracks.remove(trackIndexToRemove);
            }
            notifyItemRemoved(position);
        }
    }

    protected void updateItemProgress(Track track, int progress) {
        // Sets progress on the matched entry and redraws only that row. Nothing happens when the
        // track is not found, meaning the position is -1.
        int position = getTrackPosition(track);
        if (position > -1) {
            downloadedTracks.get(position).setProgress(progress);
            notifyItemChanged(position);
        }
    }

    private int getTrackPosition(final Track track) {
        // A missing list gives -1, the same value Iterators.indexOf returns when nothing matches,
        // so callers test position > -1 for both cases.
        if (downloadedTracks == null) {
            return -1;
        }

        // Scans an array snapshot of the list and returns the first index whose element's track
        // equals the given one.
        return Iterators.indexOf(
                Iterators.forArray(downloadedTracks.toArray()),
                new Predicate<Object>() {
                    @Override
                    public boolean apply(Object input) {
                        return ((TrackDownloadingStatus) input).getTrack().equals(track);
                    }
                });
    }
}
