/*
 * Outer list of the downloads screen, with one row per reciter id in a map. Each row shows the
 * reciter's translated name and holds a nested DownloadedTracksAdapter over that reciter's
 * downloaded items. Row order follows the map's key iteration order: a LinkedHashMap keeps
 * insertion order, while a HashMap guarantees none. setFilterData rebuilds the map from storage
 * for a search term and drops reciters left with no matching tracks.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.fragments.reciters.ReciterViewHolder;

public class DownloadsAdapter extends RecyclerView.Adapter<ReciterViewHolder> {

    TrackItemClickListener trackItemClickListener;
    /**
     * Keys are reciter ids, and each value holds the downloads-list items shown under that
     * reciter.
     */
    HashMap<Integer, List<DownloadType>> mReciterDownloadsList;
    Activity mActivity;

    public DownloadsAdapter(
            Activity activity,
            HashMap<Integer, List<DownloadType>> downloadList,
            TrackItemClickListener trackItemClickListener) {
        mReciterDownloadsList = downloadList;
        mActivity = activity;
        this.trackItemClickListener = trackItemClickListener;

    }

    @Override
    public ReciterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_item_reciter, viewGroup, false);
        return new ReciterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReciterViewHolder myViewHolder, int i) {
        // The position is mapped to a key by copying the key set to an array on every bind, which
        // depends on the map's iteration order staying the same between getItemCount and binding.
        Integer currReciter = (Integer) mReciterDownloadsList.keySet().toArray()[myViewHolder.getAdapterPosition()];
        ReciterTranslation reciterTranslation = ReciterPersistor.getReciter(mActivity, currReciter).getTranslation();
        myViewHolder.tvReciterName.setText(reciterTranslation.getReciterName());

        // A new nested adapter is created on every bind and shares the single click listener.
        DownloadedTracksAdapter adapter = new DownloadedTracksAdapter(
                trackItemClickListener,
                mReciterDownloadsList.get(currReciter)
        );
        myViewHolder.rvMoshaf.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null map is shown as an empty list.
        return mReciterDownloadsList == null ? 0 : mReciterDownloadsList.size();
    }

    /**
     * Only the keys of readyDownloadedTracks are used, and all items are fetched again from
     * storage; null or empty input leaves the current data unchanged and sends no notification.
     */
    public void setFilterData(LinkedHashMap<Integer, List<DownloadType>> readyDownloadedTracks, String searchText) {

        LinkedHashMap<Integer, List<DownloadType>> newlist = new LinkedHashMap<Integer, List<DownloadType>>();

        if (readyDownloadedTracks != null && readyDownloadedTracks.size() > 0) {
            for (Integer key : readyDownloadedTracks.keySet()) {
                List<Moshaf> moshafs = MoshafPersistor.getMoshafsWithReciterIdWithDownloadedTracks(mActivity, key);
                List<DownloadType> currentReciterTracks = new ArrayList<>();
                // The rebuilt lists contain only Track items, never Moshaf rows, even when the
                // search text is empty.
                for (Moshaf currMoshaf : moshafs) {
                    List<Track> tracks = TrackPersistor.getDownloadedTracksForMoshaf(mActivity, currMoshaf.getMoshafId());
                    currentReciterTracks.addAll(filterSurahList(mActivity, tracks, searchText));
                }
                // A reciter with no matching tracks is left out of the new map, so its row
                // disappears.
                if (!currentReciterTracks.isEmpty()) {
                    newlist.put(key, currentReciterTracks);
                }
            }
            mReciterDownloadsList = newlist;
            notifyDataSetChanged();
        }
    }

    /**
     * An empty search returns the same list instance unchanged; otherwise a new list of matches is
     * returned in their original order.
     */
    public List<Track> filterSurahList(Context context, List<Track> tracks, String searchText) {
        List<Track> temp = new ArrayList<>();

        if (searchText.length() > 0) {
            for (int i = 0; i < tracks.size(); i++) {

                Track currTrack = tracks.get(i);
                String soraName = null;

                // A null entry leaves soraName null and is skipped.
                if (currTrack != null) {
                    soraName = SoraLanguage.getSoraLanguage(context, currTrack.getSoraId(), Locale.getCurrent(context)).getSoraName();
                }

                if (soraName != null) {
                    // Normalize alef variants so searches match regardless of hamza form.
                    String normalizedSoraName = soraName
                            .toLowerCase()
                            .replaceAll("أ", "ا")
                            .replaceAll("إ", "ا").replaceAll("آ", "ا");

                    String normalizedSearch = searchText
                            .toLowerCase()
                            .replaceAll("أ", "ا")
                            .replaceAll("إ", "ا")
                            .replaceAll("آ", "ا");
                    // This is a substring match after lower-casing both sides, so the search
                    // "ANFAL" matches the name "Al-Anfal".
                    if (normalizedSoraName.contains(normalizedSearch)) {
                        temp.add(currTrack);
                    }
                }
            }
            tracks = temp;
        }
        return tracks;
    }
}
