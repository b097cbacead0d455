/*
 * Shows one day's food-group servings, water cups and step count, and lets the user move between
 * days and log servings in half steps. Creating the view loads the six goals from the local
 * database and asks the server for step and calorie history, which replaces the local step table.
 * Once the activity exists, the saved day offset is restored and dataAsyncTask reads that day's
 * servings and steps off the main thread, then rebuilds the list and the two progress circles.
 * Plus and minus taps re-read the stored value, change it by 0.5, write it locally and post it to
 * the server; the write and the post happen only when a connection is available.
 */
package com.jalvorio.solution.activity.modules;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NewMealBean;
import com.ralviBex.objModel.StepCaloriesData;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CircleProgressBar;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the selected day as mCurrentDate plus an offset from today. The adapter, the background
 * task and the click handlers all share the goal and serving lists, which are indexed the same way
 * as foodTitle and foodTitleDB, with index 5 for water.
 */
public class FoodDiaryNewModule extends Fragment {

    private Context mContext;
    private TextView txtViewHeader;
    private DatabaseHandler mDataHandler;
    private RecyclerView foodDiaryRecylerView;
    private CircleProgressBar waterProgress, stepsProgress;
    private TextView txtViewWater, txtViewSteps;
    private TextView txtViewFractionWater;
    private TextView txtViewUnitWater;
    /**
     * Date key passed to every database read and write; set from the second element returned by
     * AppUtility.getCurrentDate.
     */
    private String mCurrentDate = "";
    /**
     * Day offset from today, kept between -59 and 1 by the arrow handlers.
     */
    private int currentDateCounter = 0;
    /**
     * Scratch result of showServingsInFraction: index 0 holds the whole part and index 1 the text
     * after the decimal point. Each caller overwrites it.
     */
    private String myFractionValue[];
    /**
     * Serving value of the last plus or minus tap, shared by every row's handlers and re-read from
     * the database at the start of each tap.
     */
    private float mSelectedServingValue = 0.0f;
    /**
     * Six per-day servings from the last dataAsyncTask run, in foodTitleDB order. The adapter
     * reads them by row position.
     */
    private ArrayList<Float> myTotalServingList;
    /**
     * Six goal strings read once in initializeGUI, in foodTitleDB order.
     */
    private ArrayList<String> myGoalList;
    private String[] foodTitle = {"Lean Protein (oz)", "Fruits (servings)", "Non-Starchy Vegetables (servings)", "Healthy Fat (servings)*", "Healthy Starches (servings)*", "Water (Cups)"};
    /**
     * Database keys matched by position to foodTitle, so index 5 is water in both arrays.
     */
    private String[] foodTitleDB = {"lean_protein", "fruits", "non_starchy", "healthy_fat", "health_starches", "water"};
    /**
     * Goal strings for the two circles. They stay "0" until the server response or the database
     * supplies a value, and a "0" goal makes setGoalProgress show the raw value instead of a
     * percentage.
     */
    private String goalStepsStr = "0", goalWaterStr = "0";
    private int minServingsValue = 0;
    /**
     * Upper bound for a tap result; each tap sets it to 300 for water and 100 for the other rows.
     */
    private int maxServingsValue = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nut_food_diary_new, container, false);
        initializeGUI(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initializeGUI has assigned mContext, the views and myGoalList, all of which
        // showData and dataAsyncTask need.
        showData();
    }

    private void initializeGUI(View view) {
        FlurryAgent.logEvent("Food Log Information");
        mContext = getActivity();
        // The goal lookups below and every later read and write go through this handler.
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        foodDiaryRecylerView = view.findViewById(R.id.foodDiaryRecylerView);
        ImageView leftBtn = view.findViewById(R.id.nut_food_diary_leftBtn1);
        ImageView rightBtn = view.findViewById(R.id.nut_food_diary_rightBtn1);
        txtViewHeader = view.findViewById(R.id.nut_food_diary_headerTxt);
        waterProgress = view.findViewById(R.id.waterProgress);
        txtViewWater = view.findViewById(R.id.txtViewWater);
        txtViewFractionWater = view.findViewById(R.id.txtViewFractionWater);
        txtViewUnitWater = view.findViewById(R.id.txtViewUnitWater);
        stepsProgress = view.findViewById(R.id.stepsProgress);
        txtViewSteps = view.findViewById(R.id.txtViewSteps);
        myGoalList = new ArrayList<>();
        myTotalServingList = new ArrayList<>();

        // Left btn
        leftBtn.setOnClickListener(v -> {
            // The offset is changed first and reverted in the else branch, so a tap past either
            // end leaves the day unchanged. For example, a left tap at -59 gives -60, which fails
            // the test and goes back to -59.
            --currentDateCounter;
            // Allows offsets -59 through 1, which is about two months back and one day ahead.
            if (currentDateCounter > -60 && currentDateCounter < 2) {
                // Stored in a static so showData can restore the same day when the fragment is
                // rebuilt.
                NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter;
                String[] currentDate = AppUtility.getCurrentDate(currentDateCounter);
                // Index 0 of the returned array is the header text and index 1 is the date key
                // used for queries.
                updateHeader(currentDate[0]); // Update the header
                mCurrentDate = currentDate[1];
                // Call Asynctask for showing foods data
                new dataAsyncTask().execute();
            } else {
                ++currentDateCounter;
            }

        });


        // Right btn
        rightBtn.setOnClickListener(v -> {
            // Mirror of the left arrow: a tap that would reach 2 is undone in the else branch.
            ++currentDateCounter;
            if (currentDateCounter > -60 && currentDateCounter < 2) {
                NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter;
                String[] currentDate = AppUtility.getCurrentDate(currentDateCounter);
                updateHeader(currentDate[0]); // Update the header
                mCurrentDate = currentDate[1];
                // Call Asynctask for showing foods data
                new dataAsyncTask().execute();
            } else {
                --currentDateCounter;
            }

        });

        // The order must match foodTitleDB, because the adapter and dataAsyncTask read goals by
        // position and take the water goal from index 5.
        myGoalList.add(mDataHandler.getValues(foodTitleDB[0]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[1]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[2]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[3]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[4]));
        myGoalList.add(mDataHandler.getValues(foodTitleDB[5]));


        // The step request runs only when online. Its success handler replaces the local step
        // table and starts another dataAsyncTask run.
        if (AppUtility.isConnectivityAvailable(getActivity()))
            sendDailyCaloriesBurnedRequestToServer();
        else
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");

    }

    private void showData() {
        // Restore the previously selected day offset
        currentDateCounter = NT_Constants.S_F_F_currentDateCounter_old;

        // Set the header to the selected date
        try {
            // Any exception from the date lookup or the task start is caught here, which leaves
            // the header and list unchanged.
            String[] currentDate = AppUtility.getCurrentDate(currentDateCounter);
            updateHeader(currentDate[0]); // Update the header
            mCurrentDate = currentDate[1];
            // Call Asynctask for showing foods data
            new dataAsyncTask().execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a serving count into whole and fractional text by splitting its float string at the
     * dot. For example, 1.5 gives "1.5" and then {"1","5"}; 2.0 gives {"2","0"}. A value of 0 or
     * less always gives {"0","0"}.
     */
    private String[] showServingsInFraction(float servingsCount) {
        String valuesArr[] = new String[2];
        String tempValue = String.valueOf(servingsCount);

        // A string that checkValueOtherThanFloat flags, such as "NaN", is treated as "0". The
        // branches below still test the original float.
        if (TextUtils.isEmpty(tempValue) || checkValueOtherThanFloat(tempValue)) {
            tempValue = "0";
        }

        if (servingsCount > 0) {
            if (tempValue.contains(".")) {
                if (tempValue.split("\\.").length > 0) {
                    String value = tempValue.split("\\.")[0];
                    valuesArr[0] = value;
                    if (tempValue.split("\\.").length > 1) {
                        // Float.toString always writes at least one digit after the dot, so this
                        // branch normally runs; the "0" fallbacks cover any other shape.
                        valuesArr[1] = tempValue.split("\\.")[1];
                    } else
                        valuesArr[1] = "0";
                } else {
                    valuesArr[0] = tempValue;
                    valuesArr[1] = "0";
                }
            } else {
                valuesArr[0] = tempValue;
                valuesArr[1] = "0";
            }
        } else {
            valuesArr[0] = "0";
            valuesArr[1] = "0";
        }
        return valuesArr;
    }

    /**
     * Fills the water circle's labels. A value of 1 or less uses the singular unit, so 0.5 reads
     * "½ Cup" and 2.5 reads "2½ Cups".
     */
    private void setWaterValueInCircle(float servingVal) {
        String unitVal;
        if (servingVal <= 1) {
            unitVal = " Cup";
        } else
            unitVal = " Cups";

        myFractionValue = showServingsInFraction(servingVal);
        // The three label branches below match the ones in onBindViewHolder and the tap handlers,
        // so the circle and the water row show the same value.
        if (myFractionValue[0].equalsIgnoreCase("0") && myFractionValue[1].equalsIgnoreCase("0")) {
            txtViewWater.setText("0");
            txtViewFractionWater.setText("");
            txtViewUnitWater.setText(unitVal);
        } else if (myFractionValue[1].equalsIgnoreCase("0")) {
            txtViewWater.setText(myFractionValue[0]);
            txtViewFractionWater.setText("");
            txtViewUnitWater.setText(unitVal);
        } else if (myFractionValue[0].equalsIgnoreCase("0") && myFractionValue[1].equalsIgnoreCase("5")) {
            txtViewWater.setText("");
            txtViewFractionWater.setText("\u00bd");
            txtViewUnitWater.setText(unitVal);
        } else {
            txtViewWater.setText(myFractionValue[0]);
            txtViewFractionWater.setText("\u00bd");
            txtViewUnitWater.setText(unitVal);
        }
    }

    /**
     * Loads the current day's six servings and its step count in doInBackground, then rebuilds the
     * list and both circles in onPostExecute on the main thread.
     */
    private class dataAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        float waterConsumed = 0.0f;
        int stepsForDay = 0;
        ArrayList<Float> servingList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // A modal spinner covers the list while the database is read; onPostExecute dismisses
            // it.
            progressDialog = ProgressDialog.show(mContext, "", "Loading..", true);
            // clear the values if available
            servingList = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Reads for mCurrentDate, which is whatever day is selected when this runs. The
                // six reads follow foodTitleDB order, so get(5) below is water.
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[0]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[1]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[2]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[3]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[4]));
                servingList.add(mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[5]));
                waterConsumed = servingList.get(5);
                goalWaterStr = myGoalList.get(5);
                // An empty or flagged water goal becomes "0", which setGoalProgress then treats as
                // no goal.
                if (TextUtils.isEmpty(goalWaterStr) || checkValueOtherThanFloat(goalWaterStr)) {
                    goalWaterStr = "0";
                }
                // Exceptions from any read are caught here, so fields not reached keep their
                // defaults: zero water and zero steps.
                stepsForDay = getStepsForThisDateFromDB();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before the try block so the dialog closes even if updating the views
            // fails.
            progressDialog.dismiss();
            try {
                // Published before the new adapter is created, because onBindViewHolder reads this
                // list by position.
                myTotalServingList = servingList;
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                foodDiaryRecylerView.setLayoutManager(manager);
                // A fresh adapter is set on every run, so every row is bound again from the new
                // lists.
                FoodDairyAdapter myFoodDiaryAdapter = new FoodDairyAdapter(mContext);
                foodDiaryRecylerView.setAdapter(myFoodDiaryAdapter);
                setWaterValueInCircle(waterConsumed);
                setGoalProgress(waterConsumed, waterProgress, goalWaterStr);
                txtViewSteps.setText("" + stepsForDay);
                // Uses goalStepsStr, which is "0" until a server response supplies a goal. In that
                // case the step circle shows the raw count.
                setGoalProgress(stepsForDay, stepsProgress, goalStepsStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Binds one row per entry in foodTitle, showing the title, the goal, the day's serving, and
     * the plus and minus controls that log half-serving changes.
     */
    private class FoodDairyAdapter extends RecyclerView.Adapter<FoodDairyAdapter.MyViewHolder> {
        Context context;

        FoodDairyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public FoodDairyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_new_food_diary, parent, false);
            return new FoodDairyAdapter.MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final FoodDairyAdapter.MyViewHolder holder, final int position) {
            // The position tag is stored on both buttons and read back as clickedPosition in the
            // handlers.
            holder.itemView.setTag(position);
            holder.minusButtonLayout.setTag(position);
            holder.plusButtonLayout.setTag(position);
            holder.FoodTitle.setText(foodTitle[position]);
            holder.goalValueTextView.setText(myGoalList.get(position));
            // Needs myTotalServingList to hold an entry for every position up to getItemCount.
            float servingVal = myTotalServingList.get(position);
            myFractionValue = showServingsInFraction(servingVal);
            if (myFractionValue[0].equalsIgnoreCase("0") && myFractionValue[1].equalsIgnoreCase("0")) {
                holder.servingsValueTextView.setText("0");
                holder.fractionValueTextView.setText("");
            } else if (myFractionValue[1].equalsIgnoreCase("0")) {
                holder.servingsValueTextView.setText(myFractionValue[0]);
                holder.fractionValueTextView.setText("");
            } else if (myFractionValue[0].equalsIgnoreCase("0") && myFractionValue[1].equalsIgnoreCase("5")) {
                holder.servingsValueTextView.setText("");
                holder.fractionValueTextView.setText("\u00bd");
            } else {
                holder.servingsValueTextView.setText(myFractionValue[0]);
                holder.fractionValueTextView.setText("\u00bd");
            }

            // Event listener for minus button
            holder.minusButtonLayout.setOnClickListener(v -> {
                // Equal to position, because the button's tag was set to position above.
                int clickedPosition = (int) v.getTag();

                // Starts from the stored value rather than the displayed text, so repeated taps
                // build on what was last saved.
                mSelectedServingValue = mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[position]);
                // Water allows values up to 300; every other group stops below 100.
                if (position == 5) {
                    maxServingsValue = 300;
                } else {
                    maxServingsValue = 100;
                }
                // Lower bound is inclusive, so stepping from 0.5 to 0 is allowed, while stepping
                // from 0 to -0.5 fails and is undone in the else branch.
                mSelectedServingValue = mSelectedServingValue - 0.5f;

                if (mSelectedServingValue >= minServingsValue && mSelectedServingValue < maxServingsValue) {
                    myFractionValue = showServingsInFraction(mSelectedServingValue);
                    if (myFractionValue[0].equalsIgnoreCase("0") && myFractionValue[1].equalsIgnoreCase("0")) {
                        holder.servingsValueTextView.setText("0");
                        holder.fractionValueTextView.setText("");
                    } else if (myFractionValue[1].equalsIgnoreCase("0")) {
                        holder.servingsValueTextView.setText(myFractionValue[0]);
                        holder.fractionValueTextView.setText("");
                    } else if (myFractionValue[0].equalsIgnoreCase("0") && myFractionValue[1].equalsIgnoreCase("5")) {
                        holder.servingsValueTextView.setText("");
                        holder.fractionValueTextView.setText("\u00bd");
                    } else {
                        holder.servingsValueTextView.setText(myFractionValue[0]);
                        holder.fractionValueTextView.setText("\u00bd");
                    }
                    // Server logging part
                    String foodType = foodTitleDB[clickedPosition];

                    // The row text above has already changed by this point. The database write and
                    // the server post happen only when online, so when offline the next tap
                    // re-reads the old value.
                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        // The flag sent to the server is "1" when the day already has a row for
                        // this food, and the local row is updated. Otherwise the flag is "0" and a
                        // new row is inserted.
                        if (mDataHandler.isFoodServingsLoggedAlready(mCurrentDate, foodType)) {
                            addFoodServingsToServerTask(mCurrentDate, foodTitleDB[clickedPosition], mSelectedServingValue + "", "1");
                            mDataHandler.updateTotalServings(mSelectedServingValue + "", mCurrentDate, foodType);
                        } else {
                            addFoodServingsToServerTask(mCurrentDate, foodTitleDB[clickedPosition], mSelectedServingValue + "", "0");
                            mDataHandler.insertServingsMeal(new NewMealBean("", mCurrentDate, foodType, mSelectedServingValue + ""));

                        }
                        // Only the water row also drives the water circle.
                        if (clickedPosition == 5) {
                            setWaterValueInCircle(mSelectedServingValue);
                            setGoalProgress(mSelectedServingValue, waterProgress, goalWaterStr);
                        }
                    }

                } else {
                    // Undoes the step, so the shared value matches the stored one again.
                    mSelectedServingValue = mSelectedServingValue + 0.5f;
                }

            });
            // Event listener for plus button
            holder.plusButtonLayout.setOnClickListener(v -> {
                int clickedPosition = (int) v.getTag();

                mSelectedServingValue = mDataHandler.getOneServingOnlyForDayNew(mCurrentDate, foodTitleDB[position]);
                if (position == 5) {
                    maxServingsValue = 300;
                } else {
                    maxServingsValue = 100;
                }
                // The plus step mirrors minus. Here the lower bound is strict, but a value raised
                // by 0.5 from a stored non-negative value is always above 0.
                mSelectedServingValue = mSelectedServingValue + 0.5f;

                // For example, a non-water row at 99.5 would become 100, which fails the test and
                // is reverted, so non-water rows stop at 99.5.
                if (mSelectedServingValue > minServingsValue && mSelectedServingValue < maxServingsValue) {
                    myFractionValue = showServingsInFraction(mSelectedServingValue);
                    if (myFractionValue[0].equalsIgnoreCase("0") && myFractionValue[1].equalsIgnoreCase("0")) {
                        holder.servingsValueTextView.setText("0");
                        holder.fractionValueTextView.setText("");
                    } else if (myFractionValue[1].equalsIgnoreCase("0")) {
                        holder.servingsValueTextView.setText(myFractionValue[0]);
                        holder.fractionValueTextView.setText("");
                    } else if (myFractionValue[0].equalsIgnoreCase("0") && myFractionValue[1].equalsIgnoreCase("5")) {
                        holder.servingsValueTextView.setText("");
                        holder.fractionValueTextView.setText("\u00bd");
                    } else {
                        holder.servingsValueTextView.setText(myFractionValue[0]);
                        holder.fractionValueTextView.setText("\u00bd");
                    }
                    // Server logging part
                    String foodType = foodTitleDB[clickedPosition];

                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        if (mDataHandler.isFoodServingsLoggedAlready(mCurrentDate, foodType)) {
                            addFoodServingsToServerTask(mCurrentDate, foodTitleDB[clickedPosition], mSelectedServingValue + "", "1");
                            mDataHandler.updateTotalServings(mSelectedServingValue + "", mCurrentDate, foodType);
                        } else {
                            addFoodServingsToServerTask(mCurrentDate, foodTitleDB[clickedPosition], mSelectedServingValue + "", "0");
                            mDataHandler.insertServingsMeal(new NewMealBean("", mCurrentDate, foodType, mSelectedServingValue + ""));

                        }

                        if (clickedPosition == 5) {
                            setWaterValueInCircle(mSelectedServingValue);
                            setGoalProgress(mSelectedServingValue, waterProgress, goalWaterStr);
                        }
                    }

                } else {
                    // Reverts the rejected increment.
                    mSelectedServingValue = mSelectedServingValue - 0.5f;
                }

            });

            // The last row, water, has no divider below it.
            if (position == foodTitle.length - 1) {
                holder.bottom_view_line.setVisibility(View.GONE);
            } else {
                holder.bottom_view_line.setVisibility(View.VISIBLE);
            }
            // The row just above water gets a darker divider 3 pixels high; every other row gets a
            // light divider 1 pixel high.
            if (position == foodTitle.length - 2) {
                holder.bottom_view_line.setBackgroundColor(Color.parseColor("#515151"));
                holder.bottom_view_line.getLayoutParams().height = 3;
            } else {
                holder.bottom_view_line.setBackgroundColor(Color.parseColor("#bfbfbf"));
                holder.bottom_view_line.getLayoutParams().height = 1;
            }
        }

        @Override
        public int getItemCount() {
            // Always six rows, one per food group.
            return foodTitle.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView FoodTitle, servingsValueTextView, fractionValueTextView, goalValueTextView;
            RelativeLayout plusButtonLayout, minusButtonLayout;
            View bottom_view_line;

            MyViewHolder(View itemView) {
                super(itemView);
                FoodTitle = itemView.findViewById(R.id.FoodTitle);
                servingsValueTextView = itemView.findViewById(R.id.servingsValueTextView);
                fractionValueTextView = itemView.findViewById(R.id.fractionValueTextView);
                goalValueTextView = itemView.findViewById(R.id.goalValueTextView);
                plusButtonLayout = itemView.findViewById(R.id.plusButtonLayout);
                minusButtonLayout = itemView.findViewById(R.id.minusButtonLayout);
                bottom_view_line = itemView.findViewById(R.id.bottom_view_line);
            }
        }
    }

    /**
     * Posts one group's new total for a day. The add value is "1" when updating an existing entry
     * and "0" for a new one, as chosen by the tap handlers. The response is only logged.
     */
    private void addFoodServingsToServerTask(String mySelectedDate, String mySelectedFoodTitle, String mySelectedTotalServings, String mySelectedAddValue) {
        JSONObject dataObject = new JSONObject();
        try {

            // JSON put errors are caught below, and the request is still sent with whatever fields
            // were set.
            dataObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            dataObject.put("clinic_id", "56");
            dataObject.put("date", mySelectedDate);
            dataObject.put("food_group_title", mySelectedFoodTitle);
            dataObject.put("total_servings", mySelectedTotalServings);
            dataObject.put("add", mySelectedAddValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject theRequestObject = new RequestObject();
        theRequestObject.set_context(getActivity());
        // Shows the request's progress indicator on every tap.
        theRequestObject.set_progressVisibility(true);
        theRequestObject.set_url("https://apps.mealtracker.example/apps/WebServices2/meal_servings_log");
        theRequestObject.setJsonParams(dataObject);
        theRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                try {

                    if (getActivity() != null) {
                        Log.d("Web_Response", response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String response) {
                Log.d("ERROR", "error => " + response);
            }
        });

        // The local database has already been written, or is written right after this call,
        // whether or not the post succeeds.
        new WebRequest(theRequestObject).sendRequestToServer();


    }

    /**
     * Fetches step and calorie history and the step goal, replaces the local step table with it,
     * then reloads the day so the steps circle uses the new data.
     */
    private void sendDailyCaloriesBurnedRequestToServer() {

        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("clinic_id", "56");
            // Takes the user id from AppConstants, while the servings post reads it from
            // PreferenceUtils.
            dataObject.put("user_id", AppConstants.USER_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestObject theRequestObject = new RequestObject();
        theRequestObject.set_context(getActivity());
        theRequestObject.set_progressVisibility(false);
        theRequestObject.set_url("https://apps.mealtracker.example/apps/WebServices2/user_calories");
        theRequestObject.setJsonParams(dataObject);
        theRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {


                Log.d("Web_Response", response);


                if (response != null) {
                    try {

                        JSONObject values = new JSONObject(response);
                        JSONObject values_jsonObjNew = values.getJSONObject("response");

                        // If the step array is missing, this throws before the delete below, so
                        // the existing table is kept.
                        JSONArray stepsArr = values_jsonObjNew.getJSONArray("FitbitStep");
                        // Cleanup the table once the step array is present
                        mDataHandler.deleteStepCaloriesTable();
                        // The goal is optional. When present but empty or flagged, it is stored as
                        // "0".
                        if (values_jsonObjNew.has("goal")) {
                            goalStepsStr = values_jsonObjNew.getString("goal");
                            if (TextUtils.isEmpty(goalStepsStr) || checkValueOtherThanFloat(goalStepsStr)) {
                                goalStepsStr = "0";
                            }
                        }

                        // Each element must have "calories" and "step_date"; a missing key throws
                        // and stops the loop, keeping the rows already inserted. "step" is
                        // optional.
                        for (int i = 0; i < stepsArr.length(); i++) {
                            // Getting the objects from response and parsing it
                            JSONObject mainObject = stepsArr.getJSONObject(i);
                            StepCaloriesData dataObj = new StepCaloriesData();
                            dataObj.setCaloriesBurnData(mainObject.getString("calories"));
                            dataObj.setDate(mainObject.getString("step_date"));
                            if (mainObject.has("step")){
                                dataObj.setStepsData(mainObject.getString("step"));
                            }
                            // Set this data to db
                            mDataHandler.insertStepsCaloriesData(dataObj);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Runs after any parse result, including a partial one, as long as the
                    // fragment is still attached to an activity.
                    if (getActivity() != null) {
                        new dataAsyncTask().execute();
                    }
                }

            }

            @Override
            public void onWebServiceFailure(String response) {

                Log.d("ERROR", "error => " + response);


            }
        });

        new WebRequest(theRequestObject).sendRequestToServer();


    }

    /**
     * Sets a circle's progress as a rounded percentage of the goal. For example, 3 cups against a
     * goal of "8" gives 300 / 8 = 37.5, which rounds to 38. A value above 0% draws the dark
     * colour; 0% draws grey.
     */
    private void setGoalProgress(float servingValue, CircleProgressBar sProgressBar, String goalElemtStr) {
        int goalPercentage = 0;
        // Resets to zero progress and grey first, so every path starts from the same state.
        sProgressBar.setProgressWithAnimation(0f);
        sProgressBar.setColor(Color.parseColor("#cfcfcf")); // Default color
        if (TextUtils.isEmpty(goalElemtStr) && goalElemtStr.equalsIgnoreCase("null")) {
            sProgressBar.setProgressWithAnimation(0f);
            sProgressBar.setColor(Color.parseColor("#cfcfcf"));
        } else {
            // With a goal of "0", the branch below passes the raw value to the circle instead of a
            // percentage.
            if (!goalElemtStr.equalsIgnoreCase("0")) {
                float progValue = servingValue * 100;
                try {
                    float goalPer = progValue / Float.parseFloat(goalElemtStr);
                    goalPercentage = Math.round(goalPer);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (goalPercentage > 0) {
                    sProgressBar.setColor(Color.parseColor("#5b0d0d"));
                } else {
                    sProgressBar.setColor(Color.parseColor("#cfcfcf"));
                }
                sProgressBar.setProgressWithAnimation(goalPercentage);
            } else {
                sProgressBar.setProgressWithAnimation(servingValue);
                sProgressBar.setColor(Color.parseColor("#cfcfcf"));
            }

        }

        // The unfilled track is always grey, whatever the progress colour.
        sProgressBar.backgroundPaint.setColor(Color.parseColor("#cfcfcf"));

    }

    /**
     * Returns the stored step count for mCurrentDate. An empty or flagged string counts as 0
     * before being parsed as an int.
     */
    private int getStepsForThisDateFromDB() {
        String stepsData = mDataHandler.getStepsDataByDate(mCurrentDate);

        if (TextUtils.isEmpty(stepsData) || checkValueOtherThanFloat(stepsData))
            stepsData = "0";

        return Integer.parseInt(stepsData);
    }

    // Check whether if the given string contains any special characters
    private boolean checkValueOtherThanFloat(String valueStr) {
        // Returns true for any string containing an uppercase N or A, a slash, a double dot,
        // "null" or a minus sign, or equal to "." or "NaN". Because of the minus check, callers
        // turn any negative number into "0".
        return (valueStr.contains("N") || valueStr.equalsIgnoreCase("NaN") || valueStr.equalsIgnoreCase(".")
                || valueStr.contains("/") || valueStr.contains("A") || valueStr.contains("..") || valueStr.contains("null")
                || valueStr.contains("-"));
    }

    // Updating the header with current date
    private void updateHeader(String headerText) {

        // Called with the first element returned by AppUtility.getCurrentDate whenever the day
        // changes or is restored.
        txtViewHeader.setText(headerText);
    }


}
