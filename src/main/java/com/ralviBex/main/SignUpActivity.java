/*
 * Collects email, confirm email and password, validates them locally, then posts a sign-up request
 * and routes the user by the server's responseCode and message. The stored user id and email from
 * PreferenceUtils decide whether the back arrow appears and whether the email fields are
 * prefilled, and both values are also sent with the request. On the success codes, the returned
 * email and user id are saved and a sign-up event is logged with Answers. The user then goes to
 * RegistrationActivity for code 1, or, after a Thank You dialog, to DashboardActivity for codes 2
 * and 3. The Need Help button opens a mail app with a preset help message.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtTextEmail, edtTextConfirmEmail, edtTextPassword;
    private TextView txtViewSignUpBtn, txtViewNeedHelpBtn;
    /**
     * Read once in onCreate. The equalsIgnoreCase calls below need both to be non-null strings.
     */
    private String UserIDstr, CurrentEmailStr;
    private Context mContext;
    /**
     * Set in the success callback and read again by the Ok handler in
     * showUserRegisterationSuccess, so it holds the latest response's code when that dialog is
     * dismissed.
     */
    private String response_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        RelativeLayout viewLayout = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.signup_screen_main, null);
        layout.addView(viewLayout);

        // The top logo and settings icon come from the base layout; on this screen the logo stops
        // responding to taps and the settings icon is hidden.
        imgViewTopLogo.setClickable(false);
        imageViewSetting.setVisibility(View.GONE);

        edtTextEmail = (EditText) viewLayout.findViewById(R.id.edtTextEmail);
        edtTextConfirmEmail = (EditText) viewLayout.findViewById(R.id.edtTextConfirmEmail);
        edtTextPassword = (EditText) viewLayout.findViewById(R.id.edtTextPassword);
        txtViewSignUpBtn = (TextView) viewLayout.findViewById(R.id.txtViewSignUpBtn);
        txtViewNeedHelpBtn = (TextView) viewLayout
                .findViewById(R.id.txtViewNeedHelpBtn);
        mContext = SignUpActivity.this;

        UserIDstr= PreferenceUtils.getUserID(SignUpActivity.this);
        CurrentEmailStr= PreferenceUtils.getUserEmail(SignUpActivity.this);

        // The back arrow appears only when both stored values are empty. For example, id "" with
        // email "" shows it, while a stored id with no email hides it.
        if (UserIDstr.equalsIgnoreCase("") && CurrentEmailStr.equalsIgnoreCase(""))
        imgViewBack.setVisibility(View.VISIBLE);
        else
            imgViewBack.setVisibility(View.GONE);


        // A stored email is prefilled into both fields unless it ends with the domain suffix
        // checked here; an email with that suffix leaves both fields empty.
        if(!CurrentEmailStr.equalsIgnoreCase("") && !CurrentEmailStr.endsWith("vendor.example")) {
            edtTextEmail.setText(CurrentEmailStr);
            edtTextConfirmEmail.setText(CurrentEmailStr);
        }
        if(CurrentEmailStr.endsWith("vendor.example")){
            edtTextEmail.setText("");
            edtTextConfirmEmail.setText("");
        }



        txtViewSignUpBtn.setOnClickListener(this);
        txtViewNeedHelpBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        // Checks run in order and stop at the first failure, so each tap shows only one dialog.
        // For example, a valid email with an empty confirm field reports the confirm field and
        // never reaches the password checks.
        if (v == txtViewSignUpBtn) {
            // The emptiness checks use the raw text, while the format and match checks trim first.
            // So a field of only spaces passes this check and is then judged by isValidEmail on
            // its trimmed value.
            if (edtTextEmail.getText().toString().equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(SignUpActivity.this, "Please enter your email id.");
            } else if (!AppUtility.isValidEmail(edtTextEmail.getText().toString().trim())) {
                AppUtility.showDoalogPopUp(SignUpActivity.this, "Please enter a valid email address.");
            } else if (edtTextConfirmEmail.getText().toString()
                    .equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(SignUpActivity.this, "Please enter your Confirm Email.");
            } else if (!edtTextEmail.getText().toString().trim().equalsIgnoreCase(edtTextConfirmEmail.getText().toString().trim())) {

                // The two addresses are compared ignoring case. A user who already has a stored
                // email sees different mismatch wording.
                if (!CurrentEmailStr.equalsIgnoreCase(""))
                    AppUtility.showDoalogPopUp(SignUpActivity.this, "Please ensure your email address is correct.");
                else
                    AppUtility.showDoalogPopUp(SignUpActivity.this,
                            "Your email addresses do not match. Please re-enter your email address.");
            } else if (edtTextPassword.getText().toString()
                    .equalsIgnoreCase("")) {
                // The emptiness check here is on the untrimmed password.
                AppUtility.showDoalogPopUp(SignUpActivity.this, "Please enter your Password.");
            } else if (edtTextPassword.getText().toString().trim().length() < 6) {
                // Length is counted after trimming, so "  abc12  " counts as 5 and is rejected.
                // The password sent to the server is trimmed in the same way.
                showPasswordDialogPopUp("Your password must be at least 6 characters long.");
            } else {

                if (AppUtility.isConnectivityAvailable(SignUpActivity.this)) {
                    // Only trimmed values reach the request, so spaces the user typed around the
                    // email or password are never sent.
                    newSignUp(edtTextEmail.getText().toString().trim(), edtTextPassword.getText().toString().trim());
                } else {
                    AppUtility.showDoalogPopUp(SignUpActivity.this, "The application requires working internet connection.");

                }
            }
        } else if (v == txtViewNeedHelpBtn) {
            // Help is also gated on connectivity before any mail app is looked up.
            if (AppUtility.isConnectivityAvailable(SignUpActivity.this)) {

                invokeEmailSignUp();

            } else {
                AppUtility.showDoalogPopUp(SignUpActivity.this, "The application requires working internet connection.");
            }
        }
    }

    /**
     * Builds the JSON body and hands it to WebRequest with the progress indicator turned on.
     * Results come back through the listener below. Besides the new credentials, the body carries
     * the stored current_email and user_id, which are empty strings when nothing is stored.
     */
    private void newSignUp(String email, String password) {
        JSONObject objectJSON = new JSONObject();
        try {
            objectJSON.put("clinic_id", "56");
            // device_id is the GCM token that RegistrationIntentService saves through
            // PreferenceUtils.
            objectJSON.put("device_id", PreferenceUtils.getGcmToken(SignUpActivity.this));
            objectJSON.put("device_name", "android");
            objectJSON.put("email", email);
            objectJSON.put("pass", password);
            objectJSON.put("current_email", CurrentEmailStr);
            objectJSON.put("user_id", UserIDstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject sigUPRequestObject = new RequestObject();
        sigUPRequestObject.set_context(SignUpActivity.this);
        sigUPRequestObject.set_progressVisibility(true);
        sigUPRequestObject.set_url("https://apps.vendor.example/apps/WebServices2/signup_bari_new");
        sigUPRequestObject.setJsonParams(objectJSON);
        sigUPRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    Log.d("Web_Response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonResObject = jsonObject.getJSONObject("response");
                    // Each branch below checks both responseCode and message. A missing key
                    // throws, and the user is shown an error message.
                    response_code = jsonResObject.getString("responseCode").trim();

                    // Code 1 saves the returned identity, records the first-use date if none
                    // exists, and opens RegistrationActivity with CLEAR_TOP.
                    if (response_code.equalsIgnoreCase("1")) {

                        PreferenceUtils.setUserEmail(mContext, jsonResObject.getString("email"));
                        PreferenceUtils.setUserID(mContext, jsonResObject.getString("user_id"));

                        Answers.getInstance().logSignUp(new SignUpEvent()
                                .putMethod("Fresh SignUp")
                                .putSuccess(true)
                                .putCustomAttribute("response_code", response_code));
                        // The date is written only when none is stored, formatted as yyyy-MM-dd,
                        // so a later sign-up keeps the first date.
                        if(PreferenceUtils.getAppCtreatedDateSaved(mContext).equalsIgnoreCase("")){
                            Date myDate = new Date();
                            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                            PreferenceUtils.setAppCtreatedDateSaved(mContext, dt.format(myDate));
                        }

                        Intent dashBoardIntent = new Intent(SignUpActivity.this, RegistrationActivity.class);
                        dashBoardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(dashBoardIntent);
                        // finishAffinity needs API level 16; older devices finish only this
                        // activity.
                        if (Build.VERSION.SDK_INT >= 16)
                            finishAffinity();
                        else
                            finish();

                    } else if(response_code.equalsIgnoreCase("2") && jsonResObject.getString("message").trim().equalsIgnoreCase("success")) {
                        // Code 2 with message "success" saves the returned identity, logs an
                        // "Already SignUp" event and shows the Thank You dialog, which leads to
                        // the dashboard.
                        PreferenceUtils.setUserEmail(mContext, jsonResObject.getString("email"));
                        PreferenceUtils.setUserID(mContext, jsonResObject.getString("user_id"));

                        Answers.getInstance().logSignUp(new SignUpEvent()
                                .putMethod("Already SignUp")
                                .putSuccess(true)
                                .putCustomAttribute("response_code", response_code));
                        showDialogPopUpExistingUser(SignUpActivity.this, "Thank You.");

                    }else if(response_code.equalsIgnoreCase("2") && jsonResObject.getString("message").trim().equalsIgnoreCase("failed")){
                        // Code 2 with message "failed" shows the server's text from the msg key,
                        // which is separate from the message status key.
                        AppUtility.showDoalogPopUp(SignUpActivity.this, jsonResObject.getString("msg"));
                    }else if(response_code.equalsIgnoreCase("4") && jsonResObject.getString("message").equalsIgnoreCase("failed")){
                        // Here message is compared without trimming, so a padded " failed" does
                        // not match and falls through to the final branch.
                        AppUtility.showDoalogPopUp(SignUpActivity.this, "We already have an account connected with this email address, Kindly use another email address.");
                    }else if(response_code.equalsIgnoreCase("3") && jsonResObject.getString("message").trim().equalsIgnoreCase("success")){
                        // Code 3 with "success" is handled like code 2, except that the dialog is
                        // shown before the analytics event is logged.
                        PreferenceUtils.setUserEmail(mContext, jsonResObject.getString("email"));
                        PreferenceUtils.setUserID(mContext, jsonResObject.getString("user_id"));
                        showDialogPopUpExistingUser(SignUpActivity.this, "Thank You.");
                        Answers.getInstance().logSignUp(new SignUpEvent()
                                .putMethod("Already SignUp")
                                .putSuccess(true)
                                .putCustomAttribute("response_code", response_code));

                    }else{
                        // Any other code and message pair shows the server's msg text. If that key
                        // is missing, control goes to the catch below.
                        showUserRegisterationSuccess(jsonResObject.getString("msg"), SignUpActivity.this);
                        Answers.getInstance().logSignUp(new SignUpEvent()
                                .putMethod("Fresh SignUp")
                                .putSuccess(true));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Also catches missing keys thrown midway through a branch. For example, in
                    // the code 1 branch a missing user_id leaves the email already saved and the
                    // user ID not.
                    AppUtility.showDoalogPopUp(SignUpActivity.this, "Something went wrong. Please try again.");
                }
            }

            @Override
            public void onWebServiceFailure(String errorString) {
                // A failure is logged and reported to the user.
                Log.d("ERROR", "error => " + errorString);
                AppUtility.showDoalogPopUp(SignUpActivity.this, "Unable to sign up right now. Please try again.");
            }

        });
        WebRequest webRequest = new WebRequest(sigUPRequestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * The dialog cannot be cancelled, so the user must tap Ok. Ok records the first-use date if
     * unset and, when response_code is "1", opens RegistrationActivity the same way the code 1
     * branch does.
     */
    private void showUserRegisterationSuccess(String msg, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if(PreferenceUtils.getAppCtreatedDateSaved(mContext).equalsIgnoreCase("")){
                            Date myDate = new Date();
                            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                            PreferenceUtils.setAppCtreatedDateSaved(mContext, dt.format(myDate));
                        }

                        if(response_code.equalsIgnoreCase("1")) {
                            Intent dashBoardIntent = new Intent(SignUpActivity.this, RegistrationActivity.class);
                            dashBoardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(dashBoardIntent);
                            if (Build.VERSION.SDK_INT >= 16)
                                finishAffinity();
                            else
                                finish();
                        }




                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // The message TextView exists only after show(), so line spacing is set afterwards, with
        // 5dp converted to pixels for the screen density.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()), 1f);
        }
    }


    /**
     * Used for codes 2 and 3. On Ok it blanks placeholder names, marks registration and the
     * password update as complete, and opens DashboardActivity.
     */
    public void showDialogPopUpExistingUser(final Activity context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(msg).setCancelable(false)
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                // Clears the first name when it equals "FirstName" or the literal text "null",
                // ignoring case; the next check does the same for the last name.
                if(PreferenceUtils.getUserName(mContext).equalsIgnoreCase("FirstName") || PreferenceUtils.getUserName(mContext).equalsIgnoreCase("null"))
                    PreferenceUtils.setUserName(mContext, "");

                if(PreferenceUtils.getUserLastName(mContext).equalsIgnoreCase("LastName") || PreferenceUtils.getUserLastName(mContext).equalsIgnoreCase("null"))
                    PreferenceUtils.setUserLastName(mContext, "");

                // Both flags are set whenever Ok is tapped in this dialog.
                PreferenceUtils.setisUserCompletedRegistration(mContext, true);
                PreferenceUtils.setCurrentUserUpdatedPassword(mContext, true);

                Intent dashBoardIntent = new Intent(SignUpActivity.this, DashboardActivity.class);
                dashBoardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK together with CLEAR_TOP starts the dashboard, and finish() removes the
                // sign-up screen.
                dashBoardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dashBoardIntent);
                finish();
            }

        });
        AlertDialog alert = builder.create();
        alert.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()), 1f);
        }
    }

    /**
     * Builds a plain-text email with a fixed recipient and subject, then sends it only through an
     * activity whose class name contains "mail". If no activity matches, nothing happens and the
     * user gets no message.
     */
    private void invokeEmailSignUp() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{"support@vendor.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Sample Clinic - Help Signing Up");
        ResolveInfo best = null;
        PackageManager pm = this.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // Prefer the last matching activity whose name looks like a mail client
        for (ResolveInfo info : matches)
            if (info.activityInfo.name.toLowerCase().contains("mail"))
                best = info;
        // setClassName targets the chosen activity directly, so no app chooser appears.
        if (best != null) {
            emailIntent.setClassName(best.activityInfo.packageName,
                    best.activityInfo.name);
            startActivity(emailIntent);
        }
    }
    /**
     * Used only for the short-password error. Ok simply closes the dialog and leaves the entered
     * fields unchanged.
     */
    public void showPasswordDialogPopUp(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Uh-Oh!");
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1f);
        }
    }

}
