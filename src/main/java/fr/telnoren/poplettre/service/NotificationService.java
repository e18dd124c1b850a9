/*
 * Posts a high-importance notification whose tap reopens the game's launcher activity. On Android
 * 8.0 and later it first creates the notification channel.
 */
package fr.telnoren.poplettre.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import fr.telnoren.poplettre.AndroidLauncher;

public class NotificationService {

    private static final int NOTIFICATION_REQUESTCODE = 42;
    private static final String channelId = "Pop Lettre";
    private static final String channelName = "Notification";

    /**
     * Each call reuses notification id 42, so a new notification replaces the previous one instead
     * of stacking. Any exception while building or posting is logged and swallowed.
     */
    public void sendNotification(Context context, String titre, String text) {

        Log.d("NewPopLettre", "sendNotification() title="+titre+" text="+text);

        Intent intentMainActivity = new Intent(context, AndroidLauncher.class);
        // NEW_TASK together with CLEAR_TASK makes a tap start the launcher in a fresh task,
        // discarding the activities already open in the app's task.
        intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_IMMUTABLE is required for PendingIntents in apps that target Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentMainActivity, PendingIntent.FLAG_IMMUTABLE);
        try {
            // build a notification
            Notification noti = new NotificationCompat.Builder(context)//
                    .setContentTitle(titre)//
                    .setContentText(text)//
                    .setSmallIcon(android.R.drawable.ic_dialog_info)//
                    .setContentIntent(pendingIntent)//
                    .setAutoCancel(true) //
                    .setChannelId(channelId)
                    .build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android 8.0, and re-creating an existing channel with the
            // same id does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(NOTIFICATION_REQUESTCODE, noti);

            Log.d("NewPopLettre", "sendNotification() Notification send!");

        } catch (Exception ex) {
            Log.e("NewPopLettre", "sendNotification() Notification Error="+ex.getMessage());
        }

    }


}
