/*
 * Row callbacks for the downloads list, implemented by DownloadsFragment: track and moshaf taps, a
 * track's remove button, and long presses on either kind of row.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter;

import android.view.View;

import java.util.List;

import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Track;

public interface TrackItemClickListener {

    void onTrackClick(View view, List<Track> sortTracks ,int position);

    void onMoshafClick(View view, Moshaf moshaf);

    void onRemoveItemClick(View v, Track track, int adapterPosition);

    void onLongPress(View view, DownloadType downloaded, int position);
}
