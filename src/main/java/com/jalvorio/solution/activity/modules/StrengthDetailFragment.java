/*
 * Records one strength-exercise entry, either for an exercise picked from a list or for a new one
 * typed in. The exercise comes from the static NT_Constants.msAllStrengthBean, which
 * StrengthFragment sets on a row click and clears for "Create New Strength". That choice decides
 * both the form's layout and what the next icon saves. A valid save writes a log row locally
 * first, then posts the same data as JSON to the web service when a connection is available. The
 * fragment then moves to the food diary whether the post succeeds, fails or is skipped.
 */
package com.jalvorio.solution.activity.modules;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.R;
import com.ralviBex.objModel.AllStrengthBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class StrengthDetailFragment extends Fragment {

    private EditText edtViewExDescription, edtViewSets, edtViewReps, edtViewWeight;
    /**
     * Captured once in initializeGUI and reused for the database handler, dialogs and web request.
     */
    private Activity mCurrentActivity;
    /**
     * Set in onActivityCreated, after onCreateView has built the click listener. It is only read
     * once the next icon or a web callback fires. The activity must implement SlideMenuDelegate or
     * the cast throws.
     */
    private SlideMenuDelegate mSlideMenuDelegate;
    private AllStrengthBean mAllExObj;
    private DatabaseHandler mDataHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.strength_detail_layout, container, false);
        initializeGUI(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // get delegate object
        mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
    }
    private void initializeGUI(View v) {
        // Read once when the view is built, so a bean set after that is not seen until the view is
        // created again. Null selects the create-new mode.
        mAllExObj = NT_Constants.msAllStrengthBean;

        mCurrentActivity = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);

        edtViewExDescription = v.findViewById(R.id.exercise_txt_descr);
        edtViewSets = v.findViewById(R.id.exercise_edtText_num_of_sets);
        edtViewReps = v.findViewById(R.id.exercise_edtText_reps);
        edtViewWeight = v.findViewById(R.id.exercise_edtText_weight);

        ImageView nextIcon = v.findViewById(R.id.imageView_next);
        TextView txtViewDescr = v.findViewById(R.id.txtViewDescription);
        LinearLayout layoutDescr = v.findViewById(R.id.layoutDescription);

        nextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide keyboard
                hide_keyboard(mCurrentActivity);
                // Default fourth value for updateAllStrengthTableList, used when the bean has no
                // usable frequency.
                String setStart="1";

                String sets = edtViewSets.getText().toString();
                String reps = edtViewReps.getText().toString();
                String weight = edtViewWeight.getText().toString();
                // Checks run in order and stop at the first failure, showing one dialog:
                // description, then sets, then reps. Weight is optional and may be saved as an
                // empty string. For a picked exercise the description field was filled from the
                // bean, so that check fails only if the bean's description is empty.
                if (edtViewExDescription.getText().toString().equalsIgnoreCase("")) {
                    AppUtility.showDoalogPopUp(mCurrentActivity, "Please enter description.");
                }else if (sets.equalsIgnoreCase("")) {
                    AppUtility.showDoalogPopUp(mCurrentActivity, "Please enter no of sets.");
                } else if (reps.equalsIgnoreCase("")) {
                    AppUtility.showDoalogPopUp(mCurrentActivity, "Please enter Reps/Set.");
                } else if (mAllExObj != null) {
                    // The log time is formatted from the current clock with the shared format
                    // constant. It becomes the last of six values in the order id, description,
                    // sets, reps, weight, time, which addStrengthLogData reads by index.
                    String currentTime = AppUtility.convertTimeToDate(NT_Constants.S_F_F_currentDateCounter_old,
                            System.currentTimeMillis());
                    String id = mAllExObj.getKEY_ID();
                    String[] values = new String[]{id, mAllExObj.getKEY_DESCRIPTION(),
                            sets, reps, weight, currentTime};

                    mDataHandler.addStrengthLog(values);

                    // The sets, reps and weight typed here replace the exercise's stored values,
                    // so this form and the list rows show them next time. The row to update is
                    // found by the bean's id.
                    String[] updateAllStrVal = new String[4];
                    updateAllStrVal[0] = sets;
                    updateAllStrVal[1] = reps;
                    updateAllStrVal[2] = weight;
                    try {
                        // The fourth update value is the bean's frequency plus one, and "1" when
                        // it is empty. A null frequency throws here, is caught, and leaves "1".
                        if (!mAllExObj.getKEY_FREQUENCY().equalsIgnoreCase(""))
                            setStart = "" + (Integer.parseInt(mAllExObj.getKEY_FREQUENCY())+1);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Worked example: a frequency of "4" gives "5". A non-numeric frequency such
                    // as "abc" makes parseInt throw, the catch logs it, and "1" is used.
                    updateAllStrVal[3] = setStart;
                    String where = mAllExObj.getKEY_ID();

                    mDataHandler.updateAllStrengthTableList(updateAllStrVal, where);

                    // Offline, the diary opens at once with the entry only in the local database.
                    // Online, the move waits for a web callback.
                    if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                        addStrengthLogData(values);
                    }else{
                        mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
                    }
                } else {
                    String currentTime = AppUtility.convertTimeToDate(NT_Constants.S_F_F_currentDateCounter_old,
                            System.currentTimeMillis());

                    // A new exercise gets its id from the current time in milliseconds. The
                    // seventh value "My_Str" is stored locally only, because addStrengthLogData
                    // reads indexes 0 to 5.
                    String[] values = new String[]{getCodeID(), edtViewExDescription.getText().toString(), sets, reps, weight, currentTime, "My_Str"};
                    // The same array is written both as a log entry and, below, as a My Strength
                    // list entry.
                    mDataHandler.addStrengthLog(values);
                    // store data to My strength list
                    mDataHandler.insertMyStrengthList(values);
                    if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                        addStrengthLogData(values);
                    }else{
                        mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
                    }
                }
            }
        });

        // A picked exercise prefills every field and shows its description as a read-only label,
        // hiding the description input section. A new exercise shows that section and hides the
        // label.
        if (mAllExObj != null) {
            txtViewDescr.setText(mAllExObj.getKEY_DESCRIPTION());
            edtViewExDescription.setText(mAllExObj.getKEY_DESCRIPTION());
            edtViewSets.setText(mAllExObj.getKEY_NO_OF_SETS());
            edtViewReps.setText(mAllExObj.getKEY_REPETITION());
            edtViewWeight.setText(mAllExObj.getKEY_WEIGHT_PER_REPETITION());

            edtViewExDescription.setFocusable(false);
            edtViewExDescription.setEnabled(false);

            // make visibility gone of another layout


            layoutDescr.setVisibility(View.GONE);
            txtViewDescr.setVisibility(View.VISIBLE);
        } else {
            layoutDescr.setVisibility(View.VISIBLE);
            txtViewDescr.setVisibility(View.GONE);
        }

    }

    private String getCodeID() {
        // Two ids made within the same millisecond are equal.
        return "" + System.currentTimeMillis();
    }
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View is used so there is still a view to ask
        // for a window token; such a view's token is null.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
// insert strength

    private void addStrengthLogData(String[] data) {
        // A JSONException is only logged, so the request is still sent with whichever keys were
        // put before it.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", data[0]);
            jsonObj.put("Description", data[1]);
            jsonObj.put("No_Of_Sets", data[2]);
            jsonObj.put("Repetition", data[3]);
            jsonObj.put("Weight_Per_Repetition", data[4]);
            jsonObj.put("log_Time", data[5]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObj = new RequestObject();
        requestObj.set_context(mCurrentActivity);
        // The progress indicator shows while the post runs. The move to the diary happens in the
        // callbacks, not after the request is sent.
        requestObj.set_progressVisibility (true);
        requestObj.set_url("https://service.example/apps/WebServices2/strength_add" );
        requestObj.setJsonParams (jsonObj);
        requestObj.setOnWebServiceListener (new OnWebServiceListener () {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Add Strength Data " , "Response is : " +response);
                    // Both outcomes open the same diary screen, so the user is not told whether
                    // the post reached the server; the response is only logged.
                    if (mCurrentActivity != null) {
                        mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
                    }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d ("ERROR", "error => " + error);
                // The entry is stored locally and synced later, so the diary opens as offline.
                if (mCurrentActivity != null) {
                    mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
                }
            }
        });
        WebRequest webRequest = new WebRequest ( requestObj );
        webRequest.sendRequestForDataTransferToServer ();
    }

}
