package my.gardatra.mp3quran.ui.fragments.personalMoshaf;

import my.gardatra.mp3quran.data.model.Track;

/**
 * A list item that stands for a track, matched by that track.
 */
public interface TrackDownloadingStatus {
    Track getTrack();
}
