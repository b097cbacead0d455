/*
 * Removes the user's device link through one server call made as soon as the screen is created.
 * The task shows a blocking dialog, posts in the background with the stored user id, then on the
 * UI thread reads response.msg: "success" clears the stored status flag via setJawbone_status and
 * returns RESULT_OK to the caller, anything else shows a toast. The activity finishes either way,
 * and onDestroy closes the dialog if it is still showing.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.PostMethodInterface;

import org.json.JSONObject;

public class DisconnectJawbone extends BaseActivity {
    private WebView fitbit_login_webview;
    /**
     * Empty until the call returns; stays empty if the call throws, which onPostExecute treats as
     * no answer.
     */
    private String mResponseJawbone = "";
    private String content1 = "";
    private LinearLayout baseLL;
    private RelativeLayout fitBitRR;
    private TextView fitbit_login_textview;
    private Button fit_bit_login_connect_btn;
    /**
     * Held so onDestroy can find the task's dialog.
     */
    private YourAsyncTaskJawboneDisconnected mDisconnectTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
        fitBitRR = (RelativeLayout) getLayoutInflater().inflate(R.layout.fitbit_login_screen, null);
        baseLL.addView(fitBitRR);
        fitbit_login_webview = (WebView) baseLL.findViewById(R.id.fitbit_login_webview);
        fitbit_login_textview = (TextView) baseLL.findViewById(R.id.fitbit_login_textview);
        mDisconnectTask = new YourAsyncTaskJawboneDisconnected();
        mDisconnectTask.execute();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here even if the request has not finished.
        if (mDisconnectTask != null && mDisconnectTask._ProgressDialog != null
                && mDisconnectTask._ProgressDialog.isShowing()) {
            mDisconnectTask._ProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    class YourAsyncTaskJawboneDisconnected extends AsyncTask<Void, Void, Void> {

        private ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog with no title, shown on the UI thread before the request
            // starts.
            _ProgressDialog = ProgressDialog.show(DisconnectJawbone.this, "",
                    "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            PostMethodInterface barriaAppService;
            try {

                int actionId = 56;
                barriaAppService = new CommonPostMethodBarriapp();
                // Sends "56" as the action id string and the user id read from preferences.
                mResponseJawbone = barriaAppService.JawbonDisconnect(
                        Integer.toString(actionId), PreferenceUtils.getUserID(DisconnectJawbone.this));
                Log.d("GetResponceForParse-",
                        mResponseJawbone);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(Void result) {

            // The dialog was created in onPreExecute, which always runs first, so it is non-null
            // here.
            if (_ProgressDialog.isShowing()) {
                _ProgressDialog.dismiss();
            }

            try {
                // An empty response means the call threw or returned nothing.
                if (!mResponseJawbone.equalsIgnoreCase("")) {
                    JSONObject jobj = new JSONObject(mResponseJawbone)
                            .getJSONObject("response");
                    String status = jobj.getString("msg");
                    // Only a "msg" of "success", in any letter case, clears the flag and finishes.
                    if (status.equalsIgnoreCase("success")) {
                        PreferenceUtils.setJawbone_status(DisconnectJawbone.this, false);
                        Intent intent = new Intent();
                        // Only this path returns RESULT_OK; the intent has no extras.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        // Returning skips the failure toast and the extra finish below.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No answer, any other value or a parse error: a message, and the activity finishes
            // with no result set.
            Toast.makeText(DisconnectJawbone.this, "Unable to disconnect. Please try again.",
                    Toast.LENGTH_LONG).show();
            finish();
        }

    }

}
