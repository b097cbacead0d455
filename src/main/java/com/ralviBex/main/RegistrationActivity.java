/*
 * Collects a new account's profile in a form placed inside BaseActivity's layout, checks it on
 * Save, and hands it to RegistrationTask to send off the main thread. The task posts edit_profile
 * and, only when the reply's message is "success", asks my_journey for the journey stage. Back on
 * the main thread, the activity reads the profile array and the stage that the task kept in its
 * own fields. The spinners are filled from GOAL_TYPES and ACTIVITY_LEVELS, and their selected
 * positions index back into those same arrays.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.ralviBex.objModel.MyJourney_bean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.AldaLorParser;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.PostMethodInterface;

import org.json.JSONObject;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Completes a new account's profile after sign-up (SignUpActivity, DoctorIntroActivity): names,
 * starting and target weight, height, goal type and activity level. Once the server has them the
 * profile is kept in preferences as login keeps it, registration is marked complete and the
 * dashboard opens.
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The selected spinner position is used as an index into these arrays, so the adapter list and
     * the value sent always share one order and length.
     */
    private static final String[] GOAL_TYPES = {"Lose weight", "Maintain weight", "Gain weight"};
    private static final String[] ACTIVITY_LEVELS = {"Sedentary", "Lightly active", "Moderately active", "Very active"};

    private EditText edtTextFirstName, edtTextLastName, edtTextStartWeight, edtTextTargetWeight, edtTextHeight;
    private Spinner spinnerGoalType, spinnerActivityLevel;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The form is added to the base layout's container rather than set as the content view, so
        // BaseActivity's header stays around it.
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        ScrollView registrationView = (ScrollView) getLayoutInflater().inflate(R.layout.registration_screen, null);
        mainLayout.addView(registrationView);

        // Like login and sign-up, the dashboard logo and settings panel stay closed until the
        // profile is complete.
        imgViewTopLogo.setClickable(false);
        imageViewSetting.setVisibility(View.GONE);

        edtTextFirstName = (EditText) registrationView.findViewById(R.id.edtTextFirstName);
        edtTextLastName = (EditText) registrationView.findViewById(R.id.edtTextLastName);
        edtTextStartWeight = (EditText) registrationView.findViewById(R.id.edtTextStartWeight);
        edtTextTargetWeight = (EditText) registrationView.findViewById(R.id.edtTextTargetWeight);
        edtTextHeight = (EditText) registrationView.findViewById(R.id.edtTextHeight);
        spinnerGoalType = (Spinner) registrationView.findViewById(R.id.spinnerGoalType);
        spinnerActivityLevel = (Spinner) registrationView.findViewById(R.id.spinnerActivityLevel);
        btnSave = (Button) registrationView.findViewById(R.id.btnRegistrationSave);

        spinnerGoalType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, GOAL_TYPES));
        spinnerActivityLevel.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ACTIVITY_LEVELS));

        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String firstName = edtTextFirstName.getText().toString().trim();
        String lastName = edtTextLastName.getText().toString().trim();
        String startWeight = edtTextStartWeight.getText().toString().trim();
        String targetWeight = edtTextTargetWeight.getText().toString().trim();
        String height = edtTextHeight.getText().toString().trim();

        // Checks run in screen order and stop at the first failure, so one tap shows at most one
        // pop-up. Connectivity is checked last, so field errors still show while offline.
        if (firstName.equals("") || lastName.equals("")) {
            AppUtility.showDoalogPopUp(this, "Please enter your first and last name.");
        } else if (!isPositiveNumber(startWeight)) {
            AppUtility.showDoalogPopUp(this, "Please enter your current weight in lbs.");
        } else if (!isPositiveNumber(targetWeight)) {
            AppUtility.showDoalogPopUp(this, "Please enter your target weight in lbs.");
        } else if (!isPositiveNumber(height)) {
            AppUtility.showDoalogPopUp(this, "Please enter your height in inches.");
        } else if (!AppUtility.isConnectivityAvailable(this)) {
            AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
        } else {
            // The parameter order is the index order that the task and showLandingScreen read: 0
            // first name, 1 last name, 2 start weight, 3 target weight, 4 height, 5 goal type, 6
            // activity level.
            new RegistrationTask().execute(firstName, lastName, startWeight, targetWeight, height,
                    GOAL_TYPES[spinnerGoalType.getSelectedItemPosition()],
                    ACTIVITY_LEVELS[spinnerActivityLevel.getSelectedItemPosition()]);
        }
    }

    /** Also MeAndMySurgery's check of the weights. */
    static boolean isPositiveNumber(String value) {
        // "180.5" gives true. "0" and "-3" give false. "" and "abc" throw NumberFormatException
        // and give false as well.
        try {
            return Float.parseFloat(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The "msg" of an edit_profile reply ({"response":{"msg":...}}), or "" when there is none. */
    static String editProfileMessage(String response) {
        // Text that is not JSON, the "" that RegistrationTask returns after an error, or a reply
        // without response.msg all land in the catch and yield "".
        try {
            return new JSONObject(response).getJSONObject("response").getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private class RegistrationTask extends AsyncTask<String, Void, String> {

        private ProgressDialog _ProgressDialog;
        /**
         * Kept so that onPostExecute can pass the entered values on to showLandingScreen.
         */
        private String[] profile;
        /**
         * Stays "" when the save fails or when my_journey returns no entry.
         */
        private String stage = "";

        @Override
        protected void onPreExecute() {
            _ProgressDialog = ProgressDialog.show(RegistrationActivity.this, "", "Loading", true);
        }

        @Override
        protected String doInBackground(String... params) {
            profile = params;
            try {
                PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();
                // Address fields and a surgery date are not asked for here. As in the 12-argument
                // form, "metric" and "height" carry the starting and target weight; the height
                // itself goes in current_height.
                String response = postMethodInterface.edit_profile(PreferenceUtils.getUserID(RegistrationActivity.this),
                        params[0], params[1], PreferenceUtils.getUserEmail(RegistrationActivity.this), "",
                        "", "", "", "", "", params[2], params[3], params[4], params[5], params[6]);
                Log.d("Web_Response", response);
                if (editProfileMessage(response).equalsIgnoreCase("success")) {
                    // Login stores the journey stage from its reply; for a new account my_journey
                    // answers it.
                    ArrayList<MyJourney_bean> journey = new AldaLorParser().getMyjourneyModelParse(
                            postMethodInterface.myJourney(PreferenceUtils.getUserID(RegistrationActivity.this)));
                    // Only the first journey entry is used. An empty list leaves the stage blank.
                    stage = journey.isEmpty() ? "" : journey.get(0).getJourney();
                }
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception. The empty reply makes onPostExecute show the
            // generic failure text.
            return "";
        }

        @Override
        protected void onPostExecute(String response) {
            // The dialog is dismissed before any pop-up or screen change, so it does not stay over
            // them.
            if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
                _ProgressDialog.dismiss();
            }
            String msg = editProfileMessage(response);
            // Any message other than "success" is shown to the user as the server wrote it. An
            // empty message falls back to the generic text.
            if (msg.equalsIgnoreCase("success")) {
                showLandingScreen(profile, stage);
            } else {
                AppUtility.showDoalogPopUp(RegistrationActivity.this,
                        msg.equals("") ? "Your profile could not be saved. Please try again." : msg);
            }
        }
    }

    /**
     * Stores the profile under the keys LoginActivity fills (the starting weight is also the
     * current weight of a new account) and opens the dashboard.
     */
    private void showLandingScreen(String[] profile, String stage) {
        PreferenceUtils.setUserName(this, profile[0]);
        PreferenceUtils.setUserLastName(this, profile[1]);
        // For a new account, the same starting weight is stored both as the current weight and as
        // the start weight.
        PreferenceUtils.setUserCurrentWeight(this, profile[2]);
        PreferenceUtils.setUserStartWeight(this, profile[2]);
        PreferenceUtils.setUserTargetWeight(this, profile[3]);
        PreferenceUtils.setUserHeight(this, profile[4]);
        PreferenceUtils.setSeekBarValue(this, stage);
        // SplashActivity checks this flag to open the dashboard instead of sending the user back
        // to this form.
        PreferenceUtils.setisUserCompletedRegistration(this, true);

        Intent dashBoardIntent = new Intent(RegistrationActivity.this, DashboardActivity.class);
        // finish() takes this form off the back stack, so Back from the dashboard does not return
        // to it. CLEAR_TOP drops any screens above a dashboard that is already running.
        dashBoardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashBoardIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context applies the default font that MyApplication configures to this
        // screen's text.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
