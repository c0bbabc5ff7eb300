/*
 * Payload-free event; subscribers react only to its arrival.
 */
package my.gardatra.mp3quran.business.events.player;

public class UpdateUiAsPlayingEvent {
    public UpdateUiAsPlayingEvent() {
    }
}
