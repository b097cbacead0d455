/*
 * Lets the user change the weight recorded for one date and send it to the server. onCreate reads
 * the date and weight from the launching Intent, shows them, and converts the date with
 * dateConvert into the form kept in selectedDate for the request. A tap on save stores the typed
 * weight in preferences. If a connection exists, it then runs YourAsyncTaskWeighMe, which posts
 * the user id, selectedDate and enteredWeight in the background and leaves the parsed answer in
 * getResponseArray. onPostExecute reads the first status string from that list and shows either a
 * success popup that sets RESULT_OK or an error dialog.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.AldaLorParser;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.ParseInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WeightEditActivity extends BaseActivity {

    /**
     * Holds the weight text; it is prefilled from the Intent's "Weight" extra and read again on
     * each save tap.
     */
    private EditText weightMeInput;
    /**
     * Set on the UI thread in the save handler just before the task starts, then read by
     * doInBackground as the weight to send.
     */
    private String enteredWeight;

    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask makes the background write
     * visible to the UI-thread callback. The first string of its first row is the status.
     */
    private ArrayList<String[]> getResponseArray = new ArrayList<String[]>();
    /**
     * Date in dd-MMM-yyyy form, computed once in onCreate; the screen shows the raw Intent value
     * instead.
     */
    private String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout baseLinearLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);

        // The screen's layout is inflated with no parent and added under baseLinearLayout, so it
        // sits inside that container rather than replacing the activity content.
        LinearLayout weightEditLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.weight_edit_activity, null);

        baseLinearLayout.addView(weightEditLayout);

        Button weightMeSaveBtn = (Button) weightEditLayout.findViewById(R.id.weigh_me_saveBtn);

        weightMeInput = (EditText) weightEditLayout.findViewById(R.id.weight_me_weight_input);

        TextView weightDate = (TextView) weightEditLayout.findViewById(R.id.textView_date);

        // The "Date" extra is expected as yyyy-MM-dd, the pattern dateConvert parses.
        String date = getIntent().getStringExtra("Date");
        String weight = getIntent().getStringExtra("Weight");
        selectedDate=dateConvert(date);
        weightDate.setText(date);
        weightMeInput.setText(weight);

        weightMeSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredWeight = weightMeInput.getText().toString();
                // Only an empty field is refused; the text is not checked to be a number before it
                // is stored and sent.
                if (enteredWeight.length() > 0) {
                    // The weight is stored locally as the current weight before the connectivity
                    // check, so it is saved even when offline or when the upload later fails.
                    PreferenceUtils.setUserCurrentWeight(WeightEditActivity.this, enteredWeight);

                    if (AppUtility.isConnectivityAvailable(WeightEditActivity.this)) {
                        new YourAsyncTaskWeighMe().execute();
                    } else {
                        AppUtility.showDoalogPopUp(WeightEditActivity.this, "The application requires working internet connection.");
                    }
                } else AppUtility.showDoalogPopUp(WeightEditActivity.this, "Weight is empty");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Success dialog that back or an outside touch cannot dismiss. Its Ok button sets RESULT_OK
     * with an empty Intent for the caller and closes the dialog, but does not finish the activity.
     */
    private void showPopUp(Activity context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int id) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Turns a yyyy-MM-dd string into dd-MMM-yyyy. The month number becomes a short English month
     * name, as WeighMeActivity sends it, whatever the device language.
     */
    public String dateConvert(String olddate) {
        SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat toDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date convertDate=null;
        try {

             convertDate = dateFormatRequired.parse(olddate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An input whose month field is 11 comes out with Nov between the two-digit day and the
        // year.
        return (toDate.format(convertDate));

    }

    /**
     * Runs the upload off the UI thread; each save tap creates and executes a new instance.
     */
    private class YourAsyncTaskWeighMe extends AsyncTask<Void, Void, Void> {

        private ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute() {
            // Indeterminate progress dialog shown on the UI thread before the request starts;
            // onPostExecute dismisses it.
            _ProgressDialog = ProgressDialog.show(WeightEditActivity.this, "", "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {


                // Blocking network call, allowed here because doInBackground runs on a worker
                // thread.
                String getResponseForParse = new CommonPostMethodBarriapp().weigh_me(AppConstants.USER_ID, selectedDate, enteredWeight);

                ParseInterface parseInterface = new AldaLorParser();
                getResponseArray = parseInterface.getWeighMeModelParse(getResponseForParse);


                Log.d("GetResponseForParse", getResponseForParse);
            } catch (Exception e) {
                // Any failure in the call or the parse leaves an empty list, which onPostExecute
                // turns into the generic error dialog.
                Log.e("GetResponseForParse", "Weigh me request failed", e);
                getResponseArray = new ArrayList<String[]>();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            // The progress dialog is closed before any result dialog appears.
            if (_ProgressDialog != null && _ProgressDialog.isShowing())
                _ProgressDialog.dismiss();
            try {
                // An empty response list makes get(0) throw, and the catch shows an error dialog.
                // Any other status, such as the parser's "0" for no or an unreadable answer,
                // shows the same error.
                if (getResponseArray.get(0)[0].equals("success")) {
                    showPopUp(WeightEditActivity.this, "Your weight was successfully Updated.");

                } else if (getResponseArray.get(0)[0].equals("failed")) {
                    // A "failed" status is shown to the user as a date error.
                    AppUtility.showDoalogPopUp(WeightEditActivity.this, "Invalid Date.");
                } else {
                    AppUtility.showDoalogPopUp(WeightEditActivity.this, "Unable to update your weight. Please try again.");
                }

            } catch (final Exception e) {
                e.printStackTrace();
                AppUtility.showDoalogPopUp(WeightEditActivity.this, "Unable to update your weight. Please try again.");
            }
        }

    }
}
