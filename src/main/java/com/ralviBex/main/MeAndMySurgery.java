/*
 * Shows and edits the user's profile. onCreate fills the email from preferences and the other
 * fields from the cached journey reply; when online, MyJourneyTask then fetches a fresh reply,
 * caches it and refills the fields through showProfile. Save checks the fields in onClick and
 * hands them as one String array to EditProfileTask, which posts edit_profile and, on success,
 * passes the same array to profileSaved. GetResponseArray is shared by the cache read, the fetch
 * and showProfile.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ralviBex.objModel.MyJourney_bean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.AldaLorParser;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.ParseInterface;
import com.ralviBex.webService.PostMethodInterface;


import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Personal info: the user's profile as the journey call returns it (shown from the cache
 * MyJourneyScreenFirst also fills, then refreshed when online), edited and saved with
 * edit_profile. Opened from the settings panel, or from My Journey's edit prompt, which sets
 * MyJourneyScreenFirst.flagfor_edit_profile so that saving returns to a refreshed journey.
 */
public class MeAndMySurgery extends BaseActivity implements View.OnClickListener {

    /**
     * The seven fields feed onClick's array in this order: first name, last name, email, phone,
     * surgery date, start weight, target weight; indices 0 to 6 in the tasks and profileSaved
     * follow that order.
     */
    private EditText edtTextFirstName, edtTextLastName, edtTextEmail, edtTextPhone,
            edtTextSurgeryDate, edtTextStartWeight, edtTextTargetWeight;
    private Button btnSave;
    /**
     * The parsed journey reply, of which only element 0 is read; null until the cache or a fetch
     * fills it.
     */
    private ArrayList<MyJourney_bean> GetResponseArray = null;
    /**
     * True only for a visit started from My Journey; profileSaved uses it to choose between going
     * back to the journey and confirming in place.
     */
    private boolean fromMyJourney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        ScrollView profileView = (ScrollView) getLayoutInflater().inflate(R.layout.me_and_my_surgery, null);
        mainLayout.addView(profileView);

        edtTextFirstName = (EditText) profileView.findViewById(R.id.edtTextFirstName);
        edtTextLastName = (EditText) profileView.findViewById(R.id.edtTextLastName);
        edtTextEmail = (EditText) profileView.findViewById(R.id.edtTextEmail);
        edtTextPhone = (EditText) profileView.findViewById(R.id.edtTextPhone);
        edtTextSurgeryDate = (EditText) profileView.findViewById(R.id.edtTextSurgeryDate);
        edtTextStartWeight = (EditText) profileView.findViewById(R.id.edtTextStartWeight);
        edtTextTargetWeight = (EditText) profileView.findViewById(R.id.edtTextTargetWeight);
        btnSave = (Button) profileView.findViewById(R.id.btnProfileSave);
        btnSave.setOnClickListener(this);

        // Read once and cleared, so a later visit from the settings panel is not taken for one
        // from My Journey.
        fromMyJourney = MyJourneyScreenFirst.flagfor_edit_profile;
        MyJourneyScreenFirst.flagfor_edit_profile = false;

        // The login email is the one the server knows this account by.
        edtTextEmail.setText(PreferenceUtils.getUserEmail(this));

        // Show cached data first, then refresh from the server
        GetResponseArray = CacheUtils.getMyJourneyData(this);
        // showProfile reads element 0, so it runs only when there is at least one bean.
        if (GetResponseArray != null && GetResponseArray.size() > 0) {
            showProfile();
        }
        if (AppUtility.isConnectivityAvailable(this)) {
            new MyJourneyTask().execute();
        } else if (GetResponseArray == null || GetResponseArray.size() == 0) {
            AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
        }
    }

    private class MyJourneyTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute() {
            // The spinner covers only an empty screen; with cached values the refresh runs
            // silently, and _ProgressDialog stays null, which onPostExecute checks for.
            if (GetResponseArray == null || GetResponseArray.size() == 0) {
                _ProgressDialog = ProgressDialog.show(MeAndMySurgery.this, "", "Loading", true);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();
                return postMethodInterface.myJourney(PreferenceUtils.getUserID(MeAndMySurgery.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception becomes "", which onPostExecute treats as failure.
            return "";
        }

        @Override
        protected void onPostExecute(String response) {
            if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
                _ProgressDialog.dismiss();
            }
            // A failed call keeps whatever the cache showed.
            if (response != null && !response.equals("")) {
                // The raw reply replaces the cache before it is parsed, so a later offline visit
                // shows these values.
                CacheUtils.setMyJourneyData(MeAndMySurgery.this, response);
                ParseInterface parseInterface = new AldaLorParser();
                GetResponseArray = parseInterface.getMyjourneyModelParse(response);
                showProfile();
            }
        }
    }

    /**
     * Email is left out so the preference value set in onCreate stays.
     */
    private void showProfile() {
        MyJourney_bean profile = GetResponseArray.get(0);
        edtTextFirstName.setText(text(profile.getName()));
        edtTextLastName.setText(text(profile.getLast_name()));
        edtTextPhone.setText(text(profile.getPhone_no()));
        edtTextSurgeryDate.setText(text(profile.getSurgery_date()));
        edtTextStartWeight.setText(text(profile.getStartWeight()));
        edtTextTargetWeight.setText(text(profile.getEndWeight()));
    }

    /**
     * The empty bean of a failed parse holds nulls, and the server writes "null" for unset fields.
     */
    private String text(String value) {
        // Example: null and "null" both give an empty field, while "180" is kept.
        return value == null || value.equalsIgnoreCase("null") ? "" : value;
    }

    @Override
    public void onClick(View v) {
        // Trimming means a value padded with spaces is saved without them and a name of only
        // spaces counts as empty.
        String[] profile = {edtTextFirstName.getText().toString().trim(), edtTextLastName.getText().toString().trim(),
                edtTextEmail.getText().toString().trim(), edtTextPhone.getText().toString().trim(),
                edtTextSurgeryDate.getText().toString().trim(), edtTextStartWeight.getText().toString().trim(),
                edtTextTargetWeight.getText().toString().trim()};

        // Checks run in this order and stop at the first failure; phone and surgery date are not
        // checked.
        if (profile[0].equals("") || profile[1].equals("")) {
            AppUtility.showDoalogPopUp(this, "Please enter your first and last name.");
        } else if (!AppUtility.isValidEmail(profile[2])) {
            AppUtility.showDoalogPopUp(this, "Please enter Valid email id.");
        } else if (!RegistrationActivity.isPositiveNumber(profile[5]) || !RegistrationActivity.isPositiveNumber(profile[6])) {
            AppUtility.showDoalogPopUp(this, "Please enter your starting and target weight in lbs.");
        } else if (!AppUtility.isConnectivityAvailable(this)) {
            AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
        } else {
            // The array is passed as the varargs and arrives in doInBackground as params.
            new EditProfileTask().execute(profile);
        }
    }

    private class EditProfileTask extends AsyncTask<String, Void, String> {
        private ProgressDialog _ProgressDialog;
        private String[] profile;

        @Override
        protected void onPreExecute() {
            _ProgressDialog = ProgressDialog.show(MeAndMySurgery.this, "", "Loading", true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Kept for onPostExecute, which AsyncTask runs on the main thread after this method,
            // with the assignment visible there.
            profile = params;
            try {
                PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();
                // No address is kept by this app. "date" is the surgery date; "metric" and
                // "height" carry the starting and target weight.
                String response = postMethodInterface.edit_profile(PreferenceUtils.getUserID(MeAndMySurgery.this),
                        params[0], params[1], params[2], params[3], "", "", "", "", params[4], params[5], params[6]);
                Log.d("Web_Response", response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String response) {
            if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
                _ProgressDialog.dismiss();
            }
            // An empty result shows the generic retry text; any other text that is not "success"
            // is shown as it is.
            String msg = RegistrationActivity.editProfileMessage(response);
            if (msg.equalsIgnoreCase("success")) {
                profileSaved(profile);
            } else {
                AppUtility.showDoalogPopUp(MeAndMySurgery.this,
                        msg.equals("") ? "Your profile could not be saved. Please try again." : msg);
            }
        }
    }

    /**
     * Keeps the preferences login fills in step with the saved profile. From My Journey it returns
     * to a new journey screen, which fetches the changed values; otherwise it confirms in place.
     */
    private void profileSaved(String[] profile) {
        // Only names, email and weights go to preferences; phone and surgery date are not kept
        // there.
        PreferenceUtils.setUserName(this, profile[0]);
        PreferenceUtils.setUserLastName(this, profile[1]);
        PreferenceUtils.setUserEmail(this, profile[2]);
        PreferenceUtils.setUserStartWeight(this, profile[5]);
        PreferenceUtils.setUserTargetWeight(this, profile[6]);

        if (fromMyJourney) {
            // CLEAR_TOP finishes the activities above an existing MyJourneyScreenFirst; without
            // SINGLE_TOP that instance is recreated too, so it fetches the edited values. If none
            // exists, a new one starts.
            Intent intent = new Intent(this, MyJourneyScreenFirst.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing removes the edit form, so back does not return to it.
            finish();
        } else {
            AppUtility.showDoalogPopUp(this, "Your profile has been updated.");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so this activity's text views get the fonts
        // configured for the library.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
