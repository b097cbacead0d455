/*
 * Signs a user in with email and password against a web service and, on success, copies the
 * returned profile into preferences before opening the dashboard. onClick runs the input checks in
 * order and checks connectivity; only then does sendLoginRequestToServer build a JSON body and
 * hand it to WebRequest through a RequestObject. The listener parses the reply. For responseCode
 * "1" it stores each field, passing numeric ones through checkValueOtherThanFloat and replacing
 * rejected values with "0", then calls showLandingScreen. Any other code shows the server's msg,
 * and parse errors and transport failures show the same retry dialog.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous web-service listener can pass it as the context for
     * PreferenceUtils.
     */
    private Context mCurrentActivity;
    private EditText edtTextEmail, edtTextPassword;
    private Button btnLogin;
    private TextView txtViewForgotPassword;
    /**
     * Written only in the success callback, from the trimmed responseCode.
     */
    private String response_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BaseActivity's layout supplies baseLinearLayout; the login layout is inflated without a
        // parent and appended to it.
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        RelativeLayout loginView = (RelativeLayout) getLayoutInflater().inflate(R.layout.login_screen, null);
        mainLayout.addView(loginView);

        mCurrentActivity = this;

        // The top logo and settings icon come from BaseActivity; on this screen the logo is not
        // clickable and settings are hidden.
        imgViewTopLogo.setClickable(false);
        imageViewSetting.setVisibility(View.GONE);

        edtTextEmail = (EditText) loginView.findViewById(R.id.edtTextEmail);
        edtTextPassword = (EditText) loginView.findViewById(R.id.edtTextPassword);

        btnLogin = (Button) loginView.findViewById(R.id.btnLogin);
        txtViewForgotPassword = (TextView) loginView.findViewById(R.id.txtViewForgotPassword);

        // Prefills the email only when the stored value is non-blank after trimming; a stored "  "
        // leaves the field empty.
        if (PreferenceUtils.getUserEmail(this).trim().length() > 0) {
            edtTextEmail.setText(PreferenceUtils.getUserEmail(this).trim());
        }

        btnLogin.setOnClickListener(this);
        txtViewForgotPassword.setOnClickListener(this);

        PreferenceUtils.getUserID(this);

    }

    @Override
    public void onClick(View v) {

        // Checks run in order and only the first failure shows a dialog. The emptiness checks use
        // the untrimmed text, but the length check and the request use trimmed values. For
        // example, a password "abc12 " trims to 5 characters and gets the length dialog.
        if (v == btnLogin) {

            hide_keyboard(this);
            if (edtTextEmail.getText().toString().equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(this, "Please enter your email id.");
            } else if (!AppUtility.isValidEmail(edtTextEmail.getText().toString().trim())) {

                AppUtility.showDoalogPopUp(this, "Please enter Valid email id.");
            } else if (edtTextPassword.getText().toString().equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(this, "Please enter your Password.");
            } else if (edtTextPassword.getText().toString().trim().length() < 6) {
                // This message uses the local dialog that has an "Uh-Oh!" title, unlike the other
                // validation messages.
                showPasswordDoalogPopUp(this, "Your password must be at least 6 characters long.");
            } else
                if (AppUtility.isConnectivityAvailable(this)) {
                sendLoginRequestToServer(edtTextEmail.getText().toString().trim(), edtTextPassword.getText().toString().trim());

            } else {
                AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
            }

        } else if (v == txtViewForgotPassword) {
            // This activity is not finished, so back from the forgot-password screen returns here.
            Intent forgotPassActivityIntent = new Intent(this, ForgotPasswordActivity.class);
            startActivity(forgotPassActivityIntent);
        }
    }

    private void sendLoginRequestToServer(String emailID, String password) {

        // If any put throws, the trace is printed and the partly filled object is still sent.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("clinic_id", "56");
            // device_id carries the stored GCM token, and user_id carries whatever user id is
            // already stored.
            jsonParam.put("device_id", PreferenceUtils.getGcmToken(this));
            jsonParam.put("device_name", "android");
            jsonParam.put("user_id", PreferenceUtils.getUserID(this));
            jsonParam.put("email", emailID);
            jsonParam.put("pass", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject object = new RequestObject();
        object.set_context(LoginActivity.this);
        object.set_progressVisibility(true);
        object.set_url("https://apps.example/apps/WebServices2/login");
        object.setJsonParams(jsonParam);
        object.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String sucessMsg) {


                try {

                    Log.d("Web_Response", sucessMsg);
                    // The reply must hold a "response" object with "responseCode"; if either is
                    // missing, an exception is thrown and handled by the catch below.
                    JSONObject sucessObject = new JSONObject(sucessMsg);
                    JSONObject responseObject = sucessObject
                            .getJSONObject("response");

                    response_code = responseObject.getString("responseCode").trim();

                    // Only "1" (after trimming) counts as success; every other code falls to the
                    // msg branch.
                    if (response_code.equalsIgnoreCase("1")) {

                        String email = responseObject.getString("email");
                        String age = responseObject.getString("age");
                        String sex = responseObject.getString("sex");
                        String journeyStage = responseObject.getString("journey_Stage");
                        String userId = responseObject.getString("user_id");

                        // android_referral holds JSON as a string, so it is parsed again and must
                        // contain AndroidReferral.referral_data; an empty string skips this block.
                        if(responseObject.has("android_referral") && !responseObject.getString("android_referral").equalsIgnoreCase("")) {
                            String data = new JSONObject(responseObject.getString("android_referral"))
                                    .getJSONObject("AndroidReferral").getString("referral_data");

                            PreferenceUtils.setUserDataInPreferences(mCurrentActivity, data);
                        }

                        // email, age, sex, journey_Stage and user_id are read above without has(),
                        // before anything is saved, so a missing key throws. The catch below then
                        // shows an error dialog and the landing screen is not shown.
                        PreferenceUtils.setUserEmail(mCurrentActivity, email);

                        // Examples: "32" is kept, while "", "NaN" and "-5" are all stored as "0".
                        if (TextUtils.isEmpty(age) || checkValueOtherThanFloat(age)) {
                            age = "0";
                        }

                        PreferenceUtils.setUserAge(mCurrentActivity, age);
                        PreferenceUtils.setUserSex(mCurrentActivity, sex);
                        PreferenceUtils.setSeekBarValue(mCurrentActivity, journeyStage);
                        PreferenceUtils.setUserID(mCurrentActivity, userId);

                        if (responseObject.has("first_name")) {
                            String firstName = responseObject.getString("first_name");
                            if (TextUtils.isEmpty(firstName)
                                    || firstName.equalsIgnoreCase("null")) {
                                // An empty or "null" name gets the "FirstName" placeholder, which
                                // showLandingScreen clears back to an empty string.
                                firstName = "FirstName";
                            }

                            PreferenceUtils.setUserName(mCurrentActivity, firstName);
                        }

                        // Current weight is written as both current and start weight. The
                        // start_weight block below runs afterwards, so the server's start weight
                        // overrides this when present.
                        if (responseObject.has("current_weight")) {

                            String currntWeight = responseObject.getString("current_weight");
                            if (TextUtils.isEmpty(currntWeight)
                                    || checkValueOtherThanFloat(currntWeight)) {
                                currntWeight = "0";
                            }

                            PreferenceUtils.setUserCurrentWeight(mCurrentActivity, currntWeight);
                            PreferenceUtils.setUserStartWeight(mCurrentActivity, currntWeight);
                        }

                        if (responseObject.has("start_weight")) {

                            String startWeight = responseObject
                                    .getString("start_weight");
                            if (TextUtils.isEmpty(startWeight)
                                    || checkValueOtherThanFloat(startWeight)) {
                                startWeight = "0";
                            }

                            PreferenceUtils.setUserStartWeight(mCurrentActivity, startWeight);
                        }

                        // Target weight gets the same empty-or-rejected-to-"0" rule as the other
                        // numeric fields.
                        if (responseObject.has("target_weight")) {

                            String strGoalWeight = responseObject
                                    .getString("target_weight");
                            if (TextUtils.isEmpty(strGoalWeight)
                                    || checkValueOtherThanFloat(strGoalWeight)) {
                                strGoalWeight = "0";
                            }

                            PreferenceUtils.setUserTargetWeight(mCurrentActivity, strGoalWeight);

                        }

                        if (responseObject.has("last_name")) {

                            String lastName = responseObject
                                    .getString("last_name");
                            if (TextUtils.isEmpty(lastName)
                                    || lastName.equalsIgnoreCase("null")) {
                                // An empty or "null" last name is stored as "LastName", unlike the
                                // first-name placeholder.
                                lastName = "LastName";
                            }

                            PreferenceUtils.setUserLastName(mCurrentActivity, lastName);
                        }

                        // Height is stored only when the key exists; otherwise the previously
                        // stored height is left as is.
                        if (responseObject.has("height")) {

                            String height = responseObject.getString("height");
                            if (TextUtils.isEmpty(height)
                                    || checkValueOtherThanFloat(height)) {
                                height = "0";
                            }

                            PreferenceUtils.setUserHeight(mCurrentActivity, height);
                        }
                        // The success event is logged before navigation, so it is recorded even
                        // though this activity finishes next.
                        Answers.getInstance().logLogin(new LoginEvent()
                                .putMethod("Login Success")
                                .putSuccess(true));
                        showLandingScreen();

                    } else {
                        // If "msg" is missing, getString throws and the generic retry dialog is
                        // shown instead.
                        String errorMessage = responseObject.getString("msg").trim();
                        showUserRegistrationSuccess(errorMessage, LoginActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtility.showDoalogPopUp(LoginActivity.this, "Unable to log in. Please try again.");
                }

            }

            @Override
            public void onWebServiceFailure(String errorMessage) {
                // A transport failure is logged and reported to the user.
                Log.d("ERROR", "error => " + errorMessage);
                AppUtility.showDoalogPopUp(LoginActivity.this, "Unable to log in. Please try again.");
            }
        });

        // The listener set on the RequestObject is how the result gets back to this activity.
        WebRequest request = new WebRequest(object);
        request.sendRequestToServer();

    }

    /**
     * Returns true, meaning reject, when the value contains uppercase "N" or "A", "/", "..",
     * "null" or "-", or equals "." or "NaN" ignoring case. Callers test TextUtils.isEmpty first,
     * so null never reaches here. Examples: "72.5" gives false and is kept; "nan" matches the
     * case-insensitive NaN test; "1/2" and "-3" give true.
     */
    private boolean checkValueOtherThanFloat(String value) {

        return value.contains("N") || value.equalsIgnoreCase("NaN") || value.equalsIgnoreCase(".") ||
                value.contains("/") || value.contains("A") || value.contains("..") ||
                value.contains("null") || value.contains("-");
    }

    /**
     * To show alert that contain your error message.
     *
     * @param message User Customized Message.
     */
    public void showPasswordDoalogPopUp(Activity activity, String message) {
        // Cannot be cancelled by back or an outside tap; only Ok dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Uh-Oh!");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

        // The message view exists only once the dialog has been shown, hence the lookup after
        // show(); 5dp is converted to pixels and added as extra line spacing with multiplier 1.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()), 1);
        }
    }

    /**
     * Same dialog without a title, used to show the server's failure message.
     */
    public void showUserRegistrationSuccess(String message, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()), 1);
        }
    }

    private void showLandingScreen() {

        // Clears the "FirstName" placeholder so the rest of the app sees an empty name rather than
        // the placeholder text.
        if (PreferenceUtils.getUserName(this).equalsIgnoreCase("FirstName")) {
            PreferenceUtils.setUserName(this, "");
        }

        // Marks registration as complete, since a successful login implies an existing account.
        PreferenceUtils.setisUserCompletedRegistration(this, true);

        Intent in = new Intent(LoginActivity.this, DashboardActivity.class);
        startActivity(in);
        // Zero animation resources turn off the transition, and finish keeps back on the dashboard
        // from returning to login.
        overridePendingTransition(0, 0);
        finish();
    }

    private void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }

        // Flags 0 hides the keyboard unconditionally for the window that owns the focused view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
}
