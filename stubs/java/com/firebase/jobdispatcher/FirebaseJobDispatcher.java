/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which the package registry here
 * does not serve. Hands the jobs it is given to its driver.
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver mDriver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        mDriver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        mDriver.schedule(job);
    }
}
