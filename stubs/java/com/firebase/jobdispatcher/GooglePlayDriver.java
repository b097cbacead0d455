/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which the package registry here
 * does not serve. The driver runs a job on the main thread at the start of its window by
 * starting the job's JobService with the job's extras. A job whose tag is still pending is
 * kept unless the new job replaces the current one.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayDriver {

    private static final String TAG = "GooglePlayDriver";
    /** Jobs waiting for their window, by tag. */
    private static final Map<String, Runnable> sPending = new HashMap<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Context mContext;

    public GooglePlayDriver(Context context) {
        mContext = context.getApplicationContext();
    }

    void schedule(final Job job) {
        synchronized (sPending) {
            Runnable current = sPending.get(job.tag);
            if (current != null && sHandler.hasCallbacks(current)) {
                if (!job.replaceCurrent) {
                    Log.d(TAG, "job " + job.tag + " is already pending");
                    return;
                }
                sHandler.removeCallbacks(current);
            }
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    synchronized (sPending) {
                        sPending.remove(job.tag);
                    }
                    Intent intent = new Intent(mContext, job.service);
                    intent.putExtras(job.extras);
                    mContext.startService(intent);
                }
            };
            sPending.put(job.tag, run);
            sHandler.postDelayed(run, job.trigger.windowStart * 1000L);
        }
    }
}
