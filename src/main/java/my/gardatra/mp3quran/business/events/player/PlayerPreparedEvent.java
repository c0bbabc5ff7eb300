package my.gardatra.mp3quran.business.events.player;

import my.gardatra.mp3quran.data.model.Track;

/**
 * <p/>
 * Event to be sent when the media player state change to Prepared
 */
public class PlayerPreparedEvent {

    final Track track;
    final int duration;

    /**
     * Both fields are final and set only here, so the event cannot change after it is posted.
     */
    public PlayerPreparedEvent(Track track, int duration) {
        this.track = track;
        this.duration = duration;
    }

    public Track getTrack() {
        return track;
    }

    public int getDuration() {
        return duration;
    }
}
