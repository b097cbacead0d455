/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which the package registry here
 * does not serve. The retry strategy named on a job; the stand-in runs a job once and
 * does not retry it.
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final int DEFAULT_EXPONENTIAL = 1;
}
