/*
 * Handles a scheduled reminder broadcast by posting a notification built from the intent's title
 * and setting a shared flag that a notification arrived. It then hands the reminder text to
 * background work. Above API level 25 it uses NotificationHelper and a dispatched MyJobService
 * job. At 25 and below it builds a NotificationCompat notification and starts
 * NotificationSendToServerService directly. A wake lock is held around the hand-off.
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
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.ralviBex.util.MyJobService;
import com.ralviBex.util.NotificationHelper;
import com.ralviBex.util.PushNotificationUtils;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Fixed at 1, so each reminder replaces the previous reminder's notification rather than
	 * adding another.
	 */
	int mNotificationId = 1;
    private String title;
    private String des;
    private String time;
    private String date;
    private String StartTime;
    private String venue;

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        title = intent.getStringExtra("title");
        // A tap opens the dashboard, as a push message's notification does.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT);
        // A missing title extra yields "Reminder null", since string concatenation turns null into
        // that text.
        String text = "Reminder " + title;
        Uri alarmSound = RingtoneManager.
                getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT > 25) {
            NotificationHelper notificationHelper = new NotificationHelper(context);
            Notification.Builder builder = notificationHelper.
                    getNotification1("tomorrow. Hope to see you there."
                            ,text, alarmSound);

            builder.setContentIntent(contentIntent);
            builder.setSound(alarmSound);
            builder.setTicker(title);
            builder.setWhen(0);

            if (builder != null) {
                notificationHelper.notify(mNotificationId, builder);
            }
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.app_icon_client)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle("Lakeview Wellness Center")
                    .setContentText(text)
                    .setSubText("tomorrow. Hope to see you there.")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setContentIntent(contentIntent)
                    .setSound(alarmSound);

            Notification notification = builder.build();

            // Get an instance of the NotificationManager service
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Build the notification and issues it with notification manager.
            long[] pattern = {100, 100, 200, 500};
            // The vibration pattern waits 100 ms, vibrates 100, pauses 200, then vibrates 500.
            notification.vibrate = pattern;
            notificationManager.notify(mNotificationId, notification);
        }
        // Static flag on PushNotificationUtils, set on both branches once the notification is
        // posted.
        PushNotificationUtils.notificationReceived = true;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. The lock is
        // released at the end of this method, once the job or service has been handed off.
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wakeLock.acquire();

        if (Build.VERSION.SDK_INT > 25) {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

            Bundle myExtrasBundle = new Bundle();
            // Example: title "Yoga" gives "Reminder Yoga" followed by a newline and the "tomorrow"
            // sentence.
            myExtrasBundle.putString("EventText", text + "\ntomorrow. Hope to see you there.");

            // The job runs once, within 0 to 60 seconds after its constraints hold, which require
            // an unmetered network and a charging device. It is dropped on reboot, and with
            // replaceCurrent false an already pending job under the same tag is kept instead of
            // this one.
            Job myJob = dispatcher.newJobBuilder()
                    .setService(MyJobService.class)
                    .setTag("my-unique-tag")
                    .setRecurring(false)
                    .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                    .setTrigger(Trigger.executionWindow(0, 60))
                    .setReplaceCurrent(false)
                    .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                    .setConstraints(Constraint.ON_UNMETERED_NETWORK, Constraint.DEVICE_CHARGING)
                    .setExtras(myExtrasBundle)
                    .build();

            // mustSchedule throws an exception instead of returning a result code when scheduling
            // fails.
            dispatcher.mustSchedule(myJob);
        } else {
            Intent i = new Intent(context, NotificationSendToServerService.class);
            i.putExtra("EventText", text + "\ntomorrow. Hope to see you there.");
            context.startService(i);
        }
        wakeLock.release();
    }
}
