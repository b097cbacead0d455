/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which the package registry here
 * does not serve. A job as AlarmReceiver builds it: the JobService to start, its tag,
 * extras and window, and the options it names.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class Job {

    Class<? extends JobService> service;
    String tag;
    Bundle extras = new Bundle();
    Trigger trigger = Trigger.executionWindow(0, 0);
    boolean replaceCurrent;
    /** Kept as given; the stand-in neither repeats, retries nor waits on constraints. */
    boolean recurring;
    int lifetime;
    int retryStrategy;
    int[] constraints;

    public static class Builder {

        private final Job mJob = new Job();

        public Builder setService(Class<? extends JobService> service) {
            mJob.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            mJob.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            mJob.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            mJob.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            mJob.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            mJob.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(int retryStrategy) {
            mJob.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            mJob.constraints = constraints;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            mJob.extras = extras;
            return this;
        }

        public Job build() {
            return mJob;
        }
    }
}
