/*
 * Callbacks a sura row sends to its host: download, remove, tap, long press, add to playlist and
 * taps on the download progress, with the row position the adapter passed when binding.
 */
package my.gardatra.mp3quran.ui.fragments.sura;

import android.view.View;

import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadType;

public interface SuraListItemClickListener {
    void onSoraDownloadClick(Track track, int position);

    void onItemClick(View itemView, DownloadType type, SoraLanguage soraLanguage, Track track);

    void onSoraRemove(View itemView, Track track, int position);

    void onLongPress(View itemView, DownloadType type, int position);

    void addToPlaylist(Track track);

    void onProgressClick(View itemView, Track track, int position);
}
