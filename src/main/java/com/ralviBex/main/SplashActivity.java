package com.ralviBex.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralviBex.util.PreferenceUtils;

/**
 * Launcher. Shows nothing itself: it reads what the licence, login and sign-up screens stored and
 * opens the screen the user is up to, then finishes so Back does not return here.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the device token that login and sign-up send as device_id.
        startService(new Intent(this, RegistrationIntentService.class));

        Intent nextScreen;
        // The licence must be agreed first; LicenseAgreementActivity stores "1" on Agree.
        if (!PreferenceUtils.getLicenseStatus(this).equalsIgnoreCase("1")) {
            nextScreen = new Intent(this, LicenseAgreementActivity.class);
        } else if (PreferenceUtils.getUserID(this).equalsIgnoreCase("")) {
            // Agreed but not signed in.
            nextScreen = new Intent(this, LoginTypeFragment.class);
        } else if (!PreferenceUtils.getisUserCompletedRegistration(this)) {
            // Sign-up stored the user id, but the patient left before registration was completed.
            nextScreen = new Intent(this, RegistrationActivity.class);
        } else {
            nextScreen = new Intent(this, DashboardActivity.class);
        }
        startActivity(nextScreen);
        overridePendingTransition(0, 0);
        finish();
    }
}
