/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which the package registry here
 * does not serve. What a JobService is given when its job runs.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    Bundle getExtras();
}
