/*
 * Declares the calls a host offers for a timer, shuffle and repeat icon state, the player theme
 * colour, hiding the player, and playback started from a mushaf.
 */
package my.gardatra.mp3quran.ui;

public interface MainInteractionListener {
    void setTimer(long seconds);
    void stopTimer();
    void setShuffleIcon(boolean stat);
    void setRepeatIcon(boolean stat);
    void setPlayerTheme(int themeColor);
    void hidePlayer(boolean resetService);
    void hidePlayer();
    void playedFromMoshaf();
}
