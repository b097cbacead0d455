package com.ralviBex.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.ralviBex.util.NotificationHelper;

/**
 * Turns each incoming GCM message into a notification that opens the dashboard.
 */
public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // If the "message" key is absent this is null, and null is logged and passed on as the
        // text.
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        // PushNotificationPage stores "1" in "tgpref" while push notifications are switched off.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getString("tgpref", "").equals("1")) {
            sendNotification(message);
        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message) {

        // CLEAR_TOP reuses an existing dashboard and removes the activities above it. NEW_TASK is
        // needed because the start comes from a service, not an activity.
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT keeps one reusable PendingIntent that every notification can send.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The id is the time multiplied by a random factor from 0 to 99, then cast to int. With
        // factor 37 it is (int)(millis * 37). Distinct ids keep notifications from replacing each
        // other, but a factor of 0 always gives id 0.
        int uniqueInt = (int) (System.currentTimeMillis() * (int) (Math.random() * 100));
        // Above N_MR1 means API 26 and later, which are built through NotificationHelper. Older
        // versions use NotificationCompat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            NotificationHelper notificationHelper = new NotificationHelper(MyGcmListenerService.this);
            Notification.Builder builderAPI26 = null;


            builderAPI26 = notificationHelper.getNotification1(getString(R.string.app_name),
                    message,defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setSound(defaultSoundUri);


            // The notification is posted only when the helper returned a builder.
            if (builderAPI26 != null) {
                notificationHelper.notify(uniqueInt, builderAPI26);
            }

        } else {
            // setAutoCancel removes the notification once it is tapped.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.app_icon_client)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(uniqueInt, notificationBuilder.build());
        }


    }
}
