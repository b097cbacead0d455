/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers), which the package registry
 * here does not serve. It holds the login and sign-up events that LoginActivity and SignUpActivity
 * log, and writes each event to the log.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        Log.i(TAG, "login " + event);
    }

    public void logSignUp(SignUpEvent event) {
        Log.i(TAG, "signUp " + event);
    }
}
