package my.gardatra.mp3quran.business.events.player;

/**
 * <p/>
 * Event to be sent when the player is paused
 */
public class PlayerPauseEvent {

    /**
     * Carries no data; receivers act on the event type alone.
     */
    public PlayerPauseEvent() {
    }
}
