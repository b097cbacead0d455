/*
 * Posts a general notification whose text is the intent's title, using NotificationHelper above
 * API level 25 and NotificationCompat at 25 and below. It then sets the shared notification flag
 * and takes a wake lock that turns the screen on. Unlike the reminder receiver, it hands nothing
 * on to background work.
 */
package com.ralviBex.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.ralviBex.util.NotificationHelper;
import com.ralviBex.util.PushNotificationUtils;

import java.util.Random;

public class AutoNotiReceiver extends BroadcastReceiver {
	/**
	 * Replaced with a random value on every broadcast.
	 */
	int mNotificationId = 1;
    private String title;
    private String des;
    private String time;
    private String date;
    private String StartTime;
    private String venue;

    public AutoNotiReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a title extra the field keeps its earlier value, which is null on a fresh
        // receiver instance.
        if (intent != null && intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title");
        }

        // nextInt(999) gives 0 to 998, so ids range from 1 to 999. Distinct ids let several
        // notifications stay listed, though two broadcasts can draw the same id, and then the
        // later one replaces the earlier.
        mNotificationId = new Random().nextInt(999) + 1;
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        System.currentTimeMillis();
        // A tap opens the dashboard, as a push message's notification does.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT > 25) {
            NotificationHelper notificationHelper = new NotificationHelper(context);
            Notification.Builder builder = notificationHelper.
                    getNotification1("Lakeview Wellness Center",
                            title, sound);

            // The builder from NotificationHelper gets the dashboard tap intent and the sound
            // here; its title and text come from the arguments above.
            builder.setContentIntent(contentIntent);
            builder.setSound(sound);

            if (builder != null) {
                notificationHelper.notify(mNotificationId, builder);
            }
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.app_icon_client)
                    .setTicker("Lakeview Wellness Center")
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle("Lakeview Wellness Center")
                    .setContentText(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                    .setContentIntent(contentIntent)
                    .setSound(sound);

            Notification notification = builder.build();
            // Waits 100 ms, vibrates 100, pauses 200, then vibrates 500; only this branch sets a
            // pattern here.
            long[] pattern = {100, 100, 200, 500};
            notification.vibrate = pattern;

            // Get an instance of the NotificationManager service
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Build the notification and issues it with notification manager.
            notificationManager.notify(mNotificationId, notification);
        }

        PushNotificationUtils.notificationReceived = true;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. The lock is released
        // immediately, so no later work is held awake by it.
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wakeLock.acquire();
        wakeLock.release();
    }
}
