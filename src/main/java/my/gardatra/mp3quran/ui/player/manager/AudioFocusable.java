/*
 * Receives focus changes from AudioFocusHelper; canDuck is true only for a duckable transient
 * loss.
 */
package my.gardatra.mp3quran.ui.player.manager;

public interface AudioFocusable {
    void onGainedAudioFocus();
    void onLostAudioFocus(boolean canDuck);
}
