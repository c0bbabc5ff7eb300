/*
 * Shows a list of surah tracks in a RecyclerView, keeps a per-row download progress map, and lets
 * the caller narrow the list by surah name. The adapter holds the shown list and the full list.
 * onBindViewHolder looks up the localized surah name and hands the track, the progress map and the
 * position to SuraListItemViewHolder. The update, remove, cancel and progress methods find a track
 * by equals in the shown list and then notify the RecyclerView. Progress keys are positions in the
 * shown list, so the remove and filter paths follow their list change with remapProgress to move
 * the keys.
 */
package my.gardatra.mp3quran.ui.fragments.sura;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;

public class SuraListAdapter extends RecyclerView.Adapter<SuraListItemViewHolder> {

    private SuraListItemClickListener suraListItemClickListener;
    private List<Track> trackList;
    /**
     * Until the first filter this is the same list object as trackList, so updates and removals
     * made through trackList also change it; after a filter trackList becomes a separate copy.
     */
    private List<Track> fullTrackList;
    private Context context;
    /**
     * Download progress by position in trackList; a missing key means no download in progress,
     * which the holder reads as -1.
     */
    private SparseArray<Float> mProgressArray = new SparseArray<>();
    /**
     * Passed to every holder; when true, rows show a play button and selection state instead of
     * download controls.
     */
    private boolean isDownloadsMoshaaf;

    public SuraListAdapter(Context context, List<Track> trackList, SuraListItemClickListener suraListItemClickListener, boolean isDownloadsMoshaaf) {
        this.context = context;
        this.trackList = trackList;
        this.fullTrackList = trackList;
        this.suraListItemClickListener = suraListItemClickListener;
        this.isDownloadsMoshaaf = isDownloadsMoshaaf;
    }

    @Override
    public SuraListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_list_item_download_sura_suralist, parent, false);

        return new SuraListItemViewHolder(view, suraListItemClickListener);
    }

    @Override
    public void onBindViewHolder(SuraListItemViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        // If no localized entry exists the holder is not bound, so the row keeps whatever it last
        // showed.
        final SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(context, trackList.get(pos).getSoraId(), Locale.getCurrent(context));
        if (soraLanguage != null) {
            holder.setSura(trackList.get(pos), soraLanguage, mProgressArray, pos, isDownloadsMoshaaf);
        }
    }

    /**
     * A progress of -1 clears the row's entry so the holder falls back to the download button; any
     * other value is stored under the track's current position.
     */
    protected void updateItemProgress(Track track, float progress) {
        int trackIndex = getTrackPosition(track);
        if (progress == -1) {
            mProgressArray.delete(trackIndex);
        } else {
            mProgressArray.put(trackIndex, progress);
        }
        this.notifyItemChanged(trackList.indexOf(track));
    }

    protected void updateItem(Track track) {
        int index = getTrackPosition(track);
        if (index > -1) {
            // Replaces the list element with the given track, so the next bind shows its new
            // state.
            trackList.set(index, track);
            this.notifyItemChanged(index);
        }
    }

    protected void removeItem(Track track) {
        int index = getTrackPosition(track);
        if (index > -1) {
            // Snapshot of positions before removal, needed by remapProgress to tell where each
            // progress entry belonged. Example: with progress under key 4, removing index 2 moves
            // that entry to key 3.
            List<Track> oldList = new ArrayList<>(trackList);
            trackList.remove(index);
            remapProgress(oldList);
            this.notifyItemRemoved(index);
        }
    }

    /**
     * Moves each progress entry from its track's position in oldList to its position in
     * trackList; entries of tracks no longer shown are dropped.
     */
    private void remapProgress(List<Track> oldList) {
        SparseArray<Float> remapped = new SparseArray<>();
        for (int i = 0; i < mProgressArray.size(); i++) {
            int oldPos = mProgressArray.keyAt(i);
            if (oldList != null && trackList != null && oldPos >= 0 && oldPos < oldList.size()) {
                int newPos = trackList.indexOf(oldList.get(oldPos));
                if (newPos > -1) {
                    remapped.put(newPos, mProgressArray.valueAt(i));
                }
            }
        }
        mProgressArray = remapped;
    }

    /**
     * Linear search with equals; returns -1 when the list is null or no element matches.
     */
    private int getTrackPosition(final Track track) {
        if (trackList == null) {
            return -1;
        }

        return Iterators.indexOf(
                Iterators.forArray(trackList.toArray()),
                new Predicate<Object>() {
                    @Override
                    public boolean apply(Object input) {
                        if(input.equals(track))
                            return true;
                        else
                            return false;
                    }
                });
    }


    protected void cancelDownloadItem(final Track track) {
        int trackIndex = getTrackPosition(track);
        if (trackIndex > -1) {
            // Clears the downloaded flag and sets progress to -1 on the list's own element, then
            // redraws.
            trackList.get(trackIndex).setDownloaded(false);
            trackList.get(trackIndex).setProgress(-1);
            this.notifyItemChanged(trackIndex);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return trackList == null ? 0 : trackList.size();
    }

    //Filtertrack section
    public void filterSurahList(final String text) {
        List<Track> tempTrackList = new ArrayList<>();

        // An empty query restores the full list; otherwise each track whose localized name
        // contains the query is kept, in original order.
        if (text.length() > 0) {
            for (int i = 0; i < fullTrackList.size(); i++) {
                Track track = fullTrackList.get(i);
                SoraLanguage soraLanguage = null;
                String soraName = null;
                if (track != null) {
                    soraLanguage = SoraLanguage.getSoraLanguage(context, track.getSoraId(), Locale.getCurrent(context));
                }
                if (soraLanguage != null) {
                    soraName = soraLanguage.getSoraName();
                }

                // Both sides are lowercased and the alef forms carrying hamza or madda are folded
                // to plain alef, so a query typed without them still matches; tracks with no
                // localized name never match.
                if (soraName != null && soraName.toLowerCase().replaceAll("أ", "ا").replaceAll("إ", "ا").replaceAll("آ", "ا")
                        .contains(text.toLowerCase().replaceAll("أ", "ا").replaceAll("إ", "ا").replaceAll("آ", "ا"))) {
                    //add it cause it contains it
                    tempTrackList.add(track);
                }
            }
        } else {
            tempTrackList = fullTrackList;
        }
        List<Track> oldList = trackList;
        // A fresh copy, so later removals through trackList don't touch fullTrackList.
        trackList = new ArrayList<>(tempTrackList);
        // Example: a track with progress at old index 5 that lands at index 0 after filtering has
        // its entry moved to key 0; entries of tracks filtered out are dropped.
        remapProgress(oldList);
        notifyDataSetChanged();
    }


}
