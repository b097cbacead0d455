/*
 * Posts a reminder notification when its broadcast arrives, with the text taken from the
 * "FoodLogMsg" extra, and passes every received extra on to DashboardActivity when the
 * notification is tapped. The notification is posted only while PreferenceUtils reports the
 * not-logged flag as false. Each broadcast also sets PushNotificationUtils.notificationReceived
 * and briefly takes a wake lock. The private setNoFoodLogAlarm builds a broadcast with the same
 * two extras and schedules it with AlarmManager.
 */
package com.ralviBex.main;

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

public class FoodNotLogReceiver extends BroadcastReceiver {
	/**
	 * Keeps the value already held by this instance when the extra is missing or empty.
	 */
	private String FoodLogMsg;
    /**
     * Assigned only when the intent carries the extra, with 0 as the fallback.
     */
    private int notLogedValue;

	// Notification ID
	int mNotificationId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getStringExtra("FoodLogMsg") != null
				&& !intent.getStringExtra("FoodLogMsg").equalsIgnoreCase(""))
			FoodLogMsg = intent.getStringExtra("FoodLogMsg");

        if (intent != null && intent.hasExtra("ThreeNotLoggedValue"))
            notLogedValue = intent.getIntExtra("ThreeNotLoggedValue",0);

		// Random Number
		Random rand = new Random();
		// A random id from 1 to 999, so successive reminders usually stack instead of replacing
		// one another.
		mNotificationId = rand.nextInt(999) + 1;

		long when = System.currentTimeMillis();

		// A tap opens the dashboard, as a push message's notification does.
		Intent repeating_intent = new Intent(context, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent != null) {
			repeating_intent.putExtras(intent);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT means a later reminder overwrites the extras of
		// the pending intent that earlier notifications share.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, repeating_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.app_icon_client) .setTicker("Summit Wellness Tracker")
				.setWhen(0)
				.setAutoCancel(true)
				.setContentTitle("Summit Wellness Tracker").setContentText(FoodLogMsg)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(FoodLogMsg))
				.setContentIntent(pendingIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

		NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = mBuilder.build();
		// The pattern alternates wait and vibrate times in milliseconds: wait 100, vibrate 100,
		// wait 200, vibrate 500.
		notification.vibrate = new long[] { 100, 100, 200, 500 };
		// Posts only while the stored flag is false; writing false again keeps it that way.
		if(!PreferenceUtils.getUserNotLogFood(context))
        {
            PreferenceUtils.setUserNotLogFood(context,false);
            mNM.notify(mNotificationId, notification);
        }

		PushNotificationUtils.notificationReceived = true;

		// Acquire the lock
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK,
				"TAG");
		wl.acquire();
		wl.release();

	}
    /**
     * Request code 3, with cancel before set, makes each call replace any pending alarm for this
     * receiver; RTC_WAKEUP fires at the calendar's wall-clock time even while the device sleeps.
     */
    private void setNoFoodLogAlarm(Context context, Calendar calendar,int NotLogValue,String FoodLogMsg) {
        Intent mIntent = new Intent(context, FoodNotLogReceiver.class);
        mIntent.putExtra("FoodLogMsg", FoodLogMsg);
        mIntent.putExtra("ThreeNotLoggedValue", NotLogValue);
        PendingIntent pi = PendingIntent.getBroadcast(context,3, mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }
}
