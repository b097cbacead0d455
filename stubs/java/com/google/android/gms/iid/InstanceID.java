/*
 * Stand-in for Google Play services Instance ID (com.google.android.gms.iid.InstanceID), which the
 * package registry here does not serve. getToken makes a token the first time it is asked for a
 * sender and scope and keeps it in the app's preferences, so later calls return the same token.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {

    private static final String PREFS_NAME = "InstanceID";

    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = authorizedEntity + "|" + scope;
        synchronized (InstanceID.class) {
            String token = mPrefs.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                mPrefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
