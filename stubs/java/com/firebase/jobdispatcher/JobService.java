/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which the package registry here
 * does not serve. The Service a job starts: each start becomes one onStartJob call with the
 * job's extras; the service stops for that start once onStartJob reports no work left, or,
 * when it reports work still running, once jobFinished is called for it.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends Service {

    private final Map<JobParameters, Integer> starts = new HashMap<JobParameters, Integer>();

    public abstract boolean onStartJob(JobParameters params);

    public abstract boolean onStopJob(JobParameters params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Bundle extras = new Bundle();
        if (intent != null && intent.getExtras() != null)
            extras.putAll(intent.getExtras());
        JobParameters params = new JobParameters() {
            @Override
            public Bundle getExtras() {
                return extras;
            }
        };
        starts.put(params, startId);
        if (!onStartJob(params))
            jobFinished(params, false);
        return START_NOT_STICKY;
    }

    /** Ends the job's start; a reschedule is not kept. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        Integer startId = starts.remove(job);
        if (startId != null)
            stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
