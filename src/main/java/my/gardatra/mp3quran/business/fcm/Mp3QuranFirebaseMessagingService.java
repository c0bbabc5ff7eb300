/*
 * Receives push messages and, for those carrying a notification payload, stores their content in
 * the shared FCMNotificationHandler and posts a system notification. The notification opens
 * MainActivity with the FCM_NOTIFICATION_ACTION action, so the activity can recognise the launch
 * and read the stored ids. Its text is the stored title, so the handler must be filled before
 * sendNotification runs. On Android O and later a notification channel is configured and
 * registered first.
 */
package my.gardatra.mp3quran.business.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.MainActivity;

public class Mp3QuranFirebaseMessagingService extends FirebaseMessagingService {

    public static final String FCM_NOTIFICATION_ACTION = "fcm_notification_action";
    public static final String CHANNEL_NAME = "Notification Channel";
    public static final String NOTIFICATION_CHANNEL_ID = "channel_id";
    NotificationChannel notificationChannel;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages are skipped, which also keeps setNotification from reading a null
        // notification.
        if (remoteMessage.getNotification() != null) {
            // Handle the receive data
            FCMNotificationHandler.getInstance().setNotification(remoteMessage);
            // push notification
            sendNotification();
        }
    }

    private void sendNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.GREEN);
            // Values alternate wait and vibrate durations in ms, starting with a wait: 500 wait,
            // 500 buzz, 500 wait, 500 buzz, 500 wait.
            notificationChannel.setVibrationPattern(new long[]{500, 500, 500, 500, 500});
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // On O and later the channel must exist before notify, since the builder posts to
        // NOTIFICATION_CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(notificationChannel);
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.setAction(FCM_NOTIFICATION_ACTION);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent. Android 12 and later
        // require an explicit mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.notification_message_title))
                .setContentText(FCMNotificationHandler.getInstance().getTitle())
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(pendingIntent);
        // Fixed id 0 makes each new message replace the previous notification instead of stacking.
        notificationManager.notify(0, /* ID of notification */
                notificationBuilder.build());
    }
}
