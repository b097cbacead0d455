/*
 * Shows six daily food and water goal values in editable fields, keeps them in a local goal table
 * and sends them to a server. On creation the layout is added to the base activity's container.
 * The table is emptied the first time a stored preference flag is found false. Any blank or
 * unparsable row is seeded with "0", and the fields are then filled from the table. The save
 * button copies the field text into string fields and replaces any non-numeric value with "0".
 * Only when a connection is reported does it write each value locally and post all six as one JSON
 * object, with foodTitleDB tying each field to its table key and JSON key.
 */
package com.ralviBex.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aldalor.database.DatabaseHandler;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.objModel.NT_GoalBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GoalDietActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are looked up through the activity after onCreate has added the inflated layout, so
     * they are only usable once initializeGUI has run.
     */
    private EditText lean_protein_edit_text, fruits_edit_text, non_starchy_edit_text, healthFat_edittext, health_Starchy_EditText, waterEditText;
    private Button allSaveBtn;
    /**
     * These hold the text captured by saveGoalValues. checkAllValuesForValidNumber rewrites them
     * in place, and both saveInDB and updateGoalData read the rewritten values, so they must be
     * set before either runs.
     */
    private String leanProteinStr, fruitsStr, nonStarchyStr, healthyFatStr, healthStarchStr, waterStr;
    private DatabaseHandler mDataHandler;
    /**
     * Table keys in field order, from index 0 (lean protein) to index 5 (water). The same index
     * links each key to its field when reading and writing, and getGoalValuesFromDB seeds index i
     * with goal id i+1.
     */
    private String[] foodTitleDB = {"lean_protein", "fruits", "non_starchy", "healthy_fat", "health_starches", "water"};
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container comes from BaseActivity's layout, so super.onCreate must run first for
        // this lookup to find it.
        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.goal_new, null);
        baseLayout.addView(layout);
        // initializeGUI resolves its views with the activity's findViewById, which only finds them
        // after the addView above.
        initializeGUI(baseLayout);
    }

    private void initializeGUI(View layout) {
        mContext = this;
        mDataHandler = DatabaseHandler.getDataBaseHandler(this);

        lean_protein_edit_text = (EditText) findViewById(R.id.lean_protein_edit_text);
        fruits_edit_text = (EditText) findViewById(R.id.fruits_edit_text);
        non_starchy_edit_text = (EditText) findViewById(R.id.non_starchy_edit_text);
        healthFat_edittext = (EditText) findViewById(R.id.healthFat_edittext);
        health_Starchy_EditText = (EditText) findViewById(R.id.health_Starchy_EditText);
        waterEditText = (EditText) findViewById(R.id.waterEditText);

        allSaveBtn = (Button) findViewById(R.id.allSaveBtn);
        allSaveBtn.setOnClickListener(this);

        // The flag is set before the delete, so the table is wiped only on the first visit that
        // sees it false, and later visits keep saved goals.
        boolean flag = PreferenceUtils.getGoalOnce(mContext);
        if (!flag) {
            PreferenceUtils.setGoalOnce(mContext, true);
            mDataHandler.deleteGoalTable();
        }
        // This runs after the possible wipe, so an emptied table is re-seeded before the fields
        // are filled.
        getGoalValuesFromDB();
    }

    @Override
    public void onClick(View v) {
        if (v == allSaveBtn) {
            saveGoalValues();
        }
    }

    private void saveGoalValues() {
        leanProteinStr = lean_protein_edit_text.getText().toString();
        fruitsStr = fruits_edit_text.getText().toString();
        nonStarchyStr = non_starchy_edit_text.getText().toString();
        healthyFatStr = healthFat_edittext.getText().toString();
        healthStarchStr = health_Starchy_EditText.getText().toString();
        waterStr = waterEditText.getText().toString();

        // Sanitizing before the connectivity check means the local write and the request both see
        // the rewritten values; for example, a blank field becomes "0".
        checkAllValuesForValidNumber();

        // With no connection neither the table nor the server is updated, and the fields keep
        // their unsaved edits.
        if (AppUtility.isConnectivityAvailable(mContext)) {
            saveInDB();
        } else {
            AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
        }

    }

    /**
     * The local rows are written before the request. A failed request is reported to the user, but
     * the local values stay changed.
     */
    private void saveInDB() {
        // Each call pairs a key with the field captured at the same index; reordering either side
        // stores a value under the wrong goal.
        mDataHandler.setValues(foodTitleDB[0], leanProteinStr);
        mDataHandler.setValues(foodTitleDB[1], fruitsStr);
        mDataHandler.setValues(foodTitleDB[2], nonStarchyStr);
        mDataHandler.setValues(foodTitleDB[3], healthyFatStr);
        mDataHandler.setValues(foodTitleDB[4], healthStarchStr);
        mDataHandler.setValues(foodTitleDB[5], waterStr);

        updateGoalData();
    }


    /**
     * Reads each key with getValuesGoals. TextUtils.isEmpty also covers null and must be tested
     * first, because checkValueOtherThanFloat calls contains on the value. A row that is blank or
     * holds text such as "NaN" or "null" gets a new goal row with value "0" through addGoal. The
     * fields are then filled through getValues, a different lookup from the one used for the
     * checks.
     */
    private void getGoalValuesFromDB() {
        String leanProteinValue = mDataHandler.getValuesGoals(foodTitleDB[0]);
        if (TextUtils.isEmpty(leanProteinValue) || leanProteinValue.equalsIgnoreCase("") || checkValueOtherThanFloat(leanProteinValue)) {
            NT_GoalBean goalBean = new NT_GoalBean("1", foodTitleDB[0], "0");
            mDataHandler.addGoal(goalBean);
        }
        String fruitsValue = mDataHandler.getValuesGoals(foodTitleDB[1]);
        if (TextUtils.isEmpty(fruitsValue) || fruitsValue.equalsIgnoreCase("") || checkValueOtherThanFloat(fruitsValue)) {
            NT_GoalBean goalBean = new NT_GoalBean("2", foodTitleDB[1], "0");
            mDataHandler.addGoal(goalBean);
        }
        String nonStarchyValue = mDataHandler.getValuesGoals(foodTitleDB[2]);
        if (TextUtils.isEmpty(nonStarchyValue) || nonStarchyValue.equalsIgnoreCase("") || checkValueOtherThanFloat(nonStarchyValue)) {
            NT_GoalBean goalBean = new NT_GoalBean("3", foodTitleDB[2], "0");
            mDataHandler.addGoal(goalBean);
        }
        String healthyFatValue = mDataHandler.getValuesGoals(foodTitleDB[3]);
        if (TextUtils.isEmpty(healthyFatValue) || healthyFatValue.equalsIgnoreCase("") || checkValueOtherThanFloat(healthyFatValue)) {
            NT_GoalBean goalBean = new NT_GoalBean("4", foodTitleDB[3], "0");
            mDataHandler.addGoal(goalBean);
        }
        String healthStarchValue = mDataHandler.getValuesGoals(foodTitleDB[4]);
        if (TextUtils.isEmpty(healthStarchValue) || healthStarchValue.equalsIgnoreCase("") || checkValueOtherThanFloat(healthStarchValue)) {
            NT_GoalBean goalBean = new NT_GoalBean("5", foodTitleDB[4], "0");
            mDataHandler.addGoal(goalBean);
        }
        String waterValue = mDataHandler.getValuesGoals(foodTitleDB[5]);
        if (TextUtils.isEmpty(waterValue) || waterValue.equalsIgnoreCase("") || checkValueOtherThanFloat(waterValue)) {
            NT_GoalBean goalBean = new NT_GoalBean("6", foodTitleDB[5], "0");
            mDataHandler.addGoal(goalBean);
        }

        // The fields are filled only after all six checks, so any seeding happens before its key
        // is read back.
        lean_protein_edit_text.setText(mDataHandler.getValues(foodTitleDB[0]));
        fruits_edit_text.setText(mDataHandler.getValues(foodTitleDB[1]));
        non_starchy_edit_text.setText(mDataHandler.getValues(foodTitleDB[2]));
        healthFat_edittext.setText(mDataHandler.getValues(foodTitleDB[3]));
        health_Starchy_EditText.setText(mDataHandler.getValues(foodTitleDB[4]));
        waterEditText.setText(mDataHandler.getValues(foodTitleDB[5]));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Normalizes the six captured strings in place: any value isDigitCheck rejects becomes "0". So
     * "", "abc" or "1/2" are saved as "0", while "2.5" stays as typed.
     */
    private void checkAllValuesForValidNumber() {

        if (!isDigitCheck(leanProteinStr)) {
            leanProteinStr = "0";
        }
        if (!isDigitCheck(fruitsStr)) {
            fruitsStr = "0";
        }
        if (!isDigitCheck(nonStarchyStr)) {
            nonStarchyStr = "0";
        }
        if (!isDigitCheck(healthyFatStr)) {
            healthyFatStr = "0";
        }
        if (!isDigitCheck(healthStarchStr)) {
            healthStarchStr = "0";
        }
        if (!isDigitCheck(waterStr)) {
            waterStr = "0";
        }

    }

    /**
     * Returns true only when the value is non-empty, passes checkValueOtherThanFloat and is
     * accepted by Float.parseFloat. For example, "12" and "-0.5" pass. "NaN" fails on its "N" even
     * though parseFloat would take it, and "1,5" fails in the parse.
     */
    private boolean isDigitCheck(String value) {

        if (TextUtils.isEmpty(value)) {
            return false;
        } else {

            if (checkValueOtherThanFloat(value)) {
                return false;
            } else {
                try {

                    Float.parseFloat(value);
                } catch (Exception e) {
                    return false;
                }

            }
            return true;
        }

    }

    /**
     * Returns true for text such as "NaN", "null" or "1/2" by looking for an "N", "n" or "A"
     * anywhere, a lone ".", a "/", "null" or "..". Only the uppercase "A" is looked for, so a
     * lowercase "a" alone does not match here.
     */
    private boolean checkValueOtherThanFloat(String value) {
        if (value.contains("N") || value.contains("n") || value.equalsIgnoreCase(".") || value.contains("/") ||
                value.contains("A") || value.contains("null") || value.contains(".."))
            return true;

        return false;
    }


    /**
     * Sends the six sanitized strings under the same keys as foodTitleDB, so server and table
     * names agree. The object is created before any put, so it is never null when handed to the
     * request.
     */
    private void updateGoalData() {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("lean_protein", leanProteinStr);
            jsonObject.put("fruits", fruitsStr);
            jsonObject.put("non_starchy", nonStarchyStr);
            jsonObject.put("healthy_fat", healthyFatStr);
            jsonObject.put("health_starches", healthStarchStr);
            jsonObject.put("water", waterStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject obj = new RequestObject();
        obj.set_context(mContext);
        obj.set_progressVisibility(true);
        obj.set_url("https://api.example/apps/WebServices2/goal_update");
        obj.setJsonParams(jsonObject);
        // Success and failure both give the user feedback.
        obj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Get Goal Log Data ", "Response is : " + response);
                AppUtility.showDoalogPopUp(GoalDietActivity.this, "Your goals have been saved.");

            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
                AppUtility.showDoalogPopUp(GoalDietActivity.this, "Your goals could not be saved to the server. Please try again.");
            }
        });
        WebRequest exe = new WebRequest(obj);
        exe.sendRequestForDataTransferToServer();
    }


}
