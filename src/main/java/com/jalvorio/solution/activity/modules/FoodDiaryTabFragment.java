/*
 * Shows one day's diary in two tabs, switched by the two header texts. The servings tab lists six
 * food groups, the last being water, that the user steps up or down by half a serving, with water
 * and step progress circles. The other part is a meal log with breakfast, lunch, dinner, snacks,
 * water, exercise and strength sections. Each part keeps its own day offset, copied into static
 * NT_Constants fields so a rebuilt fragment reopens on the same day. Turning the offset starts an
 * AsyncTask that reads DatabaseHandler in the background and rebuilds views in onPostExecute.
 * Edits go to the local database and to web services, and deletions reload the log through
 * showData_old.
 */
package com.jalvorio.solution.activity.modules;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.customViews.LockableScrollView;
import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.R;
import com.ralviBex.objModel.Exercise_LogBean;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NewMealBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.objModel.StepCaloriesData;
import com.ralviBex.objModel.Strength_LogBean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CircleProgressBar;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for both tab headers and both pairs of day arrows, and
 * onClick tells them apart by comparing view identity.
 */
public class FoodDiaryTabFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the hosting activity in initializeGUI. showData_old later casts the same object to
     * SlideMenuDelegate, so the host must implement that interface.
     */
    private Context mContext;

    // part 1 all text view
    private TextView firstTabTextView, secondTabTextView;

    // Layouts
    private ScrollView macrosSecondFullLayout;
    /**
     * Shown when tab "1" is selected. Its sibling macrosSecondFullLayout is shown for tab "2", and
     * onClick always hides one when it shows the other.
     */
    private LockableScrollView servingsFirstFullLayout;
    /**
     * Holds the six serving rows. dataAsyncTask gives it a new layout manager and a new
     * FoodDairyAdapter on every load.
     */
    private RecyclerView foodDiaryRecylerView;

    /**
     * Static hand-off to the edit screen. A row click fills it just before moving to
     * "FOOD_EDIT_MODULE", and the bean stays referenced after this fragment is gone.
     */
    public static NT_FoodBean mFoodPassBeanObj;

    /**
     * Obtained only in showData_old, by casting mContext. Add buttons and row clicks call it, so
     * they depend on showData_old having run at least once.
     */
    private SlideMenuDelegate mSlideMenuDelegate;

    // Variables
    private String mCurrentDate = "";
    /**
     * Offset passed to AppUtility.getCurrentDate for the servings part. onClick keeps it between
     * -59 and 1 inclusive and mirrors it into NT_Constants.S_F_F_currentDateCounter.
     */
    private int currentDateCounter = 0;
    /**
     * Shared by the plus and minus handlers of every row. Each click reloads it from the database
     * before changing it, so a stale value from another row is never carried over.
     */
    private float mSelectedServingValue = 0.0f;
    /**
     * Goal strings for the six groups, read once in initializeGUI in foodTitleDB order. Index 5 is
     * the water goal used for the water circle.
     */
    private ArrayList<String> myGoalList;
    /**
     * Replaced by the servingList of each dataAsyncTask run. onBindViewHolder reads it by row
     * position, so it must hold six entries in foodTitleDB order.
     */
    private ArrayList<Float> myTotalServingList;
    /**
     * Scratch result of the last showServingsInFraction call. Every bind and every click
     * overwrites it before reading it.
     */
    private String[] myFractionValue;
    /**
     * Display labels for the adapter rows. The length of this array, six, is the adapter's item
     * count, and the last index is the water row.
     */
    private String[] foodTitle = {"Lean Protein (oz)", "Fruits (servings)", "Non-Starchy Vegetables (servings)",
            "Healthy Fat (servings)*", "Healthy Starches (servings)*", "Water (Cups)"};
    /**
     * Database keys matched to foodTitle by index. Goals, daily totals and server updates all use
     * the key at the same position.
     */
    private String[] foodTitleDB = {"lean_protein", "fruits", "non_starchy", "healthy_fat", "health_starches", "water"};

    // part 2
    private TextView txtViewHeader, txtViewWater, txtViewFractionWater, txtViewUnitWater, txtViewSteps;
    /**
     * Arrows for the servings part. The arrows for the log part are the _old fields below.
     */
    private ImageView btnViewLeft, btnViewRight;
    /**
     * Circles filled by setGoalProgress from the day's water total and step count.
     */
    private CircleProgressBar waterProgress, stepsProgress;
    /**
     * Goal strings for the two circles, with "0" meaning no goal. goalWaterStr comes from
     * myGoalList in dataAsyncTask, and goalStepsStr comes from the server reply.
     */
    private String goalStepsStr = "0", goalWaterStr = "0";

    // part 3 old food loging system
    private ImageView btnViewLeft_old, btnViewRight_old;
    /**
     * txtViewFood shows total food calories, txtVeiwExercise shows exercise plus step calories,
     * and txtViewNoFood appears only when every log section is empty.
     */
    private TextView txtViewHeader_old, txtViewFood, txtVeiwExercise, txtViewNoFood;
    /**
     * Row containers for the seven log sections. dataAsyncTask_old clears all of them before
     * refilling, so repeated loads do not stack rows.
     */
    private LinearLayout llView_Breakfast, llView_Lunch, llView_Dinner, llView_Snacks, llView_Water, llView_Exercise, llView_Strength;
    /**
     * Section wrappers, made visible when a section has entries.
     */
    private RelativeLayout rlView_Breakfast, rlView_Lunch, rlView_Dinner, rlView_Snacks, rlView_Water, rlView_Exercise, rlView_Strength;
    /**
     * Per-section calorie captions. The strength caption shows an entry count instead of calories.
     */
    private TextView txtViewBreakFastCal, txtViewLunchCal, txtViewDinnerCal, txtViewSnacksCal, txtViewExercise, txtViewStrength;

    /**
     * Shared database handler, taken from DatabaseHandler.getDataBaseHandler with the activity
     * context.
     */
    private DatabaseHandler mDataHandler;
    /**
     * Reset to 0 at the start of each log load.
     */
    private float mFood;
    /**
     * Sum of logged exercise calories for the log day. calculateCaloriesBurnForThisDate adds it to
     * the day's step calories.
     */
    private float mExercise;
    /**
     * Food calorie total for the log day, produced by getCalories and shown in txtViewFood.
     */
    private String TotalCaloriesStr;

    /**
     * A minus step is accepted at or above this bound. A plus step must land strictly above it.
     */
    private int minServingsValue = 0;
    /**
     * Reassigned on every click: 300 for the water row and 100 for the other rows. A step must
     * land strictly below it.
     */
    private int maxServingsValue = 100;

    // part 3

    private String mCurrentDate_old = "";

    /**
     * Offset for the log part, kept within -59 to 1 by onClick. addFoodLayout stores it in
     * NT_Constants before leaving, so returning reopens the same day.
     */
    private int currentDateCounter_old = 0;
    /**
     * Toggled by each section's delete button. When true, delete buttons show and a food row tap
     * deletes the entry instead of opening it. Turning the day resets it to false.
     */
    private boolean isInEditMode = false;

    /**
     * Only inflates and wires the view. Data loading waits for onActivityCreated, where the
     * activity context and views are both ready.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.food_diary_tabs, container, false);
        initializeGUI(rootView);
        return rootView;
    }

    /**
     * Binds every view, registers click listeners, reads the six goals and starts the server step
     * refresh. It finishes by clicking the saved tab so the visible layout matches the stored
     * choice.
     */
    private void initializeGUI(View view) {
        // Records an analytics event each time the view is built.
        FlurryAgent.logEvent("Food Log Information");
        // The activity is kept as the context for dialogs, database access and the delegate cast.
        mContext = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        firstTabTextView = view.findViewById(R.id.firstTabTextView);
        secondTabTextView = view.findViewById(R.id.secondTabTextView);

        servingsFirstFullLayout = view.findViewById(R.id.servingsFirstFullLayout);
        macrosSecondFullLayout = view.findViewById(R.id.macrosSecondFullLayout);
        foodDiaryRecylerView = view.findViewById(R.id.foodDiaryRecylerView);

        // part 2
        btnViewLeft = view.findViewById(R.id.nut_food_diary_leftBtn1);
        btnViewRight = view.findViewById(R.id.nut_food_diary_rightBtn1);
        txtViewHeader = view.findViewById(R.id.nut_food_diary_headerTxt);
        waterProgress = view.findViewById(R.id.waterProgress);
        txtViewWater = view.findViewById(R.id.txtViewWater);
        txtViewFractionWater = view.findViewById(R.id.txtViewFractionWater);
        txtViewUnitWater = view.findViewById(R.id.txtViewUnitWater);
        stepsProgress = view.findViewById(R.id.stepsProgress);
        txtViewSteps = view.findViewById(R.id.txtViewSteps);

        // part 3
        btnViewLeft_old = view.findViewById(R.id.nut_food_diary_leftBtn1_old);
        btnViewRight_old = view.findViewById(R.id.nut_food_diary_rightBtn1_old);
        txtViewHeader_old = view.findViewById(R.id.nut_food_diary_headerTxt_old);
        txtViewFood = view.findViewById(R.id.nut_food_diary_goalTxt22);
        txtVeiwExercise = view.findViewById(R.id.nut_food_diary_exerciseTxt32);
        txtViewNoFood = view.findViewById(R.id.nut_food_diary_txtNoFood);
        rlView_Breakfast = view.findViewById(R.id.nut_food_diary_rl1);
        llView_Breakfast = view.findViewById(R.id.nut_food_diary_ll1);
        txtViewBreakFastCal = view.findViewById(R.id.nut_food_diary_BreakfastCalInfo);
        llView_Lunch = view.findViewById(R.id.nut_food_diary_ll2);
        llView_Dinner = view.findViewById(R.id.nut_food_diary_ll3);
        llView_Snacks = view.findViewById(R.id.nut_food_diary_ll4);
        llView_Water = view.findViewById(R.id.nut_food_diary_ll5);
        llView_Exercise = view.findViewById(R.id.nut_food_diary_ll6);
        llView_Strength = view.findViewById(R.id.nut_food_diary_ll7);
        rlView_Lunch = view.findViewById(R.id.nut_food_diary_rl2);
        rlView_Dinner = view.findViewById(R.id.nut_food_diary_rl3);
        rlView_Snacks = view.findViewById(R.id.nut_food_diary_rl4);
        rlView_Water = view.findViewById(R.id.nut_food_diary_rl5);
        rlView_Exercise = view.findViewById(R.id.nut_food_diary_rl6);
        rlView_Strength = view.findViewById(R.id.nut_food_diary_rl7);
        txtViewLunchCal = view.findViewById(R.id.nut_food_diary_LunchCalInfo);
        txtViewDinnerCal = view.findViewById(R.id.nut_food_diary_DinnerCalInfo);
        txtViewSnacksCal = view.findViewById(R.id.nut_food_diary_SnackCalInfo);
        txtViewExercise = view.findViewById(R.id.nut_food_diary_ExerciseInfo);
        txtViewStrength = view.findViewById(R.id.nut_food_diary_StrengthInfo);

        // part 3
        firstTabTextView.setOnClickListener(this);
        secondTabTextView.setOnClickListener(this);
        btnViewLeft.setOnClickListener(this);
        btnViewRight.setOnClickListener(this);
        btnViewLeft_old.setOnClickListener(this);
        btnViewRight_old.setOnClickListener(this);
        // Both lists are created before the goals are added. myTotalServingList stays empty until
        // the first dataAsyncTask finishes.
        myGoalList = new ArrayList<>();
        myTotalServingList = new ArrayList<>();

        // Goals are read only here, so a goal changed elsewhere shows up only when this view is
        // rebuilt.
        myGoalList.add(mDataHandler.getValues(foodTitleDB[0]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[1]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[2]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[3]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[4]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[5]));
        // The step and calorie refresh is sent only when connectivity is available. Offline, a
        // dialog appears, and the local servings still load from onActivityCreated.
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendDailyCaloriesBurnedRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }
        // default click tab
        if (PreferenceUtils.getTabSelected(mContext).equalsIgnoreCase("1")) {
            firstTabTextView.performClick();
        } else {
            secondTabTextView.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        // A tab click sets the selected state, swaps both backgrounds, swaps which layout is
        // visible, and stores the tab number for the next visit.
        if (v == firstTabTextView) {
            firstTabTextView.setSelected(true);
            secondTabTextView.setSelected(false);
            firstTabTextView.setBackgroundResource(R.drawable.tab_first_rect);
            secondTabTextView.setBackgroundResource(R.drawable.tab_second_not_selected_rect);

            macrosSecondFullLayout.setVisibility(View.GONE);
            servingsFirstFullLayout.setVisibility(View.VISIBLE);
            // Stored as the string "1" or "2", the same form initializeGUI compares against.
            PreferenceUtils.setTabSelected(mContext, "1");

        } else if (v == secondTabTextView) {
            firstTabTextView.setSelected(false);
            secondTabTextView.setSelected(true);
            firstTabTextView.setBackgroundResource(R.drawable.tab_food_white_rect_left_round);
            secondTabTextView.setBackgroundResource(R.drawable.tab_food_rect_red_right_round);

            servingsFirstFullLayout.setVisibility(View.GONE);
            macrosSecondFullLayout.setVisibility(View.VISIBLE);
            PreferenceUtils.setTabSelected(mContext, "2");

        } else if (v == btnViewLeft) {
            // The counter is changed first and checked after. Pressing left at -59 gives -60,
            // fails the range test and is undone, so the day and header stay put.
            currentDateCounter--;
            if (currentDateCounter > -60 && currentDateCounter < 2) {
                // The static copy lets showData restore this day when the fragment is recreated.
                NT_Constants.S_F_F_currentDateCounter = currentDateCounter;
                // Index 0 of the result is the header text, and index 1 is the date key used for
                // every database query.
                String stringsStr[] = AppUtility.getCurrentDate(currentDateCounter);
                updateHeader(stringsStr[0]);
                mCurrentDate = stringsStr[1];
                // A fresh task is needed for every load, because an AsyncTask instance can run
                // only once.
                dataAsyncTask dataTask1 = new dataAsyncTask();
                dataTask1.execute();
            } else {
                currentDateCounter++;
            }
        } else if (v == btnViewRight) {
            // Mirror of the left arrow. Pressing right at offset 1 gives 2, fails the range test
            // and is undone.
            currentDateCounter++;
            if (currentDateCounter > -60 && currentDateCounter < 2) {
                NT_Constants.S_F_F_currentDateCounter = currentDateCounter;
                String stringsStr[] = AppUtility.getCurrentDate(currentDateCounter);
                updateHeader(stringsStr[0]);
                mCurrentDate = stringsStr[1];
                dataAsyncTask dataTask1 = new dataAsyncTask();
                dataTask1.execute();
            } else {
                currentDateCounter--;
            }
        } else if (v == btnViewLeft_old) {
            // Day changes leave edit mode, so the new day's rows are drawn without delete buttons.
            isInEditMode = false;
            currentDateCounter_old--;
            if (currentDateCounter_old > -60 && currentDateCounter_old < 2) {
                NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter_old;
                String stringsStr[] = AppUtility.getCurrentDate(currentDateCounter_old);
                updateHeader_old(stringsStr[0]);
                mCurrentDate_old = stringsStr[1];
                dataAsyncTask_old dataTask1 = new dataAsyncTask_old();
                dataTask1.execute();
            } else {
                currentDateCounter_old++;
            }
        } else if (v == btnViewRight_old) {
            isInEditMode = false;
            currentDateCounter_old++;
            if (currentDateCounter_old > -60 && currentDateCounter_old < 2) {
                NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter_old;
                String stringsStr[] = AppUtility.getCurrentDate(currentDateCounter_old);
                updateHeader_old(stringsStr[0]);
                mCurrentDate_old = stringsStr[1];
                dataAsyncTask_old dataTask1 = new dataAsyncTask_old();
                dataTask1.execute();
            } else {
                currentDateCounter_old--;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Both parts load here after the view is built. The servings part may load a second time
        // when the server step reply arrives.
        super.onActivityCreated(savedInstanceState);
        showData();
        showData_old();
    }

    private void showData() {
        // The offset is restored from the static copy, so a recreated fragment shows the last
        // chosen day.
        currentDateCounter = NT_Constants.S_F_F_currentDateCounter;

        try {
            String stringsStr[] = AppUtility.getCurrentDate(currentDateCounter);
            updateHeader(stringsStr[0]);
            mCurrentDate = stringsStr[1];

            dataAsyncTask dataTask1 = new dataAsyncTask();
            dataTask1.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showData_old() {
        // Same restore as showData, for the log part's own offset.
        currentDateCounter_old = NT_Constants.S_F_F_currentDateCounter_old;

        try {
            String stringsStr[] = AppUtility.getCurrentDate(currentDateCounter_old);
            updateHeader_old(stringsStr[0]);
            mCurrentDate_old = stringsStr[1];

            dataAsyncTask_old dataTask1 = new dataAsyncTask_old();
            dataTask1.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast sits outside the try, so a host that does not implement SlideMenuDelegate makes
        // this throw. Row clicks and add buttons use the field set here.
        mSlideMenuDelegate = (SlideMenuDelegate) mContext;
    }

    /**
     * Splits a serving count into its whole part and the digits after the point. For example, 2.5f
     * gives {"2","5"}, 3.0f gives {"3","0"}, and 0, negative or NaN give {"0","0"}. Callers test
     * only for "0" and "5" in the second slot, so any other nonzero fraction, such as 2.25, is
     * shown as 2½.
     */
    private String[] showServingsInFraction(float value) {
        String strArr[] = new String[2];
        String str = String.valueOf(value);
        // Text caught by checkValueOtherThanFloat, such as "NaN" or anything with a minus sign, is
        // replaced by "0" before splitting.
        if (TextUtils.isEmpty(str) || checkValueOtherThanFloat(str)) {
            str = "0";
        }
        if (value > 0.0f) {
            if (str.contains(".")) {
                // split takes a regex, so the dot is escaped to split on a literal point.
                String arr[] = str.split("\\.");
                if (arr.length > 0) {
                    strArr[0] = arr[0];
                    if (arr.length > 1) {
                        strArr[1] = arr[1];
                    } else {
                        strArr[1] = "0";

                    }
                } else {
                    strArr[0] = str;
                    strArr[1] = "0";
                }
            } else {
                strArr[0] = str;
                strArr[1] = "0";
            }
        } else {
            strArr[0] = "0";
            strArr[1] = "0";
        }
        return strArr;
    }

    /**
     * Writes a water total into the circle's three texts. 0 shows "0", 3.0 shows "3", 0.5 shows
     * only "½", and 2.5 shows "2" and "½". The unit is " Cups" only above 1, so 1.0 and 0.5 both
     * read " Cup".
     */
    private void setWaterValueInCircle(float value) {
        String cup_string = " Cup";
        if (value > 1) {
            cup_string = " Cups";
        }
        myFractionValue = showServingsInFraction(value);
        if (myFractionValue[0].equalsIgnoreCase("0") &&
                myFractionValue[1].equalsIgnoreCase("0")) {
            txtViewWater.setText("0");
            txtViewFractionWater.setText("");
            txtViewUnitWater.setText(cup_string);

        } else if (myFractionValue[1].equalsIgnoreCase("0")) {
            txtViewWater.setText(myFractionValue[0]);
            txtViewFractionWater.setText("");
            txtViewUnitWater.setText(cup_string);

        } else if (myFractionValue[0].equalsIgnoreCase("0") &&
                myFractionValue[1].equalsIgnoreCase("5")) {
            txtViewWater.setText("");
            txtViewFractionWater.setText("\u00bd");
            txtViewUnitWater.setText(cup_string);

        } else {
            txtViewWater.setText(myFractionValue[0]);
            txtViewFractionWater.setText("\u00bd");
            txtViewUnitWater.setText(cup_string);
        }
    }

    /**
     * Loads the servings part for mCurrentDate. The six group totals and the step count are read
     * in the background. Then the list is published to the adapter and both circles are redrawn on
     * the main thread.
     */
    private class dataAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog _ProgressDialog;
        float waterConsumed = 0f;
        int stepsForDay = 0;
        /**
         * Recreated in onPreExecute, so each run hands a list of its own to myTotalServingList.
         */
        ArrayList<Float> servingList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // A blocking "Loading.." dialog covers the screen until onPostExecute dismisses it.
            _ProgressDialog = ProgressDialog.show(mContext, "", "Loading..", true);
            servingList = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The order must follow foodTitleDB, because the adapter reads by row position and
                // water is taken from index 5.
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[0]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[1]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[2]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[3]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[4]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[5]));

                // Index 5 is the water key, so the water circle reuses the same daily total as the
                // water row.
                waterConsumed = servingList.get(5);

                goalWaterStr = myGoalList.get(5);
                // Empty or flagged goal text becomes "0", which setGoalProgress treats as no goal.
                if (TextUtils.isEmpty(goalWaterStr) || checkValueOtherThanFloat(goalWaterStr)) {
                    goalWaterStr = "0";
                }

                // Read from the step table that sendDailyCaloriesBurnedRequestToServer refills.
                // Before that reply arrives, this shows what was stored earlier.
                stepsForDay = getStepsForThisDateFromDB();

            } catch (Exception e) {
                // On failure, the fields keep the values gathered so far, and onPostExecute still
                // runs with them.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed before the rebuild, so it is closed even if the rebuild
            // throws.
            _ProgressDialog.dismiss();
            try {
                // The adapter reads myTotalServingList, so the list must be published before the
                // adapter is attached.
                myTotalServingList = servingList;
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                foodDiaryRecylerView.setLayoutManager(layoutManager);
                // A new adapter per load makes every row rebind from the fresh totals.
                FoodDairyAdapter dairyAdapter_ = new FoodDairyAdapter(mContext);
                foodDiaryRecylerView.setAdapter(dairyAdapter_);

                setWaterValueInCircle(waterConsumed);
                setGoalProgress(waterConsumed, waterProgress, goalWaterStr);

                txtViewSteps.setText(stepsForDay + "");
                // Step progress uses goalStepsStr, which stays "0" until the server reply supplies
                // a goal.
                setGoalProgress(stepsForDay, stepsProgress, goalStepsStr);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves six fixed rows, one per food group. Labels, goals and totals come from the fragment's
     * fields by position. Each row's plus and minus buttons change that group's stored total for
     * mCurrentDate by 0.5.
     */
    private class FoodDairyAdapter extends RecyclerView.Adapter<FoodDairyAdapter.MyViewHolder> {
        Context context;

        FoodDairyAdapter(Context ctx) {
            context = ctx;
        }

        /**
         * Caches the row's label, whole and fraction texts, goal text, the two button areas, and
         * the bottom divider.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView FoodTitle, servingsValueTextView, fractionValueTextView, goalValueTextView;
            RelativeLayout plusButtonLayout, minusButtonLayout;
            View bottom_view_line;

            MyViewHolder(View v) {
                super(v);
                FoodTitle = v.findViewById(R.id.FoodTitle);
                servingsValueTextView = v.findViewById(R.id.servingsValueTextView);
                fractionValueTextView = v.findViewById(R.id.fractionValueTextView);
                goalValueTextView = v.findViewById(R.id.goalValueTextView);
                plusButtonLayout = v.findViewById(R.id.plusButtonLayout);
                minusButtonLayout = v.findViewById(R.id.minusButtonLayout);
                bottom_view_line = v.findViewById(R.id.bottom_view_line);
            }
        }

        @Override
        public FoodDairyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_food_diary, parent, false);
            return new FoodDairyAdapter.MyViewHolder(vw);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The position is stored in the tags so the click handlers can recover the row index
            // from the clicked view.
            holder.itemView.setTag(position);
            holder.minusButtonLayout.setTag(position);
            holder.plusButtonLayout.setTag(position);

            holder.FoodTitle.setText(foodTitle[position]);
            // The goal string is shown as stored, without any check.
            holder.goalValueTextView.setText(myGoalList.get(position));

            // The whole and fraction parts are shown in two texts, using the same four cases as
            // setWaterValueInCircle.
            float value = myTotalServingList.get(position);
            myFractionValue = showServingsInFraction(value);
            if (myFractionValue[0].equalsIgnoreCase("0") &&
                    myFractionValue[1].equalsIgnoreCase("0")) {
                holder.servingsValueTextView.setText("0");
                holder.fractionValueTextView.setText("");
            } else if (myFractionValue[1].equalsIgnoreCase("0")) {
                holder.servingsValueTextView.setText(myFractionValue[0]);
                holder.fractionValueTextView.setText("");
            } else if (myFractionValue[0].equalsIgnoreCase("0") &&
                    myFractionValue[1].equalsIgnoreCase("5")) {
                holder.servingsValueTextView.setText("");
                holder.fractionValueTextView.setText("\u00bd");
            } else {
                holder.servingsValueTextView.setText(myFractionValue[0]);
                holder.fractionValueTextView.setText("\u00bd");
            }

            // Minus reads the stored total from the database rather than the row text, then
            // subtracts 0.5. It keeps the result only if it is at least 0 and below the row
            // maximum. From 0.5 it accepts 0; from 0 it gets -0.5, which is rejected, and nothing
            // changes.
            holder.minusButtonLayout.setOnClickListener(view -> {
                int pos = (int) view.getTag();
                mSelectedServingValue = mDataHandler.getOneServingOnlyForDayNew(mCurrentDate,
                        foodTitleDB[position]);
                // The water row allows totals up to 299.5, and the other rows up to 99.5.
                if (position == 5) {
                    maxServingsValue = 300;
                } else {
                    maxServingsValue = 100;
                }
                mSelectedServingValue = mSelectedServingValue - (float) 0.5;
                if ((mSelectedServingValue >= minServingsValue) && (mSelectedServingValue < maxServingsValue)) {
                    myFractionValue = showServingsInFraction(mSelectedServingValue);
                    if (myFractionValue[0].equalsIgnoreCase("0") &&
                            myFractionValue[1].equalsIgnoreCase("0")) {
                        holder.servingsValueTextView.setText("0");
                        holder.fractionValueTextView.setText("");
                    } else if (myFractionValue[1].equalsIgnoreCase("0")) {
                        holder.servingsValueTextView.setText(myFractionValue[0]);
                        holder.fractionValueTextView.setText("");
                    } else if (myFractionValue[0].equalsIgnoreCase("0") &&
                            myFractionValue[1].equalsIgnoreCase("5")) {
                        holder.servingsValueTextView.setText("");
                        holder.fractionValueTextView.setText("\u00bd");
                    } else {
                        holder.servingsValueTextView.setText(myFractionValue[0]);
                        holder.fractionValueTextView.setText("\u00bd");
                    }
                    // The database key comes from the view tag, which onBindViewHolder set to this
                    // row's position.
                    String food_title_db = foodTitleDB[pos];

                    // With no connectivity, the row text still shows the new value, but neither
                    // the server nor the local database is written. The next click re-reads the
                    // unchanged stored total.
                    if (AppUtility.isConnectivityAvailable(mContext)) {

                        // The server flag is "1" when this date and group already have a row, so
                        // it is updated. "0" marks a first entry, and the local row is inserted to
                        // match.
                        if (mDataHandler.isFoodServingsLoggedAlready(mCurrentDate, food_title_db)) {
                            addFoodServingsToServerTask(mCurrentDate, foodTitleDB[pos],
                                    mSelectedServingValue + "", "1");
                            mDataHandler.updateTotalServings(mSelectedServingValue + "", mCurrentDate, food_title_db);
                        } else {
                            addFoodServingsToServerTask(mCurrentDate, foodTitleDB[pos],
                                    mSelectedServingValue + "", "0");
                            mDataHandler.insertServingsMeal(new NewMealBean("", mCurrentDate,
                                    food_title_db, mSelectedServingValue + ""));
                        }

                        // Only the water row also redraws the water circle, since that circle
                        // shows the same total.
                        if (pos == 5) {
                            setWaterValueInCircle(mSelectedServingValue);
                            setGoalProgress(mSelectedServingValue, waterProgress, goalWaterStr);
                        }
                    }

                } else {
                    // A rejected step is undone on the shared field. The next click reloads it
                    // from the database anyway.
                    mSelectedServingValue = mSelectedServingValue + (float) 0.5;
                }
            });
            // Plus mirrors minus, but the lower test is strict. From 0 it accepts 0.5; on a
            // non-water row, 99.5 goes to 100, which is not below 100, so it is rejected.
            holder.plusButtonLayout.setOnClickListener(view -> {
                int pos = (int) view.getTag();
                mSelectedServingValue = mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[position]);
                if (position == 5) {
                    maxServingsValue = 300;
                } else {
                    maxServingsValue = 100;
                }
                mSelectedServingValue = mSelectedServingValue + (float) 0.5;
                if ((mSelectedServingValue > minServingsValue) && (mSelectedServingValue < maxServingsValue)) {
                    myFractionValue = showServingsInFraction(mSelectedServingValue);
                    if (myFractionValue[0].equalsIgnoreCase("0") &&
                            myFractionValue[1].equalsIgnoreCase("0")) {
                        holder.servingsValueTextView.setText("0");
                        holder.fractionValueTextView.setText("");
                    } else if (myFractionValue[1].equalsIgnoreCase("0")) {
                        holder.servingsValueTextView.setText(myFractionValue[0]);
                        holder.fractionValueTextView.setText("");
                    } else if (myFractionValue[0].equalsIgnoreCase("0") &&
                            myFractionValue[1].equalsIgnoreCase("5")) {
                        holder.servingsValueTextView.setText("");
                        holder.fractionValueTextView.setText("\u00bd");
                    } else {
                        holder.servingsValueTextView.setText(myFractionValue[0]);
                        holder.fractionValueTextView.setText("\u00bd");
                    }

                    String food_title_db = foodTitleDB[pos];

                    if (AppUtility.isConnectivityAvailable(mContext)) {

                        if (mDataHandler.isFoodServingsLoggedAlready(mCurrentDate, food_title_db)) {
                            addFoodServingsToServerTask(mCurrentDate, foodTitleDB[pos],
                                    mSelectedServingValue + "", "1");
                            mDataHandler.updateTotalServings(mSelectedServingValue + "", mCurrentDate, food_title_db);
                        } else {
                            addFoodServingsToServerTask(mCurrentDate, foodTitleDB[pos],
                                    mSelectedServingValue + "", "0");
                            mDataHandler.insertServingsMeal(new NewMealBean("", mCurrentDate,
                                    food_title_db, mSelectedServingValue + ""));
                        }

                        if (pos == 5) {
                            setWaterValueInCircle(mSelectedServingValue);
                            setGoalProgress(mSelectedServingValue, waterProgress, goalWaterStr);
                        }
                    }

                } else {
                    mSelectedServingValue = mSelectedServingValue - (float) 0.5;
                }
            });
            // The last row, water, has no bottom divider.
            if (position == foodTitle.length - 1) {
                holder.bottom_view_line.setVisibility(View.GONE);
            } else {
                holder.bottom_view_line.setVisibility(View.VISIBLE);
            }
            // The row just above water gets a 3-pixel dark divider, and the other rows get a
            // 1-pixel light one. Layout-param heights are in pixels, not dp.
            if (position == foodTitle.length - 2) {
                holder.bottom_view_line.setBackgroundColor(Color.parseColor("#515151"));
                holder.bottom_view_line.getLayoutParams().height = 3;
            } else {
                holder.bottom_view_line.setBackgroundColor(Color.parseColor("#bfbfbf"));
                holder.bottom_view_line.getLayoutParams().height = 1;
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Always six rows, one per foodTitle entry, whatever myTotalServingList holds.
            return foodTitle.length;
        }
    }

    // this function call to server Task
    private void addFoodServingsToServerTask(String date, String foodGroupTitle, String totalServings,
                                             String add_update_check) {
        // Sends one group's new total to the server. The body carries the user id from
        // preferences, a fixed clinic_id, the date key, the group key, the total as text and the
        // add flag. The reply is only logged, so the local database is not rolled back if the
        // request fails.
        JSONObject myJsonObject = new JSONObject();
        try {
            myJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            myJsonObject.put("clinic_id", "56");
            myJsonObject.put("date", date);
            myJsonObject.put("food_group_title", foodGroupTitle);
            myJsonObject.put("total_servings", totalServings);
            myJsonObject.put("add", add_update_check);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject myRequestObject = new RequestObject();
        myRequestObject.set_context(getActivity());
        // A progress indicator is requested while this update is in flight.
        myRequestObject.set_progressVisibility(true);
        myRequestObject.set_url("https://apps.mealdiary.example/apps/WebServices2/meal_servings_log");
        myRequestObject.setJsonParams(myJsonObject);
        myRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
                try {
                    // The reply is logged only while the fragment is attached to an activity.
                    if (getActivity() != null) {
                        Log.d("Web_Response", responseString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorString) {
                Log.d("ERROR", "error => " + errorString);
            }
        });

        WebRequest myWebReq = new WebRequest(myRequestObject);
        myWebReq.sendRequestToServer();
    }

    /**
     * Asks the server for this user's daily step and calorie records and step goal. The user id
     * comes from AppConstants.USER_ID rather than preferences. The local step table is replaced
     * with the reply, and then the servings part is reloaded so the step circle uses the new data.
     */
    private void sendDailyCaloriesBurnedRequestToServer() {
        JSONObject myJsonObject = new JSONObject();
        try {
            myJsonObject.put("clinic_id", "56");
            myJsonObject.put("user_id", AppConstants.USER_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject myRequestObject = new RequestObject();
        myRequestObject.set_context(getActivity());
        // No progress indicator is requested, since this refresh runs in the background when the
        // screen opens.
        myRequestObject.set_progressVisibility(false);
        myRequestObject.set_url("https://apps.mealdiary.example/apps/WebServices2/user_calories");
        myRequestObject.setJsonParams(myJsonObject);
        myRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {

                Log.d("Web_Response", responseString);

                if (responseString != null) {
                    try {
                        JSONObject outerMostResObj = new JSONObject(responseString);

                        // The reply must have a "response" object holding the step array. If
                        // either is missing, parsing stops before the table is touched.
                        JSONObject responseObj = outerMostResObj.getJSONObject("response");
                        JSONArray dataString = responseObj.getJSONArray("FitbitStep");
                        // The table is cleared once the step array is present. If parsing then
                        // fails, the table keeps only the rows inserted before the failure.
                        mDataHandler.deleteStepCaloriesTable();
                        // The goal is optional. Without it, goalStepsStr keeps its earlier value,
                        // and bad text becomes "0".
                        if (responseObj.has("goal")) {
                            goalStepsStr = responseObj.getString("goal");
                            if (TextUtils.isEmpty(goalStepsStr) || checkValueOtherThanFloat(goalStepsStr)) {
                                goalStepsStr = "0";
                            }
                        }
                        // Each entry needs "calories" and "step_date". "step" is optional, so an
                        // entry without it is stored with no step value.
                        for (int i = 0; i < dataString.length(); i++) {
                            StepCaloriesData mStepCalories = new StepCaloriesData();
                            JSONObject data = dataString.getJSONObject(i);
                            mStepCalories.setCaloriesBurnData(data.getString("calories"));
                            mStepCalories.setDate(data.getString("step_date"));
                            if (data.has("step")) {
                                mStepCalories.setStepsData(data.getString("step"));
                            }
                            mDataHandler.insertStepsCaloriesData(mStepCalories);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reload runs after any parse result, provided the fragment is still
                    // attached, so the servings part always redraws after a reply.
                    if (getActivity() != null) {
                        new dataAsyncTask().execute();
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String errorString) {
                Log.d("ERROR", "error => " + errorString);
            }
        });
        WebRequest myWebReq = new WebRequest(myRequestObject);
        myWebReq.sendRequestToServer();
    }

    /**
     * Fills a circle with value ×100 ÷ goal, rounded to a whole percent. For example, 3 cups
     * against goal "8" gives 300 ÷ 8 = 37.5, shown as 38 in the dark colour. Zero progress stays
     * grey. With goal "0", the raw value is shown in grey. Goal text that fails to parse leaves
     * progress 0.
     */
    private void setGoalProgress(float valueReadyForProgress, CircleProgressBar objectOfProgressBar, String goalStr) {
        // The circle is reset to 0 and grey first, so each call starts from an empty state.
        objectOfProgressBar.setProgressWithAnimation(0);
        objectOfProgressBar.setColor(Color.parseColor("#cfcfcf"));
        if (TextUtils.isEmpty(goalStr) && goalStr.equalsIgnoreCase("null")) {
            objectOfProgressBar.setProgressWithAnimation(0);
            objectOfProgressBar.setColor(Color.parseColor("#cfcfcf"));
        } else {
            if (!goalStr.equalsIgnoreCase("0")) {

                float percentage = (valueReadyForProgress * 100);

                int progress_float = 0;
                try {
                    // Float.parseFloat throws on text it cannot read. The catch then leaves
                    // progress_float at 0, which selects grey.
                    progress_float = Math.round(percentage / Float.parseFloat(goalStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (progress_float > 0) {
                    objectOfProgressBar.setColor(Color.parseColor("#5b0d0d"));
                } else {
                    objectOfProgressBar.setColor(Color.parseColor("#cfcfcf"));
                }

                objectOfProgressBar.setProgressWithAnimation(progress_float);

            } else {

                // With no goal, the raw value is passed as the progress, so the circle shows the
                // count itself rather than a percentage.
                objectOfProgressBar.setProgressWithAnimation(valueReadyForProgress);
                objectOfProgressBar.setColor(Color.parseColor("#cfcfcf"));
            }
        }
        // The track colour is set on every call, directly on the bar's public paint.
        objectOfProgressBar.backgroundPaint.setColor(Color.parseColor("#cfcfcf"));
    }

    /**
     * Returns the stored step count for mCurrentDate as a whole number. Missing or flagged text
     * counts as 0. Integer.parseInt accepts only whole numbers, so stored text such as "10.5"
     * throws, and the catch in doInBackground leaves stepsForDay at 0.
     */
    private int getStepsForThisDateFromDB() {
        int stepData = 0;
        String str = mDataHandler.getStepsDataByDate(mCurrentDate);
        if (TextUtils.isEmpty(str) || checkValueOtherThanFloat(str)) {
            str = "0";
        }
        stepData = Integer.parseInt(str);

        return stepData;
    }

    /**
     * Flags text that should not be parsed as a number: any uppercase N or A, a slash, "..",
     * "null" or a minus sign, or exactly ".". So "NaN", "N/A" and "-5" return true. Every caller
     * then treats the value as "0".
     */
    private boolean checkValueOtherThanFloat(String value) {
        return value.contains("N") || value.equalsIgnoreCase("NaN") || value.equalsIgnoreCase(".")
                || value.contains("/") || value.contains("A") || value.contains("..") || value.contains("null")
                || value.contains("-");
    }

    private void updateHeader(String headerStr) {
        txtViewHeader.setText(headerStr);
    }

    private void updateHeader_old(String headerStr) {
        txtViewHeader_old.setText(headerStr);
    }

    /**
     * Appends food rows to a section, newest first, and at most 20. With 25 items, start is 5, so
     * i runs from 25 down to 6 and indices 24 to 5 are drawn. Each row's tag is its index in
     * foodList, so click handlers find the bean without searching.
     */
    void initList(final ArrayList<NT_FoodBean> foodList, LinearLayout mViewFood) {
        int start = 0;
        if (foodList.size() > 20) {
            start = foodList.size() - 20;
        }
        LinearLayout.LayoutParams layoutParams_NF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Divider height is 1 dp converted to pixels for the device.
        LinearLayout.LayoutParams layoutParams_NF_Div = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppUtility.convertDpToPixel(1, mContext));

        // newest entries first, at most 20
        for (int i = foodList.size(); i > start; i--) {
            final NT_FoodBean mFoodObj = foodList.get((i - 1));
            // Rows are inflated without a parent, and addView attaches them with layoutParams_NF.
            View view = getActivity().getLayoutInflater().inflate(R.layout.nut_food_diary_row, null, false);

            TextView text1 = view.findViewById(R.id.nut_food_diary_txt1);
            TextView text2 = view.findViewById(R.id.nut_food_diary_txt2);
            TextView text3 = view.findViewById(R.id.nut_food_diary_txt3);
            View divLine = view.findViewById(R.id.rowSeparator2);
            ImageButton btnRemove = view.findViewById(R.id.nut_food_diary_deleteBtn);
            // Delete buttons are visible only in edit mode, which addFoodLayout's delete button
            // toggles.
            if (isInEditMode) {
                btnRemove.setVisibility(View.VISIBLE);
            } else {
                btnRemove.setVisibility(View.GONE);
            }
            // Row calories are calories per item times the item count. For example, "120" with
            // "1.5" gives 180. If the count fails to parse, it becomes 1 and calories keep the
            // parsed 120. If calories fail, they stay 0.
            float calories = 0f, totalItem = 0f;
            try {
                calories = Float.parseFloat(mFoodObj.getNf_calories());
                totalItem = Float.parseFloat(mFoodObj.getNf_totalItem());
                calories = calories * totalItem;
            } catch (NumberFormatException | NullPointerException e) {
                totalItem = 1.0f;
                e.printStackTrace();
            }

            String id = mFoodObj.getItem_id();
            String itemName = mFoodObj.getItem_name();
            String brand_name_str_fst = "";
            String brand_name = mFoodObj.getBrand_name();
            // The brand prefix is left out when the brand is empty, a single space, "unknown", or
            // one of the two generic source names.
            if (!(TextUtils.isEmpty(brand_name) || brand_name.equalsIgnoreCase("Nutritionix") || brand_name.equalsIgnoreCase("USDA") || brand_name.equalsIgnoreCase("unknown") || brand_name.equalsIgnoreCase(" "))) {
                brand_name_str_fst = brand_name + " ";
            }

            // Names are cut at the first hyphen unless the item id contains ITD or RECIPE. For
            // example, "Apple - raw" shows as "Apple ".
            if (itemName.contains("-") && (!id.contains("ITD") && !id.contains("RECIPE"))) {
                text1.setText(brand_name_str_fst + itemName.split("-")[0]);
            } else {
                text1.setText(brand_name_str_fst + itemName);
            }

            // Each macro is multiplied by the item count and then rounded. Empty or flagged text
            // gives 0.
            int protein = 0;
            String str2 = mFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(str2) && !checkValueOtherThanFloat(str2)) {
                protein = Math.round(Float.parseFloat(str2) * totalItem);
            }

            int cards = 0;
            String str3 = mFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(str3) && !checkValueOtherThanFloat(str3)) {
                cards = Math.round(Float.parseFloat(str3) * totalItem);
            }

            int sugar = 0;
            String str4 = mFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(str4) && !checkValueOtherThanFloat(str4)) {
                sugar = Math.round(Float.parseFloat(str4) * totalItem);
            }

            int fat = 0;
            String str5 = mFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(str5) && !checkValueOtherThanFloat(str5)) {
                fat = Math.round(Float.parseFloat(str5) * totalItem);
            }

            // The macro line uses the rounded values computed above, and the calorie text rounds
            // the row's calorie total.
            text2.setText(protein + " Protein, " + cards + " Carbs, " + sugar + " Sugar, " + fat + " Fat");
            text3.setText(Math.round(calories) + " Cal");

            mViewFood.addView(view, layoutParams_NF);
            // Only the row with i equal to 1, index 0, gets the closing light line and hides its
            // own divider. When more than 20 items are present, i stops above start and never
            // reaches 1, so no closing line is added.
            if (i == 1) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#e6e6e6"));
                mViewFood.addView(line, layoutParams_NF_Div);
                divLine.setVisibility(View.GONE);
            } else {
                divLine.setVisibility(View.VISIBLE);
            }

            btnRemove.setTag(i - 1);
            view.setTag(i - 1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode, a tap deletes the entry locally and on the server, then
                    // reloads the whole log. Outside edit mode, it opens the editor only for
                    // entries whose ID parses above 300000. Integer.parseInt throws on an ID that
                    // is not numeric.
                    int pos = (int) v.getTag();
                    if (foodList != null && foodList.size() > 0) {
                        if (isInEditMode) {
                            if (AppUtility.isConnectivityAvailable(mContext)) {
                                NT_FoodBean myFoodBean = foodList.get(pos);
                                mDataHandler.deleteFoodInfo2(myFoodBean);
                                deleteFoodFromServerTask(myFoodBean.getID());
                                // showData_old reads the offset back from NT_Constants, which
                                // onClick keeps in step with currentDateCounter_old, so the same
                                // day is reloaded.
                                showData_old();
                            } else {
                                AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                            }
                        } else {
                            Log.v("ON ROW CLICK", "UNIQUE ID IS : " + foodList.get((int) v.getTag()).getID());

                            if (Integer.parseInt(foodList.get(pos).getID()) > 300000) {
                                // The bean and its meal type are set before navigation, so the
                                // edit screen can read them.
                                mFoodPassBeanObj = foodList.get(pos);
                                NT_Constants.ADD_ENTRY_MODULE_TITLE = mFoodPassBeanObj.getNf_type();
                                mSlideMenuDelegate.moveToFragment("FOOD_EDIT_MODULE", false);
                            } else {
                                Toast.makeText(mContext, "You cannot edit Food.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            // Same deletion as a row tap in edit mode. The button is hidden outside edit mode, and
            // the check repeats that rule.
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (foodList != null && foodList.size() > 0) {
                        if (isInEditMode) {
                            if (AppUtility.isConnectivityAvailable(mContext)) {
                                NT_FoodBean myFoodBean = foodList.get(pos);
                                mDataHandler.deleteFoodInfo2(myFoodBean);
                                deleteFoodFromServerTask(myFoodBean.getID());
                                showData_old();
                            } else {
                                AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows each water bean as one row with its total and " Oz", hiding the macro and calorie
     * texts. dataAsyncTask_old builds this list from the single water object stored for the day.
     */
    void initListWater(final ArrayList<NewWaterBean> waterList, LinearLayout mViewWater) {
        LinearLayout.LayoutParams layoutParams_NF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams_NF_Div = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppUtility.convertDpToPixel(1, mContext));

        for (int i = 0; i < waterList.size(); i++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.nut_food_diary_row, null, false);

            TextView text1 = view.findViewById(R.id.nut_food_diary_txt1);
            TextView text2 = view.findViewById(R.id.nut_food_diary_txt2);
            TextView text3 = view.findViewById(R.id.nut_food_diary_txt3);
            View divLine = view.findViewById(R.id.rowSeparator2);
            ImageButton btnRemove = view.findViewById(R.id.nut_food_diary_deleteBtn);
            if (isInEditMode) {
                btnRemove.setVisibility(View.VISIBLE);
            } else {
                btnRemove.setVisibility(View.GONE);
            }
            text1.setText(waterList.get(i).getKEY_total() + " Oz");
            text2.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);

            mViewWater.addView(view, layoutParams_NF);

            if (i == waterList.size() - 1) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#e6e6e6"));
                mViewWater.addView(line, layoutParams_NF_Div);
                divLine.setVisibility(View.GONE);
            } else {
                divLine.setVisibility(View.VISIBLE);
            }

            btnRemove.setTag(i);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // The local record is deleted even offline. The server delete is sent only
                    // with connectivity, and the log reloads either way.
                    mDataHandler.deleteCNewWaterInfo(waterList.get(pos));
                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        // The server delete is keyed by the log date, not by the entry.
                        deleteWaterData(mCurrentDate_old);
                    }
                    showData_old();
                }
            });
        }
    }

    /**
     * Draws exercise rows with description, minutes and rounded calories. Delete removes the entry
     * locally and sends the server delete by its log time, without a connectivity check, then
     * reloads the log.
     */
    void initExercise(ArrayList<Exercise_LogBean> exerciseList, LinearLayout mViewExercise) {
        LinearLayout.LayoutParams layoutParams_NF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams_NF_Div = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppUtility.convertDpToPixel(1, mContext));

        for (int i = 0; i < exerciseList.size(); i++) {
            final Exercise_LogBean ntExerciseBean = exerciseList.get(i);
            View view = getActivity().getLayoutInflater().inflate(R.layout.nut_food_diary_row, null, false);

            TextView text1 = view.findViewById(R.id.nut_food_diary_txt1);
            TextView text2 = view.findViewById(R.id.nut_food_diary_txt2);
            TextView text3 = view.findViewById(R.id.nut_food_diary_txt3);
            View divLine = view.findViewById(R.id.rowSeparator2);
            ImageButton btnRemove = view.findViewById(R.id.nut_food_diary_deleteBtn);
            if (isInEditMode) {
                btnRemove.setVisibility(View.VISIBLE);
            } else {
                btnRemove.setVisibility(View.GONE);
            }
            text1.setText(ntExerciseBean.getKEY_DESCRIPTION() + "");
            String time = ntExerciseBean.getKEY_MINUTES() + " minutes";
            text2.setText(time);
            text2.setVisibility(View.VISIBLE);

            btnRemove.setTag(i);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataHandler.deleteExerciseInfo(ntExerciseBean);
                    deleteExerciseLogData(ntExerciseBean.getKEY_LOG_TIME());
                    showData_old();
                }
            });

            float calories = 0f;
            try {
                // Calories that fail to parse show as "0 Cal".
                calories = Float.parseFloat(ntExerciseBean.getKEY_CALORIES_BURNED());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            text3.setText(Math.round(calories) + " Cal");

            mViewExercise.addView(view, layoutParams_NF);

            if (i == exerciseList.size() - 1) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#e6e6e6"));
                mViewExercise.addView(line, layoutParams_NF_Div);
                divLine.setVisibility(View.GONE);
            } else {
                divLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws strength rows with the description and a summary of sets, reps and weight. Delete
     * works like the exercise delete, keyed by log time.
     */
    void initStrength(ArrayList<Strength_LogBean> strengthList, LinearLayout mViewStrength) {
        LinearLayout.LayoutParams layoutParams_NF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams_NF_Div = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppUtility.convertDpToPixel(1, mContext));

        for (int i = 0; i < strengthList.size(); i++) {
            final Strength_LogBean ntStrengthBean = strengthList.get(i);
            View view = getActivity().getLayoutInflater().inflate(R.layout.nut_food_diary_row, null, false);

            TextView text1 = view.findViewById(R.id.nut_food_diary_txt1);
            TextView text2 = view.findViewById(R.id.nut_food_diary_txt2);
            TextView text3 = view.findViewById(R.id.nut_food_diary_txt3);
            View divLine = view.findViewById(R.id.rowSeparator2);
            ImageButton btnRemove = view.findViewById(R.id.nut_food_diary_deleteBtn);
            if (isInEditMode) {
                btnRemove.setVisibility(View.VISIBLE);
            } else {
                btnRemove.setVisibility(View.GONE);
            }

            text1.setText(ntStrengthBean.getKEY_DESCRIPTION() + "");
            text2.setVisibility(View.VISIBLE);
            text3.setVisibility(View.GONE);

            btnRemove.setTag(i);

            StringBuilder stringBuilder = new StringBuilder();

            // Each present field adds a label and ", ". For example, sets "3", reps "10" and no
            // weight build "3 sets, 10 reps, ", which shows as "3 sets, 10 reps".
            if (!TextUtils.isEmpty(ntStrengthBean.getKEY_NUM_OF_SETS())) {
                stringBuilder.append(ntStrengthBean.getKEY_NUM_OF_SETS());
                stringBuilder.append(" sets, ");
            }
            if (!TextUtils.isEmpty(ntStrengthBean.getKEY_REPETITION())) {
                stringBuilder.append(ntStrengthBean.getKEY_REPETITION());
                stringBuilder.append(" reps, ");
            }
            if (!TextUtils.isEmpty(ntStrengthBean.getKEY_WEIGHT_PER_REP())) {
                stringBuilder.append(ntStrengthBean.getKEY_WEIGHT_PER_REP());
                stringBuilder.append(" lbs, ");
            }
            int length = stringBuilder.length();
            // drop the trailing ", "
            text2.setText(length >= 2 ? stringBuilder.substring(0, length - 2) : "");
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataHandler.deleteStrengthInfo(ntStrengthBean);
                    deleteStrengthLogData(ntStrengthBean.getKEY_LOG_TIME());
                    showData_old();
                }
            });

            mViewStrength.addView(view, layoutParams_NF);

            if (i == strengthList.size() - 1) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#e6e6e6"));
                mViewStrength.addView(line, layoutParams_NF_Div);
                divLine.setVisibility(View.GONE);
            } else {
                divLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the server to delete a food entry by its ID, with a progress indicator. The reply is
     * only logged. The caller has already removed the local copy.
     */
    private void deleteFoodFromServerTask(String food_id) {
        JSONObject myJsonObject = new JSONObject();
        try {
            myJsonObject.put("id", food_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject myRequestObject = new RequestObject();
        myRequestObject.set_context(mContext);
        myRequestObject.set_progressVisibility(true);
        myRequestObject.set_url("https://apps.mealdiary.example/apps/WebServices2/delete_meal");
        myRequestObject.setJsonParams(myJsonObject);
        myRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
                Log.d("Web_Response", responseString);
            }

            @Override
            public void onWebServiceFailure(String errorString) {
                Log.d("ERROR", "error => " + errorString);
            }
        });

        WebRequest myWebReq = new WebRequest(myRequestObject);
        myWebReq.sendRequestToServer();
    }

    private void deleteExerciseLogData(String logTime) {
        JSONObject myJsonObject = new JSONObject();
        try {
            // The key is spelled "log_Time" with a capital T, the same in both the exercise and
            // strength deletes.
            myJsonObject.put("log_Time", logTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Server delete for an exercise entry. It is sent through
        // sendRequestForDataTransferToServer, and the reply is only logged.
        RequestObject myRequestObject = new RequestObject();
        myRequestObject.set_context(mContext);
        myRequestObject.set_progressVisibility(true);
        myRequestObject.set_url("https://apps.mealdiary.example/apps/WebServices2/exercise_delete");
        myRequestObject.setJsonParams(myJsonObject);
        myRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
                Log.v("Get Exercise Log Data ", "Response is : " + responseString);
            }

            @Override
            public void onWebServiceFailure(String errorString) {
                Log.d("ERROR", "error => " + errorString);
            }
        });
        WebRequest myWebReq = new WebRequest(myRequestObject);
        myWebReq.sendRequestForDataTransferToServer();
    }

    private void deleteStrengthLogData(String logTime) {
        JSONObject myJsonObject = new JSONObject();
        try {
            myJsonObject.put("log_Time", logTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Server delete for a strength entry, built the same way as the exercise delete.
        RequestObject myRequestObject = new RequestObject();
        myRequestObject.set_context(mContext);
        myRequestObject.set_progressVisibility(true);
        myRequestObject.set_url("https://apps.mealdiary.example/apps/WebServices2/strength_delete");
        myRequestObject.setJsonParams(myJsonObject);
        myRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
                Log.v("Get Strength Log Data ", "Response is : " + responseString);
            }

            @Override
            public void onWebServiceFailure(String errorString) {
                Log.d("ERROR", "error => " + errorString);
            }
        });
        WebRequest myWebReq = new WebRequest(myRequestObject);
        myWebReq.sendRequestForDataTransferToServer();
    }

    private void deleteWaterData(String dateStr) {
        JSONObject myJsonObject = new JSONObject();
        try {
            // Only the date is sent, so the request names the day's water record, not one entry.
            myJsonObject.put("date", dateStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject myRequestObject = new RequestObject();
        myRequestObject.set_context(mContext);
        myRequestObject.set_progressVisibility(true);
        myRequestObject.set_url("https://apps.mealdiary.example/apps/WebServices2/new_water_delete_second");
        myRequestObject.setJsonParams(myJsonObject);
        myRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
                Log.v("Get Water Delete Data ", "Response is : " + responseString);
            }

            @Override
            public void onWebServiceFailure(String errorString) {
                Log.d("ERROR", "error => " + errorString);
            }
        });
        WebRequest myWebReq = new WebRequest(myRequestObject);
        myWebReq.sendRequestForDataTransferToServer();
    }

    /**
     * Sums calories times item count over the list and rounds once at the end. For example,
     * 120×1.5 plus 80×1 gives 260. When the count fails to parse, the calories are added once.
     * When calories fail, they add 0.
     */
    private String getCalories(ArrayList<NT_FoodBean> list) {
        float totalCal = 0;
        float calories;
        for (int a = 0; a < list.size(); a++) {
            calories = 0f;
            NT_FoodBean mFoodObj = list.get(a);
            try {
                calories = Float.parseFloat(mFoodObj.getNf_calories());
                totalCal += (calories * Float.parseFloat(mFoodObj.getNf_totalItem()));
            } catch (NumberFormatException | NullPointerException e) {
                totalCal += (calories * 1);
                e.printStackTrace();
            }

        }
        return Math.round(totalCal) + "";
    }

    /**
     * Sums burned calories over the list, skipping entries that fail to parse, and rounds the
     * total to a whole number string.
     */
    private String getExerciseCal(ArrayList<Exercise_LogBean> list) {
        float totalCal = 0;
        float calories;
        for (int a = 0; a < list.size(); a++) {
            Exercise_LogBean mExerciseObject = list.get(a);
            try {
                calories = Float.parseFloat(mExerciseObject.getKEY_CALORIES_BURNED());
                totalCal += calories;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        return Math.round(totalCal) + "";
    }

    /**
     * Formats with at most two decimal places and parses the text back. For example, 3.14159
     * becomes "3.14" and then 3.14f.
     */
    float roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return Float.valueOf(twoDForm.format(d));
    }

    /**
     * Appends the add and delete buttons under a section. The title tag picks the add label, where
     * only water, exercise and strength rename it, and picks the screen the add button opens. The
     * delete button toggles edit mode for the whole log.
     */
    private void addFoodLayout(final LinearLayout mViewFood, final String title) {
        RelativeLayout.LayoutParams layoutParams_NF_Btn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getActivity().getLayoutInflater().inflate(R.layout.nut_add_food_layout, null, false);

        TextView add_food = view.findViewById(R.id.button_add_food);
        TextView delete_food = view.findViewById(R.id.button_delete_food);
        add_food.setTag(title);
        delete_food.setTag(title);

        if (add_food.getTag().equals("water")) {
            add_food.setText("Add Water");
        } else if (add_food.getTag().equals("exercise")) {
            add_food.setText("Add Exercise");
        } else if (add_food.getTag().equals("strength")) {
            add_food.setText("Add Strength");
        }
        add_food.setOnClickListener(v -> {
            // The log offset is saved before navigating, so returning reopens this day.
            NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter_old;
            if (add_food.getTag().equals("breakfast")) {
                // Meal sections pass the meal name through ADD_ENTRY_MODULE_TITLE to the search
                // screen, and water passes "Water". Exercise and strength set no title.
                NT_Constants.ADD_ENTRY_MODULE_TITLE = "Breakfast";
                mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
            } else if (add_food.getTag().equals("lunch")) {
                NT_Constants.ADD_ENTRY_MODULE_TITLE = "Lunch";
                mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
            } else if (add_food.getTag().equals("dinner")) {
                NT_Constants.ADD_ENTRY_MODULE_TITLE = "Dinner";
                mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
            } else if (add_food.getTag().equals("snacks")) {
                NT_Constants.ADD_ENTRY_MODULE_TITLE = "Snacks";
                mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
            } else if (add_food.getTag().equals("water")) {
                NT_Constants.ADD_ENTRY_MODULE_TITLE = "Water";
                mSlideMenuDelegate.moveToFragment("Water_Module", false);
            } else if (add_food.getTag().equals("exercise")) {
                mSlideMenuDelegate.moveToFragment("EXERCISE_MODULE", false);
            } else if (add_food.getTag().equals("strength")) {
                mSlideMenuDelegate.moveToFragment("STRENGTH_MODULE", false);
            }
        });

        delete_food.setOnClickListener(v -> {
            // Edit mode applies to every section at once, so the whole log is reloaded to show or
            // hide all delete buttons.
            isInEditMode = !isInEditMode;
            NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter_old;
            showData_old();
        });

        mViewFood.addView(view, layoutParams_NF_Btn);
    }

    /**
     * Adds the stored step calories for the log day to mExercise and shows the rounded sum. For
     * example, 250 from exercise plus "312.4" gives 562. Empty or flagged text counts as 0.
     */
    private void calculateCaloriesBurnForThisDate() {
        String caloriesStr = mDataHandler.getStepsCaloriesDataByDate(mCurrentDate_old).getCaloriesBurnData();
        if (TextUtils.isEmpty(caloriesStr) || checkValueOtherThanFloat(caloriesStr)) {
            caloriesStr = "0";
        }
        float calories_burn = Float.parseFloat(caloriesStr);
        txtVeiwExercise.setText(Math.round(mExercise + calories_burn) + "");
    }

    /**
     * Loads the log part for mCurrentDate_old. The background step reads all foods, exercises,
     * strength entries and the day's water object. onPostExecute sorts foods by meal, fills each
     * section, and shows the empty message only when all seven sections are empty.
     */
    private class dataAsyncTask_old extends AsyncTask<Void, Void, Void> {
        private ProgressDialog _ProgressDialog;
        private ArrayList<NT_FoodBean> mAllFoodList, mBreakFastList, mLunchList, mDinnerList, mSnacksList;
        private ArrayList<Exercise_LogBean> mExerciseList;
        private ArrayList<Strength_LogBean> mStrengthList;
        private ArrayList<NewWaterBean> mWaterList;

        @Override
        protected void onPreExecute() {
            _ProgressDialog = ProgressDialog.show(mContext, "", "Loading..", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Totals are reset at the start of every load, so sums are not carried over from
                // another day.
                mFood = 0;
                mExercise = 0;
                TotalCaloriesStr = "0";

                mAllFoodList = new ArrayList<NT_FoodBean>();
                mBreakFastList = new ArrayList<NT_FoodBean>();
                mLunchList = new ArrayList<NT_FoodBean>();
                mDinnerList = new ArrayList<NT_FoodBean>();
                mSnacksList = new ArrayList<NT_FoodBean>();
                mExerciseList = new ArrayList<Exercise_LogBean>();
                mStrengthList = new ArrayList<Strength_LogBean>();

                // These database lists replace the empty ones created above.
                mAllFoodList = mDataHandler.getMealObjList(mCurrentDate_old, "all data");
                mExerciseList = mDataHandler.getAllExerciseLog(mCurrentDate_old);
                mStrengthList = mDataHandler.getAllStrengthLog(mCurrentDate_old);
                NewWaterBean mWaterObj = mDataHandler.getCNewWaterObj(mCurrentDate_old);
                // Water is a single object per date, and the list is created only when that object
                // exists.
                if (mWaterObj != null) {
                    mWaterList = new ArrayList<>();
                    mWaterList.add(mWaterObj);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            _ProgressDialog.dismiss();
            try {
                // All containers are cleared before filling, because every section appends rows
                // and buttons with addView.
                txtViewNoFood.setVisibility(View.GONE);
                llView_Breakfast.removeAllViews();
                llView_Lunch.removeAllViews();
                llView_Dinner.removeAllViews();
                llView_Snacks.removeAllViews();
                llView_Water.removeAllViews();
                llView_Exercise.removeAllViews();
                llView_Strength.removeAllViews();

                boolean isBreakFastEmpty = false, isLunchEmpty = false, isDinnerEmpty = false, isSnacksEmpty = false,
                        isWaterEmpty = false, isExerciseEmpty = false, isStrengthEmpty = false;
                // Foods are sorted by meal type, in either capitalisation. Any other type still
                // counts in the total but has no section.
                for (int i = 0; i < mAllFoodList.size(); i++) {
                    String check_str = mAllFoodList.get(i).getNf_type();
                    NT_FoodBean mFoodObj = mAllFoodList.get(i);
                    switch (check_str) {
                        case "Breakfast":
                            mBreakFastList.add(mFoodObj);
                            break;
                        case "Lunch":
                            mLunchList.add(mFoodObj);
                            break;
                        case "Dinner":
                            mDinnerList.add(mFoodObj);
                            break;
                        case "Snacks":
                            mSnacksList.add(mFoodObj);
                            break;

                        case "breakfast":
                            mBreakFastList.add(mFoodObj);
                            break;
                        case "lunch":
                            mLunchList.add(mFoodObj);
                            break;
                        case "dinner":
                            mDinnerList.add(mFoodObj);
                            break;
                        case "snacks":
                            mSnacksList.add(mFoodObj);
                            break;
                    }
                }

                // The total covers every food of the day, including types that match no section.
                TotalCaloriesStr = getCalories(mAllFoodList);

                txtViewFood.setText(TotalCaloriesStr);

                if (mBreakFastList != null && mBreakFastList.size() > 0) {
                    rlView_Breakfast.setVisibility(View.VISIBLE);
                    llView_Breakfast.setVisibility(View.VISIBLE);
                    String str = getCalories(mBreakFastList);
                    txtViewBreakFastCal.setText(str + " Cal");
                    initList(mBreakFastList, llView_Breakfast);
                } else {
                    txtViewBreakFastCal.setText("0 Cal");
                    isBreakFastEmpty = true;
                }
                // The buttons are added after the rows even when a section is empty, so each
                // section can always add entries.
                addFoodLayout(llView_Breakfast, "breakfast");

                if (mLunchList != null && mLunchList.size() > 0) {
                    rlView_Lunch.setVisibility(View.VISIBLE);
                    llView_Lunch.setVisibility(View.VISIBLE);
                    String str = getCalories(mLunchList);
                    txtViewLunchCal.setText(str + " Cal");
                    initList(mLunchList, llView_Lunch);
                } else {
                    txtViewLunchCal.setText("0 Cal");
                    isLunchEmpty = true;
                }
                addFoodLayout(llView_Lunch, "lunch");

                if (mDinnerList != null && mDinnerList.size() > 0) {
                    rlView_Dinner.setVisibility(View.VISIBLE);
                    llView_Dinner.setVisibility(View.VISIBLE);
                    String str = getCalories(mDinnerList);
                    txtViewDinnerCal.setText(str + " Cal");
                    initList(mDinnerList, llView_Dinner);
                } else {
                    txtViewDinnerCal.setText("0 Cal");
                    isDinnerEmpty = true;
                }
                addFoodLayout(llView_Dinner, "dinner");

                if (mSnacksList != null && mSnacksList.size() > 0) {
                    rlView_Snacks.setVisibility(View.VISIBLE);
                    llView_Snacks.setVisibility(View.VISIBLE);
                    String str = getCalories(mSnacksList);
                    txtViewSnacksCal.setText(str + " Cal");
                    initList(mSnacksList, llView_Snacks);
                } else {
                    txtViewSnacksCal.setText("0 Cal");
                    isSnacksEmpty = true;
                }
                addFoodLayout(llView_Snacks, "snacks");

                if (mWaterList != null && mWaterList.size() > 0) {
                    rlView_Water.setVisibility(View.VISIBLE);
                    llView_Water.setVisibility(View.VISIBLE);
                    initListWater(mWaterList, llView_Water);
                } else {
                    isWaterEmpty = true;
                }
                addFoodLayout(llView_Water, "water");

                if (mExerciseList != null && mExerciseList.size() > 0) {
                    rlView_Exercise.setVisibility(View.VISIBLE);
                    llView_Exercise.setVisibility(View.VISIBLE);
                    initExercise(mExerciseList, llView_Exercise);
                    String str = getExerciseCal(mExerciseList);
                    txtViewExercise.setText(str + " Cal");
                    try {
                        // The exercise total is parsed back from its rounded string into mExercise
                        // for the burned-calorie sum.
                        mExercise = mExercise + Float.parseFloat(str);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtViewExercise.setText("");
                    isExerciseEmpty = true;
                }

                // Posting to the main looper runs calculateCaloriesBurnForThisDate after this
                // onPostExecute returns, when mExercise holds its final value.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        calculateCaloriesBurnForThisDate();
                    }
                });
                addFoodLayout(llView_Exercise, "exercise");

                if (mStrengthList != null && mStrengthList.size() > 0) {
                    rlView_Strength.setVisibility(View.VISIBLE);
                    llView_Strength.setVisibility(View.VISIBLE);
                    initStrength(mStrengthList, llView_Strength);
                    // The strength caption shows how many entries were logged, not calories.
                    txtViewStrength.setText(mStrengthList.size() + "");
                } else {
                    txtViewStrength.setText("");
                    isStrengthEmpty = true;
                }
                addFoodLayout(llView_Strength, "strength");

                // The empty message appears only when all seven sections had nothing.
                if (isBreakFastEmpty && isLunchEmpty && isDinnerEmpty && isSnacksEmpty &&
                        isWaterEmpty && isExerciseEmpty && isStrengthEmpty) {
                    txtViewNoFood.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any failure while building is printed. Sections already filled stay on screen.
                e.printStackTrace();
            }
        }
    }
}
