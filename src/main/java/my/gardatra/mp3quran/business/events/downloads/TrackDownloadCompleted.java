/*
 * Event carrying the track whose download has finished, for subscribers to react on.
 */
package my.gardatra.mp3quran.business.events.downloads;

import my.gardatra.mp3quran.data.model.Track;

public class TrackDownloadCompleted {

    Track track;

    public TrackDownloadCompleted(Track track) {
        this.track = track ;
    }

    public Track getTrack() {
        return track;
    }
}
