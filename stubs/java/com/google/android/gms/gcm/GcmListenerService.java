/*
 * Stand-in for Google Play services GCM (com.google.android.gms.gcm.GcmListenerService), which the
 * package registry here does not serve. A push message arrives as an Intent started on this
 * Service: the "from" extra is the sender and the other extras are the message data, handed to
 * onMessageReceived as MyGcmListenerService expects.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = new Bundle();
        if (intent != null && intent.getExtras() != null)
            data.putAll(intent.getExtras());
        String from = data.getString("from");
        data.remove("from");
        onMessageReceived(from, data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
