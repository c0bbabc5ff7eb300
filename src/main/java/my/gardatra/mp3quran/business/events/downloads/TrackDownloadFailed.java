/*
 * Event reporting that a track's download failed, carrying the track and a message describing the
 * failure for subscribers.
 */
package my.gardatra.mp3quran.business.events.downloads;

import my.gardatra.mp3quran.data.model.Track;

public class TrackDownloadFailed {

    Track track;
    String message;

    public TrackDownloadFailed(Track track, String message) {
        this.track = track;
        this.message = message;
    }

    public Track getTrack() {
        return track;
    }

    public String getMessage(){
        return message ;
    }
}
