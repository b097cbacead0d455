/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which the package registry here
 * does not serve. The Service a job starts: each start becomes one onStartJob call with the
 * job's extras; the service stops for that start once onStartJob reports no work left.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters params);

    public abstract boolean onStopJob(JobParameters params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Bundle extras = new Bundle();
        if (intent != null && intent.getExtras() != null)
            extras.putAll(intent.getExtras());
        boolean moreWork = onStartJob(new JobParameters() {
            @Override
            public Bundle getExtras() {
                return extras;
            }
        });
        if (!moreWork)
            stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
