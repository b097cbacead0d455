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
 * Started by AldaLorParser for each automatic push tier it fires. Posts the message of extra
 * "EventText" with its extra "type" ("0" = weight-change message, "2" = food-log reminder) to the
 * server when the device is online; nothing is retried.
 */
public class NotificationAutoReminderSendToServerService extends IntentService {

    private static final String TAG = "AutoReminderToServer";

    public NotificationAutoReminderSendToServerService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !AppUtility.isConnectivityAvailable(this)) {
            return;
        }
        String eventText = intent.getStringExtra("EventText");
        String type = intent.getStringExtra("type");

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();
        String response = postMethodInterface.AutoReminderSendToServer("56", PreferenceUtils.getUserID(this), type, df.format(new Date()), eventText);
        Log.d(TAG, response);
    }
}
