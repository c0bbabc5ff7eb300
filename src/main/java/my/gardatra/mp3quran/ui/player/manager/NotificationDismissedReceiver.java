/*
 * On each broadcast, stops playback through the shared MusicPlayerManager and posts a
 * PlayerStopEvent on the default EventBus. It also cancels MainActivity's static countdown timer
 * if one exists, and stores 0 remaining minutes.
 */
package my.gardatra.mp3quran.ui.player.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.business.events.player.PlayerStopEvent;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

import org.greenrobot.eventbus.EventBus;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseApplication.getMusicPlayerManager().stop(context);
        EventBus.getDefault().post(new PlayerStopEvent());
        if (MainActivity.countDownTimer != null) {
            MainActivity.countDownTimer.cancel();
        }

        // This reset runs even when no timer was running, so no old remaining time is kept.
        ApiPreferences.getInstance(context).setLong(MainActivity.NUMBER_OF_REMAINING_MINUTES, 0);

    }
}
