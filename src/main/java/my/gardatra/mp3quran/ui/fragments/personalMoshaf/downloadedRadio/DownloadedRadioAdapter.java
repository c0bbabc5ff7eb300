/*
 * Shows one row per map key, with the key as the row title. Each row holds a nested RecyclerView
 * of that key's Radio entries, built by RecordedRadiosAdapter. Clicks on nested items go to the
 * listener passed in from the fragment.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Radio;

public class DownloadedRadioAdapter extends RecyclerView.Adapter<DownloadedRadioViewHolder>{

    HashMap<String, List<Radio>> mRadioDownloadsList;
    Activity mActivity;
    DownloadedRadioItemClickListener trackItemClickListener;


    public DownloadedRadioAdapter(Activity activity, HashMap<String, List<Radio>> radioDownloadsList, DownloadedRadioItemClickListener trackItemClickListener) {
        mRadioDownloadsList = radioDownloadsList;
        mActivity = activity;
        this.trackItemClickListener = trackItemClickListener;
    }

    @Override
    public DownloadedRadioViewHolder  onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_item_downloaded_radio_title, viewGroup, false);
        return new DownloadedRadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadedRadioViewHolder downloadedReciterViewHolder, int position) {
        // The row's key is picked by its index in the key set's iteration order, so rows only stay
        // stable if the map keeps a fixed order. The fragment passes a LinkedHashMap, so keys
        // inserted as A then B give row 0 = A and row 1 = B.
        String reciterId = (String) mRadioDownloadsList.keySet().toArray()[downloadedReciterViewHolder.getAdapterPosition()];
        downloadedReciterViewHolder.tvRadioName.setText(reciterId);

        // A fresh list and inner adapter are made on every bind. The copied list holds the same
        // Radio objects, so selection flags set on the map's entries show up after
        // notifyDataSetChanged.
        List<Radio> downloadedTracks = new ArrayList<>();
        downloadedTracks.addAll(mRadioDownloadsList.get(reciterId));
        RecordedRadiosAdapter recordedRadiosAdapter = new RecordedRadiosAdapter(trackItemClickListener,reciterId,downloadedTracks);
        downloadedReciterViewHolder.rvRecordedRadioItems.setAdapter(recordedRadiosAdapter);
    }

    @Override
    public int getItemCount() {
        // A null map gives zero rows.
        return mRadioDownloadsList==null ? 0 : mRadioDownloadsList.size() ;
    }
}
