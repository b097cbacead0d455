/*
 * Shows a user's weight-loss summary as a seven-segment wheel. Each segment image, when tapped,
 * fills one label and value pair, swaps the wheel background and records a mode number that the
 * edit button later uses to choose where to go. On create, any cached journey data is drawn
 * through handle() right away. When the network is up, an AsyncTask then fetches and parses fresh
 * data into GetResponseArray, caches the raw response and calls handle() again. Calories burned
 * and consumed are read from the local database for today's date rather than from the server.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.ralviBex.objModel.Exercise_LogBean;
import com.ralviBex.objModel.MyJourney_bean;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.AldaLorParser;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.ParseInterface;
import com.ralviBex.webService.PostMethodInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyJourneyScreenFirst extends BaseActivity {
    /**
     * Set to true just before MeAndMySurgery is started from the edit-profile dialog; nothing in
     * this class resets it.
     */
    public static boolean flagfor_edit_profile;
    AlertDialog.Builder alertbox;
    String date;
    RegistrationActivity requiredActivity;
    /**
     * Parallel to shortNameSurgery: handle() matches the server's surgery type against this array
     * and takes the short name at the same index, so "Sleeve Gastrectomy" at index 1 gives "SG".
     */
    String[] type_surgeonsNameArray = {"Gastric Bypass", "Sleeve Gastrectomy",
            "Lap Band/Realize Band", "Duodenal Switch", "Other"};

    String[] shortNameSurgery = {"GB", "SG", "LB", "DS", "Other"};
    ProgressDialog progress;
    Context ctx;
    LinearLayout baseLinearLayout_bottom;
    RelativeLayout base_LY_top;
    LinearLayout llContent;
    RelativeLayout lldesign, first_lll;
    ImageView imgViewWeight;
    ImageView imgViewTargetWeight;
    ImageView imgViewStartingWeight;
    ImageView imgViewWeightLoss;
    ImageView imgViewBMR;
    ImageView imgViewExercise;
    ImageView imgViewNutTracker;
    RelativeLayout blue_btnintent_editPfofile;
    TextView txt_name, txtxfor_result_txtnaming, txtxfor_result;
    /**
     * Starting weight minus current weight, set in handle(); it stays 0 until handle() succeeds
     * and is negative if the current weight exceeds the starting weight.
     */
    private float strweight_loss_img1;
    String currentYear = "";
    /**
     * These display strings end in " lbs" once handle() has run; before that they are empty, so a
     * tap on a segment shows empty text.
     */
    String strcurrent_weight_img = "";
    String strtarget_weight_img = "";
    String strstarting_weight_img = "";
    String strsurgery_type_img = "";
    String strdate_img = "";
    private String GetResponseForParse;
    String currentStrDay = "";
    String currentMonthSet = "";
    /**
     * Written by doInBackground on a worker thread and read by handle() on the UI thread; each
     * successful parse replaces the whole list.
     */
    private ArrayList<MyJourney_bean> GetResponseArray = null;
    boolean isRunning = false;
    // Which wheel segment is selected (1-7); decides where the edit button leads
    private int mCurrentSelectedMode = 1;


    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRunning = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        base_LY_top = (RelativeLayout) findViewById(R.id.base_LY_top);
        baseLinearLayout_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
        llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);

        lldesign = new RelativeLayout(this);
        lldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.my_journey_screen1, null);
        // The screen layout is added under llContent, so the findViewById calls below search
        // inside it.
        llContent.addView(lldesign);


        alertbox = new AlertDialog.Builder(this);
        requiredActivity = new RegistrationActivity();

        ctx = getApplicationContext();
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);


        txt_name = (TextView) llContent.findViewById(R.id.txt_name);

        txtxfor_result_txtnaming = (TextView) llContent.findViewById(R.id.txtxfor_result_txtnaming);
        txtxfor_result = (TextView) llContent.findViewById(R.id.txtxfor_result);

        imgViewWeight = (ImageView) llContent.findViewById(R.id.current_weight_img);
        imgViewTargetWeight = (ImageView) llContent.findViewById(R.id.target_weight_img);
        imgViewStartingWeight = (ImageView) llContent.findViewById(R.id.starting_weight_img);
        imgViewWeightLoss = (ImageView) llContent.findViewById(R.id.weight_loss_img1);
        imgViewBMR = (ImageView) llContent.findViewById(R.id.bmr_img);
        imgViewExercise = (ImageView) llContent.findViewById(R.id.img_exercise);
        imgViewNutTracker = (ImageView) llContent.findViewById(R.id.current_nut_img);
        first_lll = (RelativeLayout) llContent.findViewById(R.id.first_lll);
        blue_btnintent_editPfofile = (RelativeLayout) llContent.findViewById(R.id.blue_btnintent_editPfofile);

        imgViewWeight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                txtxfor_result_txtnaming.setText("Current Weight");
                txtxfor_result.setText(strcurrent_weight_img);
                first_lll.setBackgroundResource(R.drawable.wheel_1);

                mCurrentSelectedMode = 1;
            }
        });

        imgViewTargetWeight.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // getNumber drops leading zeros and spaces. If what remains starts with a
                // non-digit, the full string is shown instead: "0 lbs" strips to "lbs", so "0 lbs"
                // is kept. The isEmpty check keeps charAt(0) from running on an empty result.
                String str = getNumber(strtarget_weight_img);
                if (!str.isEmpty() && !Character.isDigit(str.charAt(0))) {
                    str = strtarget_weight_img;
                }
                txtxfor_result.setText(str);
                first_lll.setBackgroundResource(R.drawable.wheel_2);
                txtxfor_result_txtnaming.setText("Target Weight");

                mCurrentSelectedMode = 2;
            }
        });

        imgViewStartingWeight.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String str = getNumber(strstarting_weight_img);
                if (!str.isEmpty() && !Character.isDigit(str.charAt(0))) {
                    str = strstarting_weight_img;
                }
                txtxfor_result.setText(str);
                first_lll.setBackgroundResource(R.drawable.wheel_3);
                txtxfor_result_txtnaming.setText("Starting Weight");

                mCurrentSelectedMode = 3;
            }
        });

        imgViewWeightLoss.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // "##.##" gives at most two decimals and no trailing zeros: 12.5f shows "12.5" and
                // 10f shows "10".
                DecimalFormat decFormat = new DecimalFormat("##.##");
                txtxfor_result.setText(decFormat.format(strweight_loss_img1) + " lbs");
                first_lll.setBackgroundResource(R.drawable.wheel_4);
                txtxfor_result_txtnaming.setText("Weight Loss");

                mCurrentSelectedMode = 4;
            }
        });

        imgViewBMR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                first_lll.setBackgroundResource(R.drawable.wheel_5);
                txtxfor_result_txtnaming.setText("BMI");

                // Height and weight for BMI come from preferences, not from the server response.
                // An empty or rejected value becomes "0", which makes the check below show empty
                // text instead of a BMI.
                String str_height = PreferenceUtils.getUserHeight(MyJourneyScreenFirst.this);
                if (TextUtils.isEmpty(str_height) || checkValueOtherThanFloat(str_height)) {
                    str_height = "0";
                }

                String str_current_weight = PreferenceUtils.getUserCurrentWeight(MyJourneyScreenFirst.this);
                if (TextUtils.isEmpty(str_current_weight) || checkValueOtherThanFloat(str_current_weight)) {
                    str_current_weight = "0";
                }

                if (!(str_current_weight.equalsIgnoreCase("0")) && !(str_height.equalsIgnoreCase("0"))) {
                    String BMI = AppUtility.getBMI(str_current_weight, str_height);
                    txtxfor_result.setText(BMI);
                } else {
                    txtxfor_result.setText("");
                }

                mCurrentSelectedMode = 5;
            }

        });

        imgViewExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//CALORIES BURNED

                // Element 1 of getCurrentDate(0) is the date key used to look up today's exercise
                // log.
                ArrayList<Exercise_LogBean> mealListObjeList = DatabaseHandler.getDataBaseHandler(MyJourneyScreenFirst.this).getAllExerciseLog(AppUtility.getCurrentDate(0)[1]);

                txtxfor_result.setText(getExerciseCalories(mealListObjeList));
                first_lll.setBackgroundResource(R.drawable.wheel_6);
                txtxfor_result_txtnaming.setText("Calories Burned ");

                mCurrentSelectedMode = 6;
            }
        });

        imgViewNutTracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//CALORIES CONSUMED

                txtxfor_result_txtnaming.setText("Calories Consumed");
                txtxfor_result.setText(getCaloriesData(MyJourneyScreenFirst.this));
                first_lll.setBackgroundResource(R.drawable.wheel_7);

                mCurrentSelectedMode = 7;
            }
        });

        blue_btnintent_editPfofile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Modes 1, 4 and 5 open WeighMeActivity, modes 2 and 3 ask to edit the profile,
                // and modes 6 and 7 both open the nutrition tracker on its food diary module.
                if (mCurrentSelectedMode == 1 || mCurrentSelectedMode == 4 || mCurrentSelectedMode == 5) {
                    Intent intent = new Intent(MyJourneyScreenFirst.this, WeighMeActivity.class);
                    startActivity(intent);
                } else if (mCurrentSelectedMode == 2 || mCurrentSelectedMode == 3) {
                    showRegDialogPopUp("Edit Your Profile ?");
                } else if (mCurrentSelectedMode == 6) {
                    Intent intent = new Intent(MyJourneyScreenFirst.this, NutritionTrackerHome.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mCurrentSelectedMode == 7) {
                    Intent intent = new Intent(MyJourneyScreenFirst.this, NutritionTrackerHome.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Show cached data first, then refresh from the server
        GetResponseArray = CacheUtils.getMyJourneyData(ctx);
        if (GetResponseArray != null && GetResponseArray.size() > 0) {
            handle();
        }

        if (AppUtility.isConnectivityAvailable(ctx)) {
            YourAsyncTaskMyJourney myJourney = new YourAsyncTaskMyJourney();
            myJourney.execute();
        } else {
            if (GetResponseArray == null || GetResponseArray.size() == 0) {
                AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
            }
        }
    }

    /**
     * Adds up the calories burned from every entry and rounds to the nearest whole number: "120.4"
     * and "80.3" give 200.7, which returns "201". An empty list returns "0".
     */
    protected String getExerciseCalories(
            ArrayList<Exercise_LogBean> mealListObjeList) {
        float caloryCount = 0f;
        for (int foodCount = 0; foodCount < mealListObjeList.size(); foodCount++) {
            caloryCount = caloryCount
                    + Float.parseFloat(mealListObjeList.get(foodCount)
                    .getKEY_CALORIES_BURNED());
        }
        return "" + Math.round(caloryCount);
    }

    private class YourAsyncTaskMyJourney extends AsyncTask<Void, Void, Void> {
        private ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute() {
            // The blocking loading dialog appears only on a first load with nothing cached;
            // otherwise the refresh runs behind the cached view.
            if (GetResponseArray == null || GetResponseArray.size() == 0) {
                _ProgressDialog = ProgressDialog.show(MyJourneyScreenFirst.this, "", "Loading", true);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();
                // Network call on the worker thread, made with the user id held in
                // AppConstants.USER_ID.
                GetResponseForParse = postMethodInterface.myJourney(AppConstants.USER_ID);

                ParseInterface parseInterface = new AldaLorParser();
                GetResponseArray = new ArrayList<MyJourney_bean>();
                GetResponseArray = parseInterface.getMyjourneyModelParse(GetResponseForParse);

                Log.d("GetResponseForParse", GetResponseForParse);
            } catch (Exception e) {
                if (GetResponseArray == null) {
                    GetResponseArray = new ArrayList<MyJourney_bean>();
                }
                GetResponseArray.add(new MyJourney_bean());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
                _ProgressDialog.dismiss();
            }
            // This also runs after a failed request. GetResponseForParse is then empty, or still
            // holds its previous value, which is null if no request has succeeded yet.
            if (!TextUtils.isEmpty(GetResponseForParse)) {
                // Only a non-empty response overwrites the cache, so a failed refresh leaves the
                // earlier cached data in place.
                CacheUtils.setMyJourneyData(ctx, GetResponseForParse);
            }
            handle();
        }
    }

    /**
     * Reads only the first bean of GetResponseArray and fills the display fields from it. The
     * whole body is inside a try, so a null list or a bad value stops at that point, keeps the
     * fields already set and only prints the stack trace.
     */
    private void handle() {
        try {
            if (GetResponseArray.size() != 0) {
                String str_current_weight = GetResponseArray.get(0).getCurrent_weight();
                // Values that checkValueOtherThanFloat rejects, such as "NaN", "n/a", "null" or
                // any value with "-", become "0" so that the parseFloat calls below get a number.
                if (TextUtils.isEmpty(str_current_weight) || checkValueOtherThanFloat(str_current_weight)) {
                    str_current_weight = "0";
                }
                strcurrent_weight_img = str_current_weight + " lbs";


                String str_target_weight = GetResponseArray.get(0).getEndWeight();
                if (TextUtils.isEmpty(str_target_weight) || checkValueOtherThanFloat(str_target_weight)) {
                    str_target_weight = "0";
                }
                strtarget_weight_img = str_target_weight + " lbs";

                String str_starting_weight = GetResponseArray.get(0).getStartWeight();
                if (TextUtils.isEmpty(str_starting_weight) || checkValueOtherThanFloat(str_starting_weight)) {
                    str_starting_weight = "0";
                }
                strstarting_weight_img = str_starting_weight + " lbs";


                String str_fname = GetResponseArray.get(0).getName();
                if (TextUtils.isEmpty(str_fname)) {
                    // Placeholders are used so the name line never shows "null" or a lone space.
                    str_fname = "FirstName";
                }

                String str_sname = GetResponseArray.get(0).getLast_name();
                if (TextUtils.isEmpty(str_sname)) {
                    str_sname = "LastName";
                }

                txt_name.setText(str_fname + " " + str_sname);


                String str_date = GetResponseArray.get(0).getSurgery_date();
                if (TextUtils.isEmpty(str_date) || checkValueOtherThanFloat(str_date)) {
                    str_date = "";
                }

                // For example, a start of "250" and a current weight of "210" give 40.0. A value
                // that passed the checks but is still not numeric, such as "abc", throws here, so
                // the wheel is not reset to the current weight.
                strweight_loss_img1 = Float.parseFloat(str_starting_weight) - Float.parseFloat(str_current_weight);


                // Redraws the wheel on the current-weight segment with the new data.
                txtxfor_result_txtnaming.setText("Current Weight");
                txtxfor_result.setText(strcurrent_weight_img);
                first_lll.setBackgroundResource(R.drawable.wheel_1);

                // There is no break. If no name matches, strsurgery_type_img keeps its earlier
                // value, which starts as "".
                for (int i = 0; i < type_surgeonsNameArray.length; i++) {
                    if (type_surgeonsNameArray[i].equals(GetResponseArray.get(0).getSurgery_type())) {
                        strsurgery_type_img = shortNameSurgery[i];
                    }
                }

                if (!str_date.equals("")) {
                    // Expects three dash-separated parts. For "a-b-c", strdate_img becomes "b-a-c"
                    // and date becomes "c-b-a".
                    String[] splitDate = str_date.split("-");
                    currentStrDay = splitDate[0];
                    currentMonthSet = splitDate[1];
                    currentYear = splitDate[2];

                    strdate_img = currentMonthSet + "-" + currentStrDay + "-"
                            + currentYear;

                    String[] ArrayD = str_date.split("-");

                    String txtMonth_slash = ArrayD[0];
                    String txtDate_slash = ArrayD[1];
                    String itemYear = ArrayD[2];

                    date = itemYear + "-" + txtDate_slash + "-" + txtMonth_slash;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the input from the first character that is neither '0' nor a space character: "007"
     * gives "7" and " 12" gives "12". A string made only of zeros or spaces, such as "000", comes
     * back unchanged.
     */
    public static String getNumber(String input) {
        for (int i = 0; i < input.length(); i++)
            if (input.charAt(i) != '0' && !Character.isSpaceChar(input.charAt(i)))
                return input.substring(i);
        return input;
    }

    /**
     * Returns true if the value contains any listed marker. The contains checks are
     * case-sensitive, so "n/a" is caught by "/" while "abc" passes.
     */
    private boolean checkValueOtherThanFloat(String str1) {
        if (str1.contains("N") || str1.equalsIgnoreCase("NaN")
                || str1.equalsIgnoreCase(".") || str1.contains("/")
                || str1.contains("A") || str1.contains("..")
                || str1.contains("null") || str1.contains("-"))
            return true;
        else
            return false;
    }


    /**
     * "Cancel" only closes the dialog. "Ok", which is set as the negative button, opens
     * MeAndMySurgery only when online and sets flagfor_edit_profile first; otherwise it shows the
     * connectivity message. The dialog is cancelled either way.
     */
    protected void showRegDialogPopUp(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Cancel",
                        (dialog, id) -> {
                            dialog.cancel();
                        }).setCancelable(false)
                .setNegativeButton("Ok",
                        (dialog, id) -> {
                            if (AppUtility.isConnectivityAvailable(this)) {
                                flagfor_edit_profile = true;
                                Intent intent = new Intent(this, MeAndMySurgery.class);
                                startActivity(intent);
                            } else {
                                AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
                            }
                            dialog.cancel();
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }


    /**
     * Loads today's meals with the "all data" filter through a new DatabaseHandler and returns the
     * rounded total as text, or "0" if a NumberFormatException reaches this method.
     */
    public String getCaloriesData(Activity mContext) {
        ArrayList<NT_FoodBean> mealListObjeList = (new DatabaseHandler(mContext)).getMealObjList(AppUtility.getCurrentDate(0)[1], "all data");

        String calories = "0";
        try {
            calories = getcalories(mealListObjeList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return calories;
    }

    /**
     * Each food adds its calories times its item count: 150 calories with "2" items adds 300. If
     * the calories do not parse, nf_cal stays 0 and the food adds nothing. If only the count
     * fails, the calories are added once.
     */
    private String getcalories(ArrayList<NT_FoodBean> mealListObjeList) {
        float caloryCount = 0f;
        for (int foodCount = 0; foodCount < mealListObjeList.size(); foodCount++) {
            NT_FoodBean fobB = mealListObjeList.get(foodCount);
            float nf_cal = 0f;
            try {
                nf_cal = Float.parseFloat(fobB.getNf_calories());
                caloryCount = caloryCount + (nf_cal * Float.parseFloat(fobB.getNf_totalItem()));

            } catch (NumberFormatException | NullPointerException e) {
                // Fall back to a single item when the item count is not a number
                caloryCount = caloryCount + (nf_cal * 1);
                e.printStackTrace();
            }
        }

        return "" + Math.round(caloryCount);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity uses it, so that
        // Calligraphy's font handling applies to the views it inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
