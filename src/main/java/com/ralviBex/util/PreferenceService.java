/*
 * Background service that sends the stored user's preference data to a web endpoint right away and
 * then every 12 hours. Each onStartCommand calls cancelPendingRequests with PREFERENCE_TAG,
 * replaces any running scheduler with a new single-thread one, and schedules sendDataToServer.
 * That method skips the upload when no user id is stored, and the scheduled task skips it when
 * offline. The scheduler is shut down in onDestroy.
 */
package com.ralviBex.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.MyApplication;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceService extends Service {
    private ScheduledExecutorService scheduler;
    private Context context;
    public static final String PREFERENCE_TAG = "Preference_tag";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            context = PreferenceService.this;

            MyApplication.getInstance().cancelPendingRequests(PREFERENCE_TAG);

            // Sends the user preference data now and then every 12 hours
            if (scheduler != null && !scheduler.isShutdown()) {
                // Shutting down the old scheduler cancels its periodic task, so repeated starts do
                // not stack up extra 12-hour schedules.
                scheduler.shutdown();
            }
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // With an initial delay of 0, the first send runs immediately on the scheduler thread
            // and then repeats at 12-hour intervals; an exception thrown from run stops later
            // runs.
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (AppUtility.isConnectivityAvailable(context)) {
                        sendDataToServer(context);
                    }
                }
            },0,12,TimeUnit.HOURS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY lets the system recreate the service after it is killed, which runs
        // onStartCommand again and restarts the schedule.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }

    private void sendDataToServer(Context context){
        // An empty stored user id, in any case, means no upload is made.
        if (!PreferenceUtils.getUserID(context).equalsIgnoreCase("")){
            JSONObject jsonParams = new JSONObject();
            try{
                jsonParams.put("clinic_id","56");
                jsonParams.put("user_id",PreferenceUtils.getUserID(context));
                // If a put fails, the error is only printed and the request is still sent with the
                // fields that were added.
                jsonParams.put("referral_data",PreferenceUtils.getUserPreferenceData(context));
            }catch (JSONException e){
                e.printStackTrace();
            }

            RequestObject requestObject = new RequestObject();
            requestObject.set_context(context);
            // No progress indicator is shown for this background send.
            requestObject.set_progressVisibility(false);
            requestObject.set_url("https://apps.clinicservice.example/apps/WebServices2/android_referrals");
            requestObject.setJsonParams(jsonParams);
            requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                @Override
                public void onWebServiceSuccess(String response) {
                    Log.d("Web_Response",response);
                }

                @Override
                public void onWebServiceFailure(String error) {
                    Log.d("ERROR","error => "+error);
                }
            });
            WebRequest webRequest = new WebRequest(requestObject);
            // The tag is the same one passed to cancelPendingRequests at the start of
            // onStartCommand, so a restart can drop a send that is still queued.
            webRequest.sendRequestToServerWithTag(PREFERENCE_TAG);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
