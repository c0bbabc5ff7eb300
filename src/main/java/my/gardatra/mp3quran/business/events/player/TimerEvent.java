/*
 * Event carrying a single long timer value for subscribers to read.
 */
package my.gardatra.mp3quran.business.events.player;

public class TimerEvent {
    long timerValue;
    public TimerEvent(long value) {
        timerValue = value;
    }

    public long getTimerValue() {
        return timerValue;
    }
}
