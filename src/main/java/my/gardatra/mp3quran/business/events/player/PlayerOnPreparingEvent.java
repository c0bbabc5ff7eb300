package my.gardatra.mp3quran.business.events.player;

import my.gardatra.mp3quran.data.model.Track;

/**
 * <p/>
 * Event to be sent when the media player state change to Preparing
 */
public class PlayerOnPreparingEvent {
    final Track newTrack;
    /**
     * Not final, but there is no setter, so it keeps its constructor value.
     */
    boolean isFirstPlay;

    public PlayerOnPreparingEvent(Track newTrack, boolean isFirstPlay) {
        this.newTrack = newTrack;
        this.isFirstPlay = isFirstPlay;
    }

    public Track getTrack() {
        return newTrack;
    }

    public boolean isFirstPlay() {
        return isFirstPlay;
    }
}
