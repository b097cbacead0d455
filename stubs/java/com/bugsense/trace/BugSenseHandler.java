/*
 * Stand-in for the BugSense crash reporting SDK (com.bugsense.trace), which the package registry
 * here does not serve. It holds the session start the application makes and the closeSession the
 * dashboard calls, and logs both.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

    private static final String TAG = "BugSense";

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started for " + context.getPackageName());
    }

    public static void closeSession(Context context) {
        Log.i(TAG, "session closed by " + context.getClass().getSimpleName());
    }
}
