/*
 * Posts a food-logging reminder when its broadcast arrives, and holds the private
 * setNoFoodLogAlarm that schedules such a broadcast through AlarmManager. The alarm intent carries
 * a message and a count as extras, and onReceive copies them into fields. It then builds a
 * notification whose tap opens DashboardActivity and posts it only while the user-not-log-food
 * preference is false. Last, it sets PushNotificationUtils.notificationReceived and takes and
 * releases a screen wake lock.
 */
package com.ralviBex.main;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.util.PushNotificationUtils;

import java.util.Calendar;
import java.util.Random;

@SuppressWarnings("deprecation")
public class FoodTenNotLogReceiver extends BroadcastReceiver {

    /**
     * Replaced on each broadcast. nextInt(999) yields 0 to 998, so ids run from 1 to 999; for
     * example, 41 becomes 42. Reminders usually get different ids and stack, and a repeated id
     * replaces the earlier notification.
     */
    int mNotificationId = 1;
    /**
     * Set only when the extra is present and non-empty. Otherwise the field keeps its earlier
     * value, which is null on a new instance, and the notification then shows no text.
     */
    private String FoodLogMsg;
    private int TenNotLoggedValue;

    @SuppressLint({"SimpleDateFormat", "InvalidWakeLockTag"})
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null && intent.getStringExtra("FoodLogMsg") != null && !intent.getStringExtra("FoodLogMsg").equalsIgnoreCase("")) {
            FoodLogMsg = intent.getStringExtra("FoodLogMsg");
        }
        // The value is the int setNoFoodLogAlarm puts.
        if (intent != null && intent.hasExtra("TenNotLoggedValue")) {
            TenNotLoggedValue = intent.getIntExtra("TenNotLoggedValue", 0);
        }

        mNotificationId = new Random().nextInt(999) + 1;

        // A tap opens the dashboard, as a push message's notification does. FLAG_UPDATE_CURRENT
        // keeps the taps of earlier notifications that use request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.app_icon_client)
                .setTicker("Sample Clinic").setWhen(0)
                .setAutoCancel(true).setContentTitle("Sample Clinic")
                .setContentText(FoodLogMsg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(FoodLogMsg))
                .setContentIntent(contentIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build();

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // This is the legacy vibration pattern: wait 100 ms, vibrate 100 ms, wait 200 ms, vibrate
        // 500 ms.
        notification.vibrate = new long[]{100, 100,
                200, 500};

        // When the preference is true, no notification is shown, but the flag and wake-lock steps
        // below still run.
        if (!PreferenceUtils.getUserNotLogFood(context)) {
            PreferenceUtils.setUserNotLogFood(context, false);
            notificationManager.notify(mNotificationId, notification);
        }

        PushNotificationUtils.notificationReceived = true;

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
        // released right after, so it is not held once onReceive returns.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");

        wl.acquire();
        wl.release();


    }

    @SuppressWarnings("unused")
    private void setNoFoodLogAlarm(Context context, Calendar calendarTimeForAlarm, int tenNotLoggedValue, String foodLogMsg) {

        Intent yourIntent = new Intent(context, FoodTenNotLogReceiver.class);
        yourIntent.putExtra("FoodLogMsg", foodLogMsg);
        yourIntent.putExtra("TenNotLoggedValue", tenNotLoggedValue);
        // Request code 30 and the same target class make this PendingIntent match any earlier one.
        // FLAG_UPDATE_CURRENT swaps in the new extras, and cancel clears the earlier alarm, so
        // only one reminder is pending at a time.
        PendingIntent sender = PendingIntent.getBroadcast(context, 30, yourIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);

        // Type 0 is AlarmManager.RTC_WAKEUP, so the Calendar's wall-clock millis are used and the
        // device wakes to deliver the broadcast.
        alarmManager.set(0, calendarTimeForAlarm.getTimeInMillis(), sender);
    }


}
