/*
 * Logs one exercise entry, either for a record passed in from ExerciseActivity or for a new
 * user-defined exercise when no record arrives. With a record, the description is locked, calories
 * are recalculated when the keyboard's Next action leaves the minutes field, and saving writes a
 * log row, raises the record's frequency and stores the entered values. Without a record, the log
 * row is also inserted into the user's exercise table under a time-based code. Both paths post the
 * entry to the server when connected. goToActivityTransfer then finishes both exercise screens
 * through AppConstants and opens NutritionTrackerHome, after the reply when online or at once when
 * offline.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.objModel.AllExerciseBean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ExerciseDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which ExerciseActivity passes the selected AllExerciseBean.
     */
    public static final String B_KEY_OBJ = "B_KEY_OBJ";
    private AllExerciseBean mAllExObj;
    private Activity mCurrentActivity;
    private EditText edtViewDescription, edtViewMinutes, edtViewCaloriesBurned;
    private DatabaseHandler mDataHandler;
    /**
     * Calories and minutes as loaded from the record; calculateCalories uses their ratio when the
     * record has no METs value. Both stay empty for a new exercise.
     */
    private String mPreCalories = "", mPreMinutes = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap( newBase ) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when opened through Create New; this null check decides both the layout below and
        // the save branch.
        mAllExObj = (AllExerciseBean) getIntent().getSerializableExtra(B_KEY_OBJ);
        if(mAllExObj != null){
            Log.d("", mAllExObj.toString());
        }

        // Used by the listeners and web service callbacks, which run after onCreate returns.
        mCurrentActivity = this;
        mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);

        LinearLayout content =	(LinearLayout)findViewById(R.id.baseLinearLayout);
        LayoutInflater inflater =getLayoutInflater();
        LinearLayout excersice_detaillayout = (LinearLayout) inflater.inflate(R.layout.exercise_detail_layout, null);
        content.addView(excersice_detaillayout);

        edtViewDescription = (EditText) excersice_detaillayout.findViewById(R.id.exercise_txt_descr);
        final TextView txtViewDescription = (TextView) excersice_detaillayout.findViewById(R.id.txtViewDescription);
        LinearLayout layout_Description = (LinearLayout) excersice_detaillayout.findViewById(R.id.layoutDescription);
        edtViewMinutes  = (EditText) excersice_detaillayout.findViewById(R.id.exercise_edtText_min);
        edtViewCaloriesBurned   = (EditText) excersice_detaillayout.findViewById(R.id.exercise_edtText_calories);
        ImageView mImageViewNext = (ImageView) excersice_detaillayout.findViewById(R.id.imageView_next);

        edtViewMinutes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Recalculates as the user leaves the minutes field. Returning false leaves the
                // event unconsumed, so the default Next handling still moves focus.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    calculateCalories(edtViewMinutes.getText().toString());
                }
                return false;
            }
        });

        edtViewCaloriesBurned.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hide_keyboard(mCurrentActivity);
                }
                return false;
            }
        });





        mImageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hide_keyboard(mCurrentActivity);

                String exDescription = edtViewDescription.getText().toString();
                String exCbTxt = edtViewCaloriesBurned.getText().toString();
                String exMinTxt = edtViewMinutes.getText().toString();

                // The checks run in order, so only the first empty field is reported.
                if(exDescription.equalsIgnoreCase("")){
                    AppUtility.showDoalogPopUp(mCurrentActivity, "Please enter description.");
                }
                else if(exCbTxt.equalsIgnoreCase("")){
                    AppUtility.showDoalogPopUp(mCurrentActivity, "Please enter calories.");
                }
                else if(exMinTxt.equalsIgnoreCase("")){
                    AppUtility.showDoalogPopUp(mCurrentActivity, "Please enter minutes.");
                }
                else {
                    FlurryAgent.logEvent("exercise log Information");

                    if (mAllExObj != null) {

                        // Index order is code, calories, minutes, log time, description;
                        // addExerciseLogData reads the same positions.
                        String[] arrLogData = new String[5];
                        arrLogData[0] = mAllExObj.getKEY_CODES();//Code
                        arrLogData[1] = edtViewCaloriesBurned.getText().toString();//Calories
                        arrLogData[2] = edtViewMinutes.getText().toString();//Minutes
                        arrLogData[3] = AppUtility.convertTimeToDate(0, System.currentTimeMillis());//Time
                        arrLogData[4] = mAllExObj.getKEY_DESCRIPTION();//Description

                        //add detail
                        String id = mDataHandler.addExerciseLog(arrLogData);

                        // Values written back to the exercise record: calories, minutes and the
                        // new frequency.
                        String[] arrItemsDetail = new String[3];
                        arrItemsDetail[0] = exCbTxt;
                        arrItemsDetail[1] = exMinTxt;

                        // Frequency example: a stored "4" becomes "5", an empty value leaves "1",
                        // and a value that parseInt rejects is caught and also leaves "1".
                        String frqCount = "1";

                        try {
                            String frq = mAllExObj.getKEY_FREQUENCY();
                            if (!frq.equalsIgnoreCase("")) frqCount = "" + (Integer.parseInt(frq) + 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        arrItemsDetail[2] = frqCount;//Frequency

                        String codeID = mAllExObj.getKEY_CODES();
                        // Keyed by the record's code, the same code stored at index 0 of the log
                        // row.
                        mDataHandler.updateAllExerciseTableList(arrItemsDetail, codeID);

                        // Offline, the entry exists only in the local database and the screen
                        // moves on at once. Online, navigation waits for the server's reply.
                        if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                            addExerciseLogData(id, arrLogData);
                        } else {
                            goToActivityTransfer();
                        }

                    }

                    else {
                        // The same five leading fields as the known-record case, plus the marker
                        // "My_Ex" at index 5; only the first five go into the server request.
                        String[] arrLogData = new String[6];
                        arrLogData[0] = getCodeID();//Code
                        arrLogData[1] = exCbTxt;
                        arrLogData[2] = exMinTxt;
                        arrLogData[3] = AppUtility.convertTimeToDate(0, System.currentTimeMillis());//Time
                        arrLogData[4] = exDescription;
                        arrLogData[5] = "My_Ex";

                        String id = mDataHandler.addExerciseLog(arrLogData);

                        // The same array is also inserted through insertMyExerciseTableList.
                        mDataHandler.insertMyExerciseTableList(arrLogData);

                        if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                            addExerciseLogData(id, arrLogData);
                        } else {
                            goToActivityTransfer();
                        }
                    }
                }

            }
        });

        // Kept so goToActivityTransfer can finish this screen; onDestroy clears it.
        AppConstants.msExerciseDetailActivity = this;

        // A known record shows its description as read-only text and pre-fills the editable
        // values; a new exercise shows the description input instead.
        if(mAllExObj != null){
            txtViewDescription.setText(mAllExObj.getKEY_DESCRIPTION());
            edtViewDescription.setText(mAllExObj.getKEY_DESCRIPTION());
            edtViewCaloriesBurned.setText(mAllExObj.getKEY_CALORIES_BURNED());
            edtViewMinutes.setText(mAllExObj.getKEY_MINUTES());

            mPreCalories = mAllExObj.getKEY_CALORIES_BURNED();
            mPreMinutes = mAllExObj.getKEY_MINUTES();

            edtViewDescription.setFocusable(false);
            edtViewDescription.setEnabled(false);

            layout_Description.setVisibility(View.GONE);
            txtViewDescription.setVisibility(View.VISIBLE);
        }
        else{
            layout_Description.setVisibility(View.VISIBLE);
            txtViewDescription.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears only while the static still refers to this instance, so the registration of a
        // newer detail screen survives this one's destruction.
        if (AppConstants.msExerciseDetailActivity == this) {
            AppConstants.msExerciseDetailActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes the list screen and this screen, then opens NutritionTrackerHome with B_Key_Value
     * set to "Food_Diary_Module".
     */
    private void goToActivityTransfer() {
        // Used without a null check, so ExerciseActivity must have stored itself in its onCreate
        // before this runs.
        AppConstants.msExerciseActivity.finish();
        if (AppConstants.msExerciseDetailActivity != null) {
            AppConstants.msExerciseDetailActivity.finish();
        }
        Intent intent = new Intent(mCurrentActivity, NutritionTrackerHome.class);
        Bundle bun = new Bundle();
        bun.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
        intent.putExtras(bun);
        startActivity(intent);
    }

    //region================ Methods ================

    private String getCodeID() {

        // The current time in milliseconds as text, used as the code of a new user exercise.
        return "" + System.currentTimeMillis();
    }

    /**
     * Parses whole minutes, then scales calories. With a METs value the result is weight / 2.2 *
     * METs / 60 * minutes: weight 154, METs 8 and 30 minutes give 70 * 8 / 60 * 30 = 280. Without
     * one it is previous calories per previous minute times minutes: 300 over 60 for 30 minutes
     * gives 150. Any exception is caught and the calories field keeps its text.
     */
    private void calculateCalories(String value) {

        try {

            float calories = 0.0f;
            int minutes = Integer.parseInt(value);

            if(mAllExObj.getKEY_METS() == null){
                calories = Float.parseFloat(mPreCalories)/Float.parseFloat(mPreMinutes);
                calories = minutes * calories;
            }
            else{

                float weight = Float.parseFloat(PreferenceUtils.getUserStartWeight(mCurrentActivity));
                float mets = Float.parseFloat(mAllExObj.getKEY_METS());
                calories = (float) ((weight/2.2)*mets/60*minutes);

            }

            // Math.round gives an int that is cast back to float, so the text carries one decimal:
            // 150 becomes "150.0".
            String strCalories = "" + (float) Math.round(calories);

            updatedCalories(strCalories);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updatedCalories(String calories) {

        edtViewCaloriesBurned.setText(calories);
    }
    /**
     * Called before a save and on the Done action of the calories field; the flag 0 sets no extra
     * hide conditions.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //endregion

    //region============= Web Services ==============

    private void addExerciseLogData(String id, String[] arrCodeItems) {

        // Only indexes 0 to 4 are sent, so the "My_Ex" marker of a custom exercise is not part of
        // the request.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("id", id);
            jsonObject.put("Codes",arrCodeItems[0]);
            jsonObject.put("CaloriesBurned",arrCodeItems[1]);
            jsonObject.put("Minutes",arrCodeItems[2]);
            jsonObject.put("log_Time",arrCodeItems[3]);
            jsonObject.put("Description",arrCodeItems[4]);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mCurrentActivity);
        // The progress display is on while the request runs.
        requestObject.set_progressVisibility(true);
        requestObject.set_url("https://api.fitlog.example/apps/WebServices2/exercise_add");
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Add Exercise Data ", "Response is : "+ response);

                // Both callbacks lead to the same navigation; the response body is only logged.
                if(mCurrentActivity != null) {
                    goToActivityTransfer();
                }
            }

            @Override
            public void onWebServiceFailure(String errConstant) {
                Log.d("ERROR", "error => " + errConstant);

                // The entry is already in the local database, as when offline.
                if(mCurrentActivity != null) {
                    goToActivityTransfer();
                }
            }

        });
        // The reply arrives through the listener above, and only then does this screen navigate
        // away.
        new WebRequest(requestObject).sendRequestForDataTransferToServer();
    }

    //endregion

}
