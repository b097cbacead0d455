/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which the package registry here
 * does not serve. The constraints AlarmReceiver puts on its job; the stand-in keeps them on
 * the Job but runs the job in its window without waiting for them.
 */
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_UNMETERED_NETWORK = 1;
    public static final int DEVICE_CHARGING = 4;
}
