package com.ralviBex.main;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.PostMethodInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Started by AlarmReceiver below API 26 (newer releases use MyJobService). Posts the reminder text
 * of extra "EventText" to the server, as MyJobService does, when the device is online; nothing is
 * retried. The user id is read from the preferences, since an alarm can start a process in which
 * the dashboard never ran.
 */
public class NotificationSendToServerService extends IntentService {

    private static final String TAG = "NotiSendToServer";

    public NotificationSendToServerService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !AppUtility.isConnectivityAvailable(this)) {
            return;
        }
        String eventText = intent.getStringExtra("EventText");

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();
        String response = postMethodInterface.AutoNOtiToServer("56", PreferenceUtils.getUserID(this), eventText, df.format(new Date()));
        Log.d(TAG, response);
    }
}
