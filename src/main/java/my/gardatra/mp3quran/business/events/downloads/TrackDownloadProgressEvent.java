/*
 * Immutable event carrying a track and its current download progress as a float, so subscribers
 * can update what they show.
 */
package my.gardatra.mp3quran.business.events.downloads;

import my.gardatra.mp3quran.data.model.Track;

public class TrackDownloadProgressEvent {

    final Track track;
    final float progress ;

    public TrackDownloadProgressEvent(Track track, float progress) {
        this.track = track;
        this.progress = progress ;
    }

    public Track getTrack() {
        return track;
    }

    public float getProgress() {
        return progress;
    }
}
