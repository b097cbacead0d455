package com.ralviBex.main;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;
import com.ralviBex.util.PreferenceUtils;

/**
 * Fetches the GCM registration token, stores it and broadcasts completion.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * The field persists across intents handled by this instance. After a failed refresh it
     * therefore broadcasts the last token obtained, or "" if there was none.
     */
    private String gcmToken = "";

    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               android.content.Context#startService(Intent)}.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // This is a blocking network call. It can run here because onHandleIntent executes on
            // the worker thread.
            gcmToken = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM",
                    null);

            PreferenceUtils.setGcmToken(this, gcmToken);

            // Log
            String msg = "GCM Registration Token received";

            Log.i(TAG, msg);
            // The flag is true only when both getToken and setGcmToken returned without throwing.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // The broadcast goes out on success and failure alike, so receivers must check the flag or
        // test for an empty token.
        registrationComplete.putExtra("gcmToken", gcmToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

}
