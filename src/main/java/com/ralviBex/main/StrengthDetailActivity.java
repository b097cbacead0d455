/*
 * Collects sets, reps and an optional weight for a strength exercise, stores the entry locally,
 * sends it to a web service when online, then closes the strength screens and opens
 * NutritionTrackerHome. A bean passed under B_KEY_OBJ means an existing exercise: its fields are
 * prefilled, its description is locked, and saving also raises its stored frequency. Without a
 * bean the user types a description, and the entry is also passed to insertMyStrengthList with a
 * time-based id. After saving, saveMsgAndNavigate runs once, either straight away when offline or
 * from the web request's success or failure callback.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.objModel.AllStrengthBean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StrengthDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the Serializable exercise bean sent from StrengthActivity; it is absent
     * for a new exercise.
     */
    public static final String B_KEY_OBJ = "B_KEY_OBJ";
    private EditText edtViewExDescription, edtViewSets, edtViewReps, edtViewWeight;
    private DatabaseHandler mDataHandler;
    private AllStrengthBean mAllExObj;
    private Activity mCurrentActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no bean extra was supplied; this null check chooses between the
        // existing-exercise and new-exercise paths throughout.
        mAllExObj = (AllStrengthBean) getIntent().getSerializableExtra(B_KEY_OBJ);
        if (mAllExObj != null) {
            Log.d("", mAllExObj.toString());
        }
        mCurrentActivity = StrengthDetailActivity.this;
        mDataHandler = DatabaseHandler.getDataBaseHandler(this);
        LinearLayout subView = findViewById(R.id.baseLinearLayout);
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.strength_detail_layout, null);
        subView.addView(linearLayout);

        edtViewExDescription = subView.findViewById(R.id.exercise_txt_descr);
        edtViewSets = subView.findViewById(R.id.exercise_edtText_num_of_sets);
        edtViewReps = subView.findViewById(R.id.exercise_edtText_reps);
        edtViewWeight = subView.findViewById(R.id.exercise_edtText_weight);
        TextView txtViewDescription = subView.findViewById(R.id.txtViewDescription);
        LinearLayout layoutDescription = subView.findViewById(R.id.layoutDescription);
        ImageView next_imageView = subView.findViewById(R.id.imageView_next);
        next_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtility.hide_keyboard(StrengthDetailActivity.this);
                String eSet, eReps, eWeight;
                eSet = edtViewSets.getText().toString();
                eReps = edtViewReps.getText().toString();
                eWeight = edtViewWeight.getText().toString();

                // Fields are checked in the order description, sets, reps, and a message is shown
                // for the first empty one; weight may stay empty.
                if (edtViewExDescription.getText().toString().equalsIgnoreCase("")) {
                    AppUtility.showDoalogPopUp(StrengthDetailActivity.this, "Please enter description.");
                } else if (eSet.equalsIgnoreCase("")) {
                    AppUtility.showDoalogPopUp(StrengthDetailActivity.this, "Please enter no of sets.");
                } else if (eReps.equalsIgnoreCase("")) {
                    AppUtility.showDoalogPopUp(StrengthDetailActivity.this, "Please enter Reps/Set.");
                } else {
                    if (mAllExObj != null) {
                        // Log row order is id, description, sets, reps, weight, timestamp;
                        // addStrengthLogData reads these same six positions.
                        String[] userStatArray = new String[]{
                                mAllExObj.getKEY_ID(),
                                mAllExObj.getKEY_DESCRIPTION(),
                                eSet, eReps,
                                eWeight,
                                AppUtility.convertTimeToDate(0, System.currentTimeMillis())
                        };
                        mDataHandler.addStrengthLog(userStatArray);

                        // Update row order is sets, reps, weight, frequency; the frequency slot is
                        // filled below.
                        String[] updatedArray = new String[]{eSet, eReps, eWeight, ""};
                        String selectedId = mAllExObj.getKEY_ID();

                        // Frequency defaults to "1", and a stored numeric value is incremented, so
                        // "4" becomes "5". A non-numeric or null stored value throws inside the
                        // try, and the default "1" is kept.
                        String selectedFrequency = "1";
                        try {
                            if (!mAllExObj.getKEY_FREQUENCY().equalsIgnoreCase("")) {
                                int fre = Integer.parseInt(mAllExObj.getKEY_FREQUENCY());
                                selectedFrequency = "" + (fre + 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        updatedArray[3] = selectedFrequency;
                        mDataHandler.updateAllStrengthTableList(updatedArray, selectedId);
                        // When online, navigation happens once the server answers. On failure the
                        // error is logged and navigation proceeds as when offline, since the entry
                        // is already stored locally. When offline, navigation is immediate.
                        if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                            addStrengthLogData(userStatArray);
                        } else {
                            saveMsgAndNavigate();
                        }
                    } else {
                        // For a new exercise the id comes from getCodeID and a seventh element
                        // "My_Str" is added; addStrengthLogData sends only the first six.
                        String[] userStatArray = new String[]{getCodeID(),
                                edtViewExDescription.getText().toString(),
                                eSet, eReps,
                                eWeight,
                                AppUtility.convertTimeToDate(0, System.currentTimeMillis()),
                                "My_Str"
                        };

                        mDataHandler.addStrengthLog(userStatArray);

                        mDataHandler.insertMyStrengthList(userStatArray);
                        if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                            addStrengthLogData(userStatArray);
                        } else {
                            saveMsgAndNavigate();
                        }
                    }
                }
            }
        });
        // saveMsgAndNavigate finishes this instance through this static reference, so it is set
        // here before any save can run.
        AppConstants.msStrengthDetailActivity = StrengthDetailActivity.this;

        if (mAllExObj != null) {
            txtViewDescription.setText(mAllExObj.getKEY_DESCRIPTION());
            edtViewExDescription.setText(mAllExObj.getKEY_DESCRIPTION());
            edtViewSets.setText(mAllExObj.getKEY_NO_OF_SETS());
            edtViewReps.setText(mAllExObj.getKEY_REPETITION());
            edtViewWeight.setText(mAllExObj.getKEY_WEIGHT_PER_REPETITION());
            // The description of a known exercise cannot be edited, and the read-only text view is
            // shown in place of the input layout.
            edtViewExDescription.setFocusable(false);
            edtViewExDescription.setEnabled(false);
            layoutDescription.setVisibility(View.GONE);
            txtViewDescription.setVisibility(View.VISIBLE);
        } else {
            layoutDescription.setVisibility(View.VISIBLE);
            txtViewDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes the list screen if it is still registered, then this screen, and starts
     * NutritionTrackerHome with the module key in its extras.
     */
    private void saveMsgAndNavigate() {
        if (AppConstants.msStrengthActivity != null) {
            AppConstants.msStrengthActivity.finish();
        }
        // Unlike the list screen, no null check is made here, so this relies on onCreate having
        // registered this activity.
        AppConstants.msStrengthDetailActivity.finish();

        Intent sIntent = new Intent(StrengthDetailActivity.this, NutritionTrackerHome.class);
        Bundle intentData = new Bundle();
        intentData.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
        sIntent.putExtras(intentData);
        startActivity(sIntent);
    }

    private String getCodeID() {
        // Current time in milliseconds as a decimal string, used as the id of a new exercise.
        return "" + System.currentTimeMillis();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Sends the six logged fields as a JSON object to the strength_add endpoint with a progress
     * indicator. Both callbacks call saveMsgAndNavigate, so the flow continues whether or not the
     * upload succeeds. If a JSONException occurs while building, the partly filled object is still
     * sent.
     */
    private void addStrengthLogData(String[] value) {

        JSONObject jsonAddExObj = new JSONObject();
        try {
            jsonAddExObj.put("id", value[0]);
            jsonAddExObj.put("Description", value[1]);
            jsonAddExObj.put("No_Of_Sets", value[2]);
            jsonAddExObj.put("Repetition", value[3]);
            jsonAddExObj.put("Weight_Per_Repetition", value[4]);
            jsonAddExObj.put("log_Time", value[5]);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestObject rObjAddProfile = new RequestObject();
        rObjAddProfile.set_context(mCurrentActivity);
        rObjAddProfile.set_progressVisibility(true);
        rObjAddProfile.set_url("https://service.example/apps/WebServices2/strength_add");
        rObjAddProfile.setJsonParams(jsonAddExObj);

        rObjAddProfile.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(final String strResponse) {
                Log.v("Add Strength Data ", "Response is : " + strResponse);
                if (mCurrentActivity != null) {
                    saveMsgAndNavigate();
                }
            }

            @Override
            public void onWebServiceFailure(String strErrorMsg) {
                Log.d("ERROR", "error => " + strErrorMsg);
                if (mCurrentActivity != null) {
                    saveMsgAndNavigate();
                }
            }
        });
        WebRequest webRequest = new WebRequest(rObjAddProfile);
        webRequest.sendRequestForDataTransferToServer();
    }
}
