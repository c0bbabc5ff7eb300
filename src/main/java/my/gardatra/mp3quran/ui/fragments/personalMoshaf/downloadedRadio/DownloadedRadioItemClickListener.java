/*
 * Callbacks for taps and long presses on a recorded radio, giving its group name and its place in
 * that group's list.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio;

import android.view.View;

import java.util.List;

import my.gardatra.mp3quran.data.model.Radio;

public interface DownloadedRadioItemClickListener {
    void onTrackClick(View view, String parentName, List<Radio> downloadedTracks, int trackPosition);
    void onLongPress(View view, String parentName, Radio radio, int trackPosition);
}
