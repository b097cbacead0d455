package com.ralviBex.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;

import com.ralviBex.main.R;

/**
 * Creates the high-importance notification channel on construction and posts notifications to it.
 */
public class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ONE_ID = "com.ralviBex.main";
    public static final String CHANNEL_ONE_NAME = "Channel One";
    private NotificationManager notifManager;

    public NotificationHelper(Context base) {
        super(base);
        createChannels();
    }

    /**
     * Once a channel exists, its lights, badge and importance stay under user control. Changing
     * them needs a new CHANNEL_ONE_ID.
     */
    public void createChannels() {

        // create android channel
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights
        mChannel.enableLights(true);
        // Sets the notification light color for notifications posted to this channel
        mChannel.setLightColor(Color.RED);
        // Sets whether notifications posted to this channel show a badge
        mChannel.setShowBadge(true);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(mChannel);
    }

    /**
     * Channel settings take precedence over the priority, sound and vibration set on this builder.
     */
    public Notification.Builder getNotification1(String title, String body,Uri sound) {

        return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setPriority(Notification.PRIORITY_HIGH)
                       .setSound(sound)
                .setSmallIcon(R.drawable.app_icon_client)
                .setVibrate(new long[]{100, 100, 200, 500})
                .setAutoCancel(true);
    }


    /**
     * Posting again with the same n replaces the earlier notification.
     */
    public void notify(int n, Notification.Builder notification) {
        getManager().notify(n, notification.build());
    }

    /**
     * Looked up once and cached for later calls.
     */
    private NotificationManager getManager() {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifManager;
    }



}
