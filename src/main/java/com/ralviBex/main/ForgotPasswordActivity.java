/*
 * Lets a user ask for a password reset by email, or open a mail app addressed to support. onCreate
 * places the screen's layout inside the base layout, fills the email field from the stored address
 * and routes both buttons to onClick. Submit checks the trimmed address with
 * AppUtility.isValidEmail and, if it passes, posts it as JSON to the forgot_password endpoint
 * through WebRequest, whose listener turns the reply into a popup. Need Help first checks
 * connectivity, then builds a mail intent for support.
 */
package com.ralviBex.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

@SuppressWarnings("ALL")
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView txtViewSubmitBtn, txtViewNeedHelpBtn;
    private EditText edtTextEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate. The inflated activity_forgot_password view is added into
        // it as a child rather than set as the content view.
        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        RelativeLayout dynamicView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_forgot_password, null);
        baseLayout.addView(dynamicView);

        // imgViewTopLogo and imageViewSetting are inherited fields. On this screen the logo does
        // nothing when tapped, and the settings icon is hidden.
        imgViewTopLogo.setClickable(false);
        imageViewSetting.setVisibility(View.GONE);

        edtTextEmail = (EditText) dynamicView.findViewById(R.id.edtTextEmail);

        txtViewSubmitBtn = (TextView) dynamicView.findViewById(R.id.txtViewSubmitBtn);

        txtViewNeedHelpBtn = (TextView) dynamicView.findViewById(R.id.txtViewNeedHelpBtn);

        // The prefilled address can be edited before submitting.
        edtTextEmail.setText(PreferenceUtils.getUserEmail(ForgotPasswordActivity.this));

        txtViewSubmitBtn.setOnClickListener(this);

        txtViewNeedHelpBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == txtViewSubmitBtn) {

            boolean isBlank = false;

            // Both branches below show the same text, so a blank field and a malformed address end
            // in the same popup.
            if (edtTextEmail.getText().toString().trim().length() < 1) {
                isBlank = true;
            }

            if (!AppUtility.isValidEmail(edtTextEmail.getText().toString().trim())) {

                if (isBlank) {
                    AppUtility.showDoalogPopUp(ForgotPasswordActivity.this, "Please enter valid email.");

                } else {
                    AppUtility.showDoalogPopUp(ForgotPasswordActivity.this, "Please enter valid email.");

                }
            } else {
                sendForgotPasswordRequestToServer(edtTextEmail.getText().toString().trim());
            }
        } else if (view == txtViewNeedHelpBtn) {
            if (AppUtility.isConnectivityAvailable(ForgotPasswordActivity.this)) {
                invokeEmailSignUp();
            } else {
                AppUtility.showDoalogPopUp(ForgotPasswordActivity.this, "The application requires working internet connection.");
            }

        }
    }

    // Send forget request to server
    private void sendForgotPasswordRequestToServer(String email) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObj = new RequestObject();
        requestObj.set_context(ForgotPasswordActivity.this);
        requestObj.set_progressVisibility(true);
        requestObj.set_url("https://apps.service.example/apps/WebServices2/forgot_password");
        requestObj.setJsonParams(jsonParam);
        requestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {

                try {
                    Log.d("Web_Response", response);

                    // The reply must look like {"response":{"message":...,"msg":...}}. A message
                    // of "failed", compared after trimming and ignoring case, gets a fixed
                    // not-found text; "success" or any other value shows the server's msg. A
                    // missing key throws JSONException, which is only printed, so no popup
                    // appears.
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                    if (jsonObject.getString("message").trim().equalsIgnoreCase("failed")) {

                        AppUtility.showDoalogPopUp(ForgotPasswordActivity.this, "We can't find an account with that email address. Please double check the email address, make sure it is same email you used while sign-up or click Need Help if you need more help.");
                    } else if (jsonObject.getString("message").trim().equalsIgnoreCase("success")) {

                        AppUtility.showDoalogPopUp(ForgotPasswordActivity.this, jsonObject.getString("msg").trim());
                    } else {


                        AppUtility.showDoalogPopUp(ForgotPasswordActivity.this, jsonObject.getString("msg").trim());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errString) {
                // A transport failure is logged and reported to the user.
                Log.d("ERROR", "error => " + errString);
                AppUtility.showDoalogPopUp(ForgotPasswordActivity.this, "Unable to reach the server. Please try again.");
            }
        });
        // Success and failure replies arrive in the listener set above.
        new WebRequest(requestObj).sendRequestToServer();


    }

    // Invoke email sign up
    private void invokeEmailSignUp() {
        // Sends ACTION_SEND with type text/plain, the support recipient and a subject to one mail
        // app chosen from the installed handlers.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        final String[] recipients = new String[]{"support@helpdesk.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT,
                "Sample Clinic - Help Signing Up");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resolvedInfoList = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo selected = null;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            // The loop tests the activity class name, not the package, for "mail" ignoring case.
            // It keeps overwriting selected, so with two matches the later one in the list wins.
            // With no match, nothing starts and no message is shown.
            String packageName = resolveInfo.activityInfo.name;
            if (packageName.toLowerCase().contains("mail")) {
                selected = resolveInfo;
            }
        }
        if (selected != null) {
            String className = selected.activityInfo.packageName;
            String mclassName = selected.activityInfo.name;
            // setClassName targets that activity directly, so no chooser appears.
            intent.setClassName(className, mclassName);
            startActivity(intent);

        }
    }

}
