/*
 * Shows one food chosen from the search results and lets the user rescale its nutrients by serving
 * count or by serving unit. It also saves the food as a diary entry or toggles it as a favourite.
 * Two deep copies of the chosen food are kept: mFoodObj is edited and sent, while mTempFoodObj
 * keeps the loaded values that every unit conversion starts from. Conversions rewrite mFoodObj to
 * values for one unit, and CONVERSION_COUNTER holds the serving count. initializeValues multiplies
 * the two, rounds and redraws, so it runs after each change. Saving uploads in an AsyncTask,
 * stores the result locally and opens the diary.
 */
package com.jalvorio.solution.activity.modules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.ralviBex.adapter.CustomGrid;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NT_SearchBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.lang3.SerializationUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the serving labels, picker tabs and picker buttons, and as the
 * selection listener for the unit, whole-number and fraction wheels. The save tick, the favourite
 * row and the keypad get their own anonymous listeners in initializeGUI.
 */
public class AddFoodDetailModule extends Fragment implements View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Host activity, cast to the delegate in onActivityCreated; after a successful save it moves
     * the app to the food diary.
     */
    private SlideMenuDelegate mSlideMenuDelegate;

    /**
     * Serving-count multiplier applied to every nutrient shown. It starts at 1, is replaced from
     * the food's nf_totalItem in initializeGUI and by a confirmed servings entry, and is written
     * back as nf_totalItem when the entry is saved.
     */
    public float CONVERSION_COUNTER = 1;
    /**
     * Calorie text last drawn by initializeValues: the scaled, rounded number such as "340", or
     * "N/A"; resetCC empties it.
     */
    public String StrCalories = "";

    /**
     * mFoodObj is the working copy that conversions overwrite and that is uploaded. mTempFoodObj
     * is left as loaded and is the source for every conversion, so units can be switched
     * repeatedly without drift.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;
    /**
     * Points back at this fragment; assigned in onCreateView once the view has been built.
     */
    public AddFoodDetailModule mAddFoodDetailModule;

    private TextView txtViewH1, txtViewTotalFat, txtViewSaturated, txtViewPolyUnSaturated, txtViewMonoUnSaturated, txtViewServingSize,
            txtViewTrans, txtViewCholesterol, txtViewSodium, txtViewProtein, txtViewCarbohydrates, txtViewNutFacts, txtViewNumOfServing;

    private ImageView imgAddToFavorites;
    /**
     * Mirrors the favourite icon's selected state. The click handler flips both before the server
     * call, and the failure callbacks flip them back.
     */
    private boolean isFavorite = false;

    /**
     * servingUnitWheel lists serving-unit labels. NumberServingWheel and FractionServingWheel feed
     * the servings label through onItemSelected, while servingsTextWheel only holds the word
     * "Servings" and gets no listener.
     */
    private WheelPicker servingUnitWheel, NumberServingWheel, FractionServingWheel, servingsTextWheel;

    private ImageView imgViewCopyFoodTick, imgViewCopyFoodCrossBtn, imgViewServingsTick, imgViewServingsCrossBtn;

    /**
     * Container for the unit wheel; shown and hidden together with servingChangePickerVisible.
     */
    public RelativeLayout pickerLayoutForServingsChange;
    /**
     * fraction_picker_ll and decimal_keyboard_ll are shown one at a time by the fraction and
     * decimal tabs, while pickerLayoutForNumberOfServings is made visible with either.
     */
    private RelativeLayout pickerLayoutForNumberOfServings, fraction_picker_ll, decimal_keyboard_ll;

    /**
     * Database helper used for favourite lookups and for storing the saved entry.
     */
    private DatabaseHandler mDataHandler;

    /**
     * Set to true the first time a typed or picked serving count is accepted, and not cleared
     * again in this class. While it is false, most clicks put the stored count back into the
     * label.
     */
    private boolean isNumServingChange;

    /**
     * servingUnitHeadingStr is the quantity-plus-unit label built when the unit picker opens, and
     * is compared against the chosen unit on tick. The two number strings hold the last whole
     * number and fraction selected, mServingsUnitFromPicker the last unit label, and mCurrentDate
     * the entry date.
     */
    private String servingUnitHeadingStr, mIntNumberFromPicker, mFractionNumberFromPicker, mServingsUnitFromPicker, mCurrentDate;

    /**
     * Each flag has to match its layout's visibility: onClick reads them to decide what to close
     * and whether an opening should animate.
     */
    public boolean servingChangePickerVisible;
    private boolean NumberServingPickerVisible;


    /**
     * Assigned only in setDataInNumberServingPicker, when the fraction tab fills its wheels;
     * setDataInBothServingPickerWheel applies whatever it holds at that moment.
     */
    private Typeface custom_font;
    private TextView decimalView, fractionView;
    /**
     * servingUnitArrayList holds the labels currently on the unit wheel and backs the fallback
     * choice in convertValuesAsPerNeeded. myDecimalArrayList holds the characters typed on the
     * keypad, at most five, and is replaced by a new list each time the servings label is tapped.
     */
    private ArrayList<String> servingUnitArrayList, myDecimalArrayList = new ArrayList<String>();

    /**
     * resetCC must run before initializeGUI, which sets CONVERSION_COUNTER from the loaded food
     * and then calls initializeValues to fill every label.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nut_add_food_detail, container, false);
        resetCC();
        initializeGUI(view);
        mAddFoodDetailModule = this;
        return view;
    }

    /**
     * Puts the multiplier back to 1 and empties the calorie text before a new view is built.
     */
    public void resetCC() {
        CONVERSION_COUNTER = 1;
        StrCalories = "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement SlideMenuDelegate; otherwise this cast throws
        // ClassCastException.
        mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
    }

    /**
     * Loads the food, looks up every view, builds the keypad, wires the listeners and finally
     * draws the values. initializeValues at the end needs both mFoodObj and the views found here.
     */
    private void initializeGUI(View view) {

        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

        // The food shown is the element of the search module's static list at
        // sFood_Search_CurrentIndex; with a null or empty list nothing is cloned here.
        if (FoodSearchModule.mVec_Food != null && FoodSearchModule.mVec_Food.size() > 0) {
            // SerializationUtils.clone makes a deep copy through Java serialization, so editing
            // mFoodObj leaves the search list's entry untouched.
            mFoodObj = SerializationUtils.clone(FoodSearchModule.mVec_Food.get(FoodSearchModule.sFood_Search_CurrentIndex));

            // To create clone of base obj, to use in future if we need original value as per current position..
            if (mFoodObj != null) {
                // The conversion methods read only from this copy, so picking cups and then grams
                // converts from the loaded unit each time instead of compounding.
                mTempFoodObj = SerializationUtils.clone(mFoodObj);

                float tempQtyFloat;

                try { // As Sometimes it may not be number.. so better to keep try catch.
                    // nf_totalItem is the stored serving count. Text such as "2 slices" makes
                    // Float.parseFloat throw NumberFormatException, and null makes it throw
                    // NullPointerException; either way the count falls back to 1.0.
                    tempQtyFloat = Float.parseFloat(mFoodObj.getNf_totalItem());
                } catch (Exception e) {
                    tempQtyFloat = 1.0f;
                    if (e instanceof NumberFormatException) {
                        tempQtyFloat = 1.0f;
                    }
                }

                CONVERSION_COUNTER = tempQtyFloat;  // assign it for default to conversion counter so we can get default values in our model class

                mFoodObj.setID("");// For adding a new food set server id blank
            }
        }

        // Element 1 of the array returned for the stored date counter becomes the entry date,
        // which both the save and the favourite actions write onto the food.
        mCurrentDate = AppUtility.getCurrentDate(NT_Constants.S_F_F_currentDateCounter_old)[1];

        txtViewNumOfServing = view.findViewById(R.id.nut_foodDetail_txtH32);
        txtViewServingSize = view.findViewById(R.id.nut_foodDetail_txtH42);

        txtViewH1 = view.findViewById(R.id.nut_foodDetail_txtH2);
        TextView tickButton = view.findViewById(R.id.nut_add_foodDetail_tickBtn);

        txtViewTotalFat = view.findViewById(R.id.nut_foodDetail_txtH62);
        txtViewSaturated = view.findViewById(R.id.nut_foodDetail_txtH72);
        txtViewPolyUnSaturated = view.findViewById(R.id.nut_foodDetail_txtH82);
        txtViewMonoUnSaturated = view.findViewById(R.id.nut_foodDetail_txtH92);
        txtViewTrans = view.findViewById(R.id.nut_foodDetail_txtH102);
        txtViewCholesterol = view.findViewById(R.id.nut_foodDetail_txtH112);
        txtViewSodium = view.findViewById(R.id.nut_foodDetail_txtH122);
        txtViewProtein = view.findViewById(R.id.nut_foodDetail_txtH132);
        txtViewCarbohydrates = view.findViewById(R.id.nut_foodDetail_txtH142);

        txtViewNutFacts = view.findViewById(R.id.nut_trak_H5Txt3);

        RelativeLayout favoritesLayout = view.findViewById(R.id.nut_foodDetail_menu_rlH4_favorites);
        imgAddToFavorites = view.findViewById(R.id.nut_foodDetail_txtH42_favorites);

        servingUnitWheel = view.findViewById(R.id.main_wheel_center);
        pickerLayoutForServingsChange = view.findViewById(R.id.pickerLayoutForServingsChange);
        imgViewCopyFoodTick = view.findViewById(R.id.imgViewCopyFoodTick);
        imgViewCopyFoodCrossBtn = view.findViewById(R.id.imgViewCopyFoodCrossBtn);

        pickerLayoutForNumberOfServings = view.findViewById(R.id.pickerLayoutForNumberOfServings);

        NumberServingWheel = view.findViewById(R.id.main_wheel_left_number);
        FractionServingWheel = view.findViewById(R.id.main_wheel_center_fractions);
        servingsTextWheel = view.findViewById(R.id.main_wheel_right_servings);
        fraction_picker_ll = view.findViewById(R.id.fraction_picker_ll);
        decimal_keyboard_ll = view.findViewById(R.id.decimal_keyboard_ll);

        fractionView = view.findViewById(R.id.fractionView);
        decimalView = view.findViewById(R.id.decimalView);
        GridView keyboard = view.findViewById(R.id.gridViewKeyboard);

        imgViewServingsTick = view.findViewById(R.id.imgViewServingsTick);
        imgViewServingsCrossBtn = view.findViewById(R.id.imgViewServingsCrossBtn);


        // Keypad labels in grid order. Position 9 is the decimal point, and position 11, "Clear",
        // is handled as a backspace in the click listener below.
        final String[] numbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "Clear"};
        CustomGrid keyboardAdapter = new CustomGrid(getActivity(), numbers);
        keyboard.setAdapter(keyboardAdapter);

        // The favourite star starts selected when the local database already holds a favourite
        // with the same item name and brand name.
        if(mFoodObj != null){
            if (mDataHandler.isFavouriteMeal(mFoodObj.getItem_name(), mFoodObj.getBrand_name())) {
                imgAddToFavorites.setSelected(true);
                isFavorite = true;
            }
        }

        // Each tap edits myDecimalArrayList and rebuilds the servings label from it; nothing is
        // parsed until the servings tick is pressed.
        keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clear removes only the last character, so "12.5" becomes "12.". On an empty
                // buffer it removes nothing and redraws an empty label.
                if (position == 11) {
                    if (myDecimalArrayList.size() > 0)
                        myDecimalArrayList.remove(myDecimalArrayList.size() - 1);
                    StringBuilder stringBuild = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++) {
                        stringBuild.append(myDecimalArrayList.get(i));
                    }

                    txtViewNumOfServing.setText(stringBuild.toString());
                } else {
                    // Input stops growing at five characters, so "12.55" is the longest entry; a
                    // sixth tap is ignored and the label is redrawn unchanged. Extra points are
                    // not blocked here, and the servings tick turns away text that does not parse.
                    if (myDecimalArrayList.size() < 5)
                        myDecimalArrayList.add(numbers[position]);
                    StringBuilder stringBuild = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++) {
                        stringBuild.append(myDecimalArrayList.get(i));
                    }
                    txtViewNumOfServing.setText(stringBuild.toString());
                }
            }
        });
        // ADJUST_RESIZE makes the window shrink rather than pan when a soft keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // These views all route to this fragment's onClick, which dispatches on view identity; the
        // unit, whole-number and fraction wheels report to onItemSelected.
        txtViewServingSize.setOnClickListener(this);
        txtViewNumOfServing.setOnClickListener(this);
        imgViewCopyFoodTick.setOnClickListener(this);
        imgViewCopyFoodCrossBtn.setOnClickListener(this);
        servingUnitWheel.setOnItemSelectedListener(this);
        NumberServingWheel.setOnItemSelectedListener(this);
        FractionServingWheel.setOnItemSelectedListener(this);

        imgViewServingsTick.setOnClickListener(this);
        imgViewServingsCrossBtn.setOnClickListener(this);

        fractionView.setOnClickListener(this);
        decimalView.setOnClickListener(this);


        // Saving needs a connection. The date, entry type and current multiplier are copied onto
        // the working food just before the upload, so the server receives the values in force at
        // that moment.
        tickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AppUtility.isConnectivityAvailable(getActivity())) {
                    mFoodObj.setNf_date(mCurrentDate);
                    mFoodObj.setNf_type(NT_Constants.ADD_ENTRY_MODULE_TITLE);
                    // The multiplier is stored as text: 1.5f becomes "1.5" and 2f becomes "2.0".
                    mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
                    sendFoodDetailToServer(mFoodObj);
                } else {
                    AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                }
            }
        });

        // Toggles the favourite. The icon and isFavorite change before the request is sent, and
        // each request's failure callback restores the previous state. Without a connection
        // neither changes and a dialog is shown instead.
        favoritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is set before either branch runs, so an add request carries it in its
                // date field.
                mFoodObj.setNf_date(mCurrentDate);
                if (isFavorite) {
                    if (AppUtility.isConnectivityAvailable(getActivity())) {
                        imgAddToFavorites.setSelected(false);
                        isFavorite = false;
                        // Deletion on the server is keyed by user, item name and brand name.
                        deleteFavFoodFromServerTask(mFoodObj.getID(), mFoodObj.getItem_name(), mFoodObj.getBrand_name());
                    } else {
                        AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                    }
                } else {
                    if (AppUtility.isConnectivityAvailable(getActivity())) {
                        imgAddToFavorites.setSelected(true);
                        isFavorite = true;
                        // isFavorite is already true at this point, so the add request goes out
                        // with is_favourite "1".
                        addFavFoodToServerTask();
                    } else {
                        AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                    }
                }
            }
        });

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs last because it writes into the views looked up above and reads the multiplier
        // taken from the food.
        initializeValues();
    }

    /**
     * Starts the upload on a background thread; the task's onPostExecute handles both the success
     * and the failure path.
     */
    private void sendFoodDetailToServer(NT_FoodBean foodObj) {
        new DetailsUploadAsyncTask(foodObj).execute();
    }

    /**
     * Posts the entry, then on the UI thread saves the returned server id, stores the food locally
     * and leaves the screen. The progress dialog opens in onPreExecute and is closed on success,
     * or in the catch while the activity is still alive.
     */
    private class DetailsUploadAsyncTask extends AsyncTask<Void, Void, Void> {

        private String mResponseStr = "";
        /**
         * Holds the same object reference as the fragment's mFoodObj, so setting the server id
         * here also updates the fragment's working copy.
         */
        private NT_FoodBean mFoodObj;
        private ProgressDialog mProgressDialog;

        DetailsUploadAsyncTask(NT_FoodBean foodObj) {
            mFoodObj = foodObj;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog with an empty title, shown before doInBackground starts.
            mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... arg) {
            // Runs off the UI thread; only the response string is kept for onPostExecute.
            mResponseStr = new CommonPostMethodBarriapp().nut_FoodUpload(mFoodObj);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread, so it may touch views, the database helper and
            // navigation.
            Log.d("Response Str", mResponseStr);
            try {
                // The body must be a JSON object whose "response" object holds "server_id". A
                // missing key or malformed body throws, and the catch closes the dialog and tells the user.
                JSONObject jSonRes = new JSONObject(mResponseStr);
                JSONObject jSonObj = jSonRes.getJSONObject("response");

                // The server id replaces the empty ID set in initializeGUI, and the local records
                // below use it.
                mFoodObj.setID(jSonObj.getString("server_id"));

                // The entry is stored in the local food table and is also recorded as a searched
                // food with the entry date and the literal "1".
                mDataHandler.addFood2(mFoodObj, getActivity());
                mDataHandler.addSearchedFood(new NT_SearchBean(mFoodObj.getID(), mFoodObj.getItem_id(), mFoodObj.getItem_name(),
                        mCurrentDate, "1"));

                // Both preference flags are cleared after an entry has been saved.
                PreferenceUtils.setThreeNoLog(getActivity(), false);
                PreferenceUtils.setTenNoLog(getActivity(), false);

                // The dialog is closed first; then two fragments are popped from the host and the
                // diary screen is opened.
                mProgressDialog.dismiss();
                ((NutritionTrackerHome) getActivity()).popTwoFragments();
                mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);

            } catch (Exception e) {
                e.printStackTrace();
                // The close and the message are guarded: if the activity is gone or finishing, or
                // the dialog is no longer showing, the error is only printed.
                if (getActivity() != null && !getActivity().isFinishing() && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    AppUtility.showDoalogPopUp(getActivity(), "Unable to save the food. Please try again.");
                }
            }
        }
    }

    /**
     * Returns the nearest whole number via Math.round, with halves going up: 3.5f gives 4, 3.49f
     * gives 3 and -2.5f gives -2. No decimal places are kept, so every nutrient label shows an
     * integer.
     */
    int roundTwoDecimals(float CONVERSION_COUNTER) {
        return Math.round(CONVERSION_COUNTER);
    }

    /**
     * Redraws every label from mFoodObj. A nutrient that is non-empty and not turned away by
     * checkValueOtherThanFloat is multiplied by CONVERSION_COUNTER and rounded to an int;
     * otherwise it shows "N/A". Called after loading, after a servings change and at the end of
     * every conversion.
     */
    void initializeValues() {
        // A missing name, the text "null" in any case, or an empty string shows as N/A.
        String strFoodTitle = mFoodObj.getItem_name();
        if (strFoodTitle == null || strFoodTitle.equalsIgnoreCase("null")
                || TextUtils.isEmpty(strFoodTitle)) {
            strFoodTitle = "N/A";
        }

        // Values that are empty or contain N, /, A, .. or null are shown as N/A
        String strFat = mFoodObj.getNf_total_fat();
        // TextUtils.isEmpty handles null first, so checkValueOtherThanFloat does not receive null
        // here. Example: fat "2.4" with a multiplier of 1.5 gives 3.6, shown as "4".
        if (!TextUtils.isEmpty(strFat) && !checkValueOtherThanFloat(strFat) && strFat != null) {
            try {
                float temp = Float.parseFloat(strFat) * CONVERSION_COUNTER;
                strFat = String.valueOf(roundTwoDecimals(temp));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            strFat = "N/A";
        }

        // Saturated fat follows the same rule; a parse failure here falls into the broader catch
        // and again leaves the raw text.
        String strSaturateFat = mFoodObj.getNf_saturated_fat();
        if (strSaturateFat != null && !TextUtils.isEmpty(strSaturateFat) && !checkValueOtherThanFloat(strSaturateFat) && strSaturateFat != null) {
            try {
                float temp = Float.parseFloat(strSaturateFat) * CONVERSION_COUNTER;
                strSaturateFat = String.valueOf(roundTwoDecimals(temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            strSaturateFat = "N/A";
        }

        // Polyunsaturated fat. An "N/A" result from this branch decides below whether the gram
        // suffix is added.
        String strPolyFat = mFoodObj.getNf_polyunsaturated_fat();
        if (strPolyFat != null && !TextUtils.isEmpty(strPolyFat) && !checkValueOtherThanFloat(strPolyFat) && strPolyFat != null && !strPolyFat.equalsIgnoreCase("null")) {
            try {
                float temp = Float.parseFloat(strPolyFat) * CONVERSION_COUNTER;
                strPolyFat = String.valueOf(roundTwoDecimals(temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            strPolyFat = "N/A";
        }

        // Monounsaturated fat is scaled and rounded the same way: "0.8" times 3 is 2.4, shown as
        // "2".
        String strMonoFat = mFoodObj.getNf_monounsaturated_fat();
        if (strMonoFat != null && !TextUtils.isEmpty(strMonoFat) && !checkValueOtherThanFloat(strMonoFat) && strMonoFat != null && !strMonoFat.equalsIgnoreCase("null")) {
            try {
                float temp = Float.parseFloat(strMonoFat) * CONVERSION_COUNTER;
                strMonoFat = String.valueOf(roundTwoDecimals(temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            strMonoFat = "N/A";
        }

        // Trans fat; as with the two fats above, an N/A result is displayed without a unit.
        String strTrans = mFoodObj.getNf_trans_fatty_acid();
        if (strTrans != null && !TextUtils.isEmpty(strTrans) && !checkValueOtherThanFloat(strTrans) && strTrans != null && !strTrans.equalsIgnoreCase("null")) {
            try {
                float temp = Float.parseFloat(strTrans) * CONVERSION_COUNTER;
                strTrans = String.valueOf(roundTwoDecimals(temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            strTrans = "N/A";
        }

        // Cholesterol is shown in milligrams: "15" times 2 shows "30 mg".
        String strCholestrol = mFoodObj.getNf_cholesterol();
        if (strCholestrol != null && !TextUtils.isEmpty(strCholestrol) && !checkValueOtherThanFloat(strCholestrol) && strCholestrol != null && !strCholestrol.equalsIgnoreCase("null")) {
            try {
                float temp = Float.parseFloat(strCholestrol) * CONVERSION_COUNTER;
                strCholestrol = String.valueOf(roundTwoDecimals(temp));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            strCholestrol = "N/A";
        }

        // Sodium, also in milligrams: "470" at a multiplier of 0.5 gives 235.
        String strSodium = mFoodObj.getNf_sodium();
        if (strSodium != null && !TextUtils.isEmpty(strSodium) && !checkValueOtherThanFloat(strSodium) && strSodium != null && !strSodium.equalsIgnoreCase("null")) {
            try {
                float temp = Float.parseFloat(strSodium) * CONVERSION_COUNTER;
                strSodium = String.valueOf(roundTwoDecimals(temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            strSodium = "N/A";
        }

        // Protein in grams; a result such as 7 is shown as "7 g".
        String strProtein = mFoodObj.getNf_protein();
        if (strProtein != null && !TextUtils.isEmpty(strProtein) && strProtein != null && !strProtein.equalsIgnoreCase("null") && !checkValueOtherThanFloat(strProtein)) {
            try {
                float temp = Float.parseFloat(strProtein) * CONVERSION_COUNTER;
                strProtein = String.valueOf(roundTwoDecimals(temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            strProtein = "N/A";
        }

        String strCarbs = mFoodObj.getNf_total_carbohydrate();
        // Total carbohydrates, in grams. Sugars and fiber are converted elsewhere but have no
        // label in this method.
        if (strCarbs != null && !TextUtils.isEmpty(strCarbs) && strCarbs != null && !strCarbs.equalsIgnoreCase("null") && !checkValueOtherThanFloat(strCarbs)) {
            try {
                float temp = Float.parseFloat(strCarbs) * CONVERSION_COUNTER;
                strCarbs = String.valueOf(roundTwoDecimals(temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            strCarbs = "N/A";
        }


        // StrCalories is a field, so the calorie figure computed here stays readable after this
        // method returns.
        StrCalories = mFoodObj.getNf_calories();// food calories

        // Example: 680 calories per cup with a multiplier of 0.5 gives 340.
        if (StrCalories != null && !TextUtils.isEmpty(StrCalories) && !StrCalories.equalsIgnoreCase("null") && !checkValueOtherThanFloat(StrCalories)) {
            try {
                float temp = Float.parseFloat(StrCalories) * CONVERSION_COUNTER;
                StrCalories = String.valueOf(roundTwoDecimals(temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StrCalories = "N/A";
        }


        txtViewH1.setText(strFoodTitle);
        // Total fat is shown as a bare number, with no gram suffix.
        txtViewTotalFat.setText(strFat);
        txtViewSaturated.setText(strSaturateFat + " g");
        // Poly, mono and trans fat add " g" only to a number, so a missing value reads "N/A"
        // alone.
        if (!strPolyFat.equalsIgnoreCase("N/A"))
            txtViewPolyUnSaturated.setText(strPolyFat + " g");
        else
            txtViewPolyUnSaturated.setText(strPolyFat);

        if (!strMonoFat.equalsIgnoreCase("N/A"))
            txtViewMonoUnSaturated.setText(strMonoFat + " g");
        else
            txtViewMonoUnSaturated.setText(strMonoFat);

        if (!strTrans.equalsIgnoreCase("N/A"))
            txtViewTrans.setText(strTrans + " g");
        else
            txtViewTrans.setText(strTrans);

        // Saturated fat, cholesterol, sodium, protein and carbohydrates get their unit suffix in
        // every case, including after "N/A".
        txtViewCholesterol.setText(strCholestrol + " mg");
        txtViewSodium.setText(strSodium + " mg");
        txtViewProtein.setText(strProtein + " g");
        txtViewCarbohydrates.setText(strCarbs + " g");
        txtViewNutFacts.setText(StrCalories);
        // Shows the multiplier through float-to-string conversion, so 2 appears as "2.0".
        txtViewNumOfServing.setText(CONVERSION_COUNTER + "");

        // Hides any soft keyboard after each redraw.
        hide_keyboard(getActivity());

        // After a conversion this reads "1" plus the new unit name, such as "1 Cup"; before any
        // conversion it shows the loaded quantity and unit.
        txtViewServingSize.setText(mFoodObj.getNf_serving_size_qty() + " " + mFoodObj.getNf_serving_size_unit());
    }

    /**
     * Static helper. InputMethodManager needs a window token, and any view attached to the
     * activity's window can supply it.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Central click handler. It first tidies up whichever picker is open and may restore the
     * stored serving count, then acts on the tapped view. The servings tick is left out of that
     * restore, so the count it is about to read is still in the label.
     */
    @Override
    public void onClick(final View view) {
        // Any click closes the unit picker, including the serving-size click that then reopens it.
        if (servingChangePickerVisible) {
            closeServingWheelPicker();
        }

        // Tapping the decimal or fraction tab only switches tabs inside the open number picker, so
        // those two views do not close it.
        if (NumberServingPickerVisible && view != fractionView && view != decimalView) {
            closeNumberServingWheelPicker();
        }

        // Until the user has confirmed a serving count once, any click other than the servings
        // tick puts the stored nf_totalItem back into the label, dropping uncommitted keypad or
        // wheel input. Once isNumServingChange is true, this restore no longer runs.
        if (!isNumServingChange && view != imgViewServingsTick) {
            setPreviousNumberServings();
        }

        // Tapping the servings label resets the keypad buffer and opens the number picker on its
        // decimal tab.
        if (view == txtViewNumOfServing) {
            hide_keyboard(getActivity());

            // A fresh list, so each editing session starts from an empty entry.
            myDecimalArrayList = new ArrayList<String>();

            if (!NumberServingPickerVisible) { // animate only when the picker opens
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForNumberOfServings.startAnimation(animation);
            }
            // performClick re-enters onClick synchronously with decimalView, which shows the
            // keypad and sets NumberServingPickerVisible.
            decimalView.performClick();
        } else if (view == txtViewServingSize) {
            hide_keyboard(getActivity());
            chooseServingSizeMethod();
        } else if (view == decimalView) {
            setDecimalTabSelected();
            NumberServingPickerVisible = true;
            decimal_keyboard_ll.setVisibility(View.VISIBLE);
            fraction_picker_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
        } else if (view == fractionView) {
            setFractionTabSelected();
            NumberServingPickerVisible = true;
            setDataInNumberServingPicker();
            fraction_picker_ll.setVisibility(View.VISIBLE);
            decimal_keyboard_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
        } else if (view == imgViewCopyFoodTick) {// main tick for serving picker
            if (servingChangePickerVisible) {
                closeServingWheelPicker();
            }
            convertValuesAsPerNeeded(servingUnitHeadingStr);
        } else if (view == imgViewCopyFoodCrossBtn) {
            if (servingChangePickerVisible) {
                closeServingWheelPicker();
            }
        } else if (view == imgViewServingsCrossBtn) {
            if (NumberServingPickerVisible) {
                closeNumberServingWheelPicker();
            }

            // Cancel puts back the multiplier in force, for example 1.5, even though the label may
            // have just been reset to nf_totalItem above.
            txtViewNumOfServing.setText(String.valueOf(CONVERSION_COUNTER));
        } else if (view == imgViewServingsTick) {
            if (NumberServingPickerVisible) {
                closeNumberServingWheelPicker();
            }
            String sNumbrOfServings = txtViewNumOfServing.getText().toString();
            // Accepts only text that is non-empty, not a lone "." and free of the markers
            // checkValueOtherThanFloat looks for. "1.5" sets CONVERSION_COUNTER to 1.5 and
            // redraws, while "1.2.3" gets past this test, fails parseFloat and restores the stored
            // count.
            if (!TextUtils.isEmpty(sNumbrOfServings) && !sNumbrOfServings.equalsIgnoreCase(".") && !checkValueOtherThanFloat(sNumbrOfServings)) {
                try {
                    isNumServingChange = true;

                    // The new multiplier takes effect only through the redraw that follows; the
                    // nutrient values stored in mFoodObj are left as they are.
                    CONVERSION_COUNTER = Float.parseFloat(sNumbrOfServings);
                    initializeValues();
                } catch (Exception e) {
                    // Unparsable text puts the stored count back into the label, and
                    // CONVERSION_COUNTER keeps its value.
                    setPreviousNumberServings();
                }
            } else {
                setPreviousNumberServings();
            }
        }
    }

    /**
     * Highlights the fraction tab and dims the decimal tab by swapping backgrounds and text
     * colours; setDecimalTabSelected does the reverse.
     */
    private void setFractionTabSelected() {
        fractionView.setBackgroundResource(R.drawable.fraction_bg_active);
        decimalView.setBackgroundResource(R.drawable.decimal_bg);

        fractionView.setTextColor(Color.parseColor("#003849"));
        decimalView.setTextColor(Color.parseColor("#ffffff"));
    }

    private void setDecimalTabSelected() {
        decimalView.setBackgroundResource(R.drawable.decimal_bg_active);
        fractionView.setBackgroundResource(R.drawable.fraction_bg);

        decimalView.setTextColor(Color.parseColor("#003849"));
        fractionView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Writes the food's stored nf_totalItem back into the servings label, or 1.0 if it does not
     * parse; CONVERSION_COUNTER is not touched. Example: "2" shows "2.0".
     */
    private void setPreviousNumberServings() {
        String totalItem = mFoodObj.getNf_totalItem();
        float totalItemValue;
        try {
            totalItemValue = Float.parseFloat(totalItem);
        } catch (Exception e) {
            e.printStackTrace();
            totalItemValue = 1;
        }
        txtViewNumOfServing.setText(String.valueOf(totalItemValue));
    }

    /**
     * Routes wheel selections by view id. The whole-number and fraction wheels each keep their
     * last value, so once both have been chosen the label shows their sum.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (picker.getId()) {
            case R.id.main_wheel_center:
                // Only recorded here; the conversion happens when the unit tick is pressed.
                mServingsUnitFromPicker = String.valueOf(data);
                break;

            case R.id.main_wheel_left_number:
                mIntNumberFromPicker = String.valueOf(data);
                if (!TextUtils.isEmpty(mFractionNumberFromPicker)) {
                    // Whole number 2 and fraction "3/4" give 2.75. Until a fraction has been
                    // picked, the whole number alone is shown, such as "2".
                    float temp = Float.parseFloat(mIntNumberFromPicker) + parseFractionToFloat(mFractionNumberFromPicker);
                    txtViewNumOfServing.setText(String.valueOf(temp));
                } else {
                    txtViewNumOfServing.setText(mIntNumberFromPicker);
                }
                break;

            case R.id.main_wheel_center_fractions:
                mFractionNumberFromPicker = String.valueOf(data);
                if (!TextUtils.isEmpty(mIntNumberFromPicker)) {
                    float temp = Float.parseFloat(mIntNumberFromPicker) + parseFractionToFloat(mFractionNumberFromPicker);
                    txtViewNumOfServing.setText(String.valueOf(temp));
                } else {
                    // With no whole number chosen yet, the fraction alone is shown: "1/2" gives
                    // 0.5.
                    txtViewNumOfServing.setText(String.valueOf(parseFractionToFloat(mFractionNumberFromPicker)));
                }
                break;
        }
    }

    /**
     * Turns wheel text into a number. A fraction is divided and rounded to two places; other text
     * is parsed directly after commas become points, so "2,5" gives 2.5. A null argument throws.
     */
    private Float parseFractionToFloat(String number) {
        if (number.contains("/")) {
            String[] fraction = number.split("/");
            DecimalFormat df = new DecimalFormat("##.##");
            // DecimalFormat "##.##" keeps at most two decimals using its default half-even
            // rounding, so "1/3" becomes "0.33" and "2/3" becomes "0.67".
            String num = df.format(Float.parseFloat(fraction[0]) / Float.parseFloat(fraction[1]));

            // DecimalFormat follows the default locale, which may write a comma as the decimal
            // separator ("0,33"); swapping it to a point lets Float.parseFloat read it.
            if (num.contains(",")) {
                num = num.replaceAll(",", ".").replaceAll("\\s+", ".");
            }

            return Float.parseFloat(num);
        } else {
            // The same comma handling for plain numbers; runs of whitespace also become points.
            if (number.contains(",")) {
                number = number.replaceAll(",", ".").replaceAll("\\s+", ".");
            }

            return Float.parseFloat(number);
        }
    }

    /**
     * Fills the unit wheel. With forMultipleData false, the food's own label is the only entry.
     * With true, it lists the five units the converters support, preceded by the food's label
     * unless that label already equals one of them.
     */
    private void setDataInBothServingPickerWheel(String servingSizeValue, boolean forMultipleData) {
        // Cleared so a unit picked during an earlier opening is not reused; the tick then falls
        // back to the first listed item.
        mServingsUnitFromPicker = "";
        if (forMultipleData) {
            // A heading equal to a fixed label, ignoring case, would be a duplicate, so only the
            // five fixed choices are listed. "1 cup" gives five entries, while "2 cup" gives six
            // with "2 cup" first.
            if (servingSizeValue.equalsIgnoreCase("1 cup") || servingSizeValue.equalsIgnoreCase("1 ounce") || servingSizeValue.equalsIgnoreCase("1 gram") ||
                    servingSizeValue.equalsIgnoreCase("1 Teaspoon") || servingSizeValue.equalsIgnoreCase("1 tsp") || servingSizeValue.equalsIgnoreCase("1 tspn") ||
                    servingSizeValue.equalsIgnoreCase("1 tbs") || servingSizeValue.equalsIgnoreCase("1 tbspn") || servingSizeValue.equalsIgnoreCase("1 Tablespoon")) {
                servingUnitArrayList = new ArrayList<String>(Arrays.asList("1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"));
            } else {
                servingUnitArrayList = new ArrayList<String>(Arrays.asList(servingSizeValue, "1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"));
            }
        } else {
            // Units the converters do not handle get a one-item wheel with just the food's own
            // label, so the tick can only reselect it and convertValuesAsPerNeeded then changes
            // nothing.
            servingUnitArrayList = new ArrayList<String>(Collections.singletonList(servingSizeValue));
        }

        servingUnitWheel.setData(servingUnitArrayList);
        servingUnitWheel.setTypeface(custom_font);
        // The selection starts at the first entry: the food's own label, or "1 Cup" in the
        // five-item list.
        servingUnitWheel.setSelectedItemPosition(0);
    }


    /**
     * Hides the unit picker with the close animation and clears its flag, so onClick stops
     * treating it as open.
     */
    private void closeServingWheelPicker() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForServingsChange.startAnimation(animation);
        pickerLayoutForServingsChange.setVisibility(View.GONE);
        servingChangePickerVisible = false;
    }

    /**
     * The same for the number picker. The label keeps whatever count it shows, and onClick decides
     * whether to restore it.
     */
    private void closeNumberServingWheelPicker() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForNumberOfServings.startAnimation(animation);
        pickerLayoutForNumberOfServings.setVisibility(View.GONE);
        NumberServingPickerVisible = false;
    }

    /**
     * Rebuilds the three wheels each time the fraction tab is opened: whole numbers 0 to 99, nine
     * fractions from 1/8 to 7/8, and a single "Servings" label.
     */
    private void setDataInNumberServingPicker() {
        ArrayList<String> intArrayList = new ArrayList<String>();

        for (int i = 0; i < 100; i++) {
            intArrayList.add(String.valueOf(i));
        }

        // The fractions are kept as text; onItemSelected converts the chosen one through
        // parseFractionToFloat.
        ArrayList<String> fractionArrayList = new ArrayList<String>(Arrays.asList("1/8", "1/4", "1/3", "3/8", "1/2", "5/8", "2/3", "3/4", "7/8"));
        ArrayList<String> servingFractionArrayList = new ArrayList<String>(Collections.singletonList("Servings"));

        NumberServingWheel.setData(intArrayList);
        FractionServingWheel.setData(fractionArrayList);
        servingsTextWheel.setData(servingFractionArrayList);


        // Loaded from the app's assets on every call and kept in custom_font, which the unit wheel
        // also uses.
        custom_font = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Ubuntu-R.ttf");

        FractionServingWheel.setTypeface(custom_font);
        NumberServingWheel.setTypeface(custom_font);
        servingsTextWheel.setTypeface(custom_font);

        // All three wheels return to their first items, 0 and 1/8, each time the tab opens. The
        // fields holding earlier selections keep their values until a new selection event arrives.
        NumberServingWheel.setSelectedItemPosition(0);
        FractionServingWheel.setSelectedItemPosition(0);
        servingsTextWheel.setSelectedItemPosition(0);
    }

    /**
     * Builds the heading for the unit picker and decides how many units to offer. Recipes use a
     * quantity of 1, a missing quantity becomes empty and a missing unit becomes "N/A". Units the
     * converters recognise get the five-unit list; any other unit gets only its own label.
     */
    private void chooseServingSizeMethod() {
        String servingQtyStr = "", servingUnitStr;

        // Item ids containing "RECIPE" ignore the stored quantity and use 1.
        if (mFoodObj.getItem_id().contains("RECIPE")) {
            servingQtyStr = "1";
        } else {
            servingQtyStr = mFoodObj.getNf_serving_size_qty();
        }

        servingUnitStr = mFoodObj.getNf_serving_size_unit();

        if (TextUtils.isEmpty(servingQtyStr) || servingQtyStr.equalsIgnoreCase("null")) {
            servingQtyStr = "";
        }

        if (TextUtils.isEmpty(servingUnitStr) || servingUnitStr.equalsIgnoreCase("null")) {
            servingUnitStr = "N/A";
        }

        // Quantity "100" and unit "g" give "100 g"; an empty quantity with unit "N/A" gives "
        // N/A".
        servingUnitHeadingStr = servingQtyStr + " " + servingUnitStr;

        // Exact-match list of unit spellings treated as convertible. The test below adds "G", "G
        // dry" and "T", ignoring case, plus any unit containing a cup or ounce spelling.
        ArrayList<String> servingStandardUnitList = new ArrayList<String>(Arrays.asList("gram", "grams", "Gram", "Grams", "ounce", "ounces", "Ounce", "Ounces", "fl oz", "Fl Oz", "FL OZ", "Fl OZ", "oz", "Oz", "cups", "cup", "cup cut", "Cup", "Cups", "tbsp", "Tbsp", "Tsp", "teaspoon", "Teaspoon", "teaspoons", "Teaspoons", "tsp", "Tablespoon", "tablespoon", "Tablespoons", "tablespoons", "tb", "tbs", "Tbs", "Tb", "ts", "ts.", "Ts", "t."));
        // A unit that appears in the list or meets any of the extra checks gets the five-unit
        // list. "slice" fails all of them and gets a single-entry wheel, while "cups cooked"
        // contains "cup" and gets the full list.
        if (!servingStandardUnitList.contains(servingUnitStr) && !servingUnitStr.equalsIgnoreCase("G") && !servingUnitStr.equalsIgnoreCase("G dry") && !servingUnitStr.equalsIgnoreCase("T") &&
                !servingUnitStr.contains("cup") && !servingUnitStr.contains("Cup") && !servingUnitStr.contains("CUP") && !servingUnitStr.contains("Ounces")
                && !servingUnitStr.contains("Ounce") && !servingUnitStr.contains("CUP")) {
            // onClick has already closed the picker before calling here, so the flag is false and
            // the open animation plays.
            setDataInBothServingPickerWheel(servingUnitHeadingStr, false);
            if (!servingChangePickerVisible) { // animate only when the picker opens
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(animation);
            }
            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        } else {
            setDataInBothServingPickerWheel(servingUnitHeadingStr, true);
            if (!servingChangePickerVisible) { // animate only when the picker opens
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(animation);
            }
            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        }
    }

    /**
     * Applies the unit chosen on the wheel. If it differs from the heading, mFoodObj's unit is
     * renamed and one converter rewrites every nutrient for one of the chosen unit, using the
     * loaded unit to pick the factor. Every converter then sets the quantity to 1 and calls
     * initializeValues.
     */
    private void convertValuesAsPerNeeded(String servingUnitFromItem) {
        // The unit is read from the untouched copy, so after a switch to cups a second conversion
        // still starts from the loaded unit, such as "g", and not from "Cup".
        String orignalUnitFromModel = mTempFoodObj.getNf_serving_size_unit();

        // If no selection event has filled the field, the first item on the wheel is taken as the
        // choice.
        if (TextUtils.isEmpty(mServingsUnitFromPicker)) {
            if (servingUnitArrayList != null && servingUnitArrayList.size() > 0)
                mServingsUnitFromPicker = servingUnitArrayList.get(0);
        }

        // Choosing the label the food already shows, compared ignoring case, leaves the values
        // alone: heading "1 cup" and choice "1 Cup" change nothing.
        if (!mServingsUnitFromPicker.equalsIgnoreCase(servingUnitFromItem)) {
            switch (mServingsUnitFromPicker) {
                // Each case first renames the serving unit, then picks a converter from the loaded
                // unit. The contains checks run top to bottom and the first match wins, so a unit
                // matching several patterns takes the earliest branch.
                case "1 Cup":
                    /******* Converting into Cups start here *******/
                    mFoodObj.setNf_serving_size_unit("Cup");
                    // Gram spellings: any unit containing "gram" or "Gram", or exactly "g" or "G
                    // dry" ignoring case.
                    if (orignalUnitFromModel.contains("gram") || orignalUnitFromModel.contains("Gram") || orignalUnitFromModel.equalsIgnoreCase("g") || orignalUnitFromModel.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoCups("gram");
                    } else if (orignalUnitFromModel.contains("ounce") || orignalUnitFromModel.contains("Ounce") || orignalUnitFromModel.contains("oz") || orignalUnitFromModel.contains("Oz")) {
                        convertAllValuesIntoCups("ounce");
                    } else if (orignalUnitFromModel.contains("tsp") || orignalUnitFromModel.contains("Tsp") || orignalUnitFromModel.contains("teaspoon") || orignalUnitFromModel.contains("Teaspoon") || orignalUnitFromModel.contains("ts") || orignalUnitFromModel.contains("Ts") || orignalUnitFromModel.contains("t.")) {
                        convertAllValuesIntoCups("teaspoon");
                    } else if (orignalUnitFromModel.contains("tbsp") || orignalUnitFromModel.contains("Tbsp") || orignalUnitFromModel.contains("Tablespoon") || orignalUnitFromModel.contains("tablespoon") || orignalUnitFromModel.contains("tb") || orignalUnitFromModel.contains("Tb") || orignalUnitFromModel.equalsIgnoreCase("T")) {
                        convertAllValuesIntoCups("tablespoon");
                    } else {
                        // Units that match none of the checks, such as a loaded "cup", are divided
                        // only by their own quantity and relabelled: 2 cups at 160 calories become
                        // 80 per cup.
                        convertValueIntoSameUnit("cup");
                    }
                    break;

                // For grams, cup spellings are tested first, then ounce, teaspoon and tablespoon.
                case "1 Gram":/******* Converting into Grams start here *******/
                    mFoodObj.setNf_serving_size_unit("Gram");
                    if (orignalUnitFromModel.contains("cup") || orignalUnitFromModel.contains("Cup")) {
                        convertAllValuesIntoGrams("cup");
                    } else if (orignalUnitFromModel.contains("ounce") || orignalUnitFromModel.contains("Ounce") || orignalUnitFromModel.contains("oz") || orignalUnitFromModel.contains("Oz")) {
                        convertAllValuesIntoGrams("ounce");
                    } else if (orignalUnitFromModel.contains("tsp") || orignalUnitFromModel.contains("Tsp") || orignalUnitFromModel.contains("teaspoon") || orignalUnitFromModel.contains("Teaspoon") || orignalUnitFromModel.contains("ts") || orignalUnitFromModel.contains("Ts") || orignalUnitFromModel.contains("t.")) {
                        convertAllValuesIntoGrams("teaspoon");
                    } else if (orignalUnitFromModel.contains("tbsp") || orignalUnitFromModel.contains("Tbsp") || orignalUnitFromModel.contains("Tablespoon") || orignalUnitFromModel.contains("tablespoon") || orignalUnitFromModel.contains("tb") || orignalUnitFromModel.contains("Tb") || orignalUnitFromModel.equalsIgnoreCase("T")) {
                        convertAllValuesIntoGrams("tablespoon");
                    } else {
                        // Gram units such as "g" or "grams" match none of the checks above and are
                        // reduced to one of their own unit here.
                        convertValueIntoSameUnit("gram");
                    }
                    break;

                // Ounce conversions test gram spellings first, then cup, teaspoon and tablespoon.
                case "1 Ounce":
                    /******* Converting into Ounces start here *******/
                    mFoodObj.setNf_serving_size_unit("Ounce");
                    if (orignalUnitFromModel.contains("gram") || orignalUnitFromModel.contains("Gram") || orignalUnitFromModel.equalsIgnoreCase("g") || orignalUnitFromModel.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("gram");
                    } else if (orignalUnitFromModel.contains("cup") || orignalUnitFromModel.contains("Cup")) {
                        convertAllValuesIntoOunces("cup");
                    } else if (orignalUnitFromModel.contains("tsp") || orignalUnitFromModel.contains("Tsp") || orignalUnitFromModel.contains("teaspoon") || orignalUnitFromModel.contains("Teaspoon") || orignalUnitFromModel.contains("ts") || orignalUnitFromModel.contains("Ts") || orignalUnitFromModel.contains("t.") || orignalUnitFromModel.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("teaspoon");
                    } else if (orignalUnitFromModel.contains("tbsp") || orignalUnitFromModel.contains("Tbsp") || orignalUnitFromModel.contains("Tablespoon") || orignalUnitFromModel.contains("tablespoon") || orignalUnitFromModel.contains("tb") || orignalUnitFromModel.contains("Tb") || orignalUnitFromModel.equalsIgnoreCase("T")) {
                        convertAllValuesIntoOunces("tablespoon");
                    } else {
                        convertValueIntoSameUnit("ounce");
                    }
                    break;

                // Teaspoon conversions: gram, cup, ounce and tablespoon units each get a factor,
                // while teaspoon units reach the else and are only divided by their quantity.
                case "1 Teaspoon":
                    /******* Converting into Teaspoon start here *******/
                    mFoodObj.setNf_serving_size_unit("Teaspoon");
                    if (orignalUnitFromModel.contains("gram") || orignalUnitFromModel.contains("Gram") || orignalUnitFromModel.equalsIgnoreCase("g") || orignalUnitFromModel.equalsIgnoreCase("G dry"))
                        convertAllValuesIntoTsp("gram");
                    else if (orignalUnitFromModel.contains("cup") || orignalUnitFromModel.contains("Cup"))
                        convertAllValuesIntoTsp("cup");
                    else if (orignalUnitFromModel.contains("ounce") || orignalUnitFromModel.contains("Ounce") || orignalUnitFromModel.contains("oz") || orignalUnitFromModel.contains("Oz")) {
                        convertAllValuesIntoTsp("ounce");
                    } else if (orignalUnitFromModel.contains("tbsp") || orignalUnitFromModel.contains("Tbsp") || orignalUnitFromModel.contains("Tablespoon") || orignalUnitFromModel.contains("tablespoon") || orignalUnitFromModel.contains("tb") || orignalUnitFromModel.contains("Tb") || orignalUnitFromModel.equals("T")) {
                        convertAllValuesIntoTsp("tablespoon");
                    } else {
                        convertValueIntoSameUnit("tsp");
                    }
                    break;

                // Tablespoon conversions have the same shape, with teaspoon tested last before the
                // same-unit fallback.
                case "1 Tablespoon":
                    /******* Converting into Tablespoon start here *******/
                    mFoodObj.setNf_serving_size_unit("Tablespoon");
                    if (orignalUnitFromModel.contains("gram") || orignalUnitFromModel.contains("Gram") || orignalUnitFromModel.equalsIgnoreCase("g") || orignalUnitFromModel.equalsIgnoreCase("G dry"))
                        convertAllValuesIntoTbsp("gram");
                    else if (orignalUnitFromModel.contains("ounce") || orignalUnitFromModel.contains("Ounce") || orignalUnitFromModel.contains("oz") || orignalUnitFromModel.contains("Oz"))
                        convertAllValuesIntoTbsp("ounce");
                    else if (orignalUnitFromModel.contains("cup") || orignalUnitFromModel.contains("Cup"))
                        convertAllValuesIntoTbsp("cup");
                    else if (orignalUnitFromModel.contains("tsp") || orignalUnitFromModel.contains("Tsp") || orignalUnitFromModel.contains("teaspoon") || orignalUnitFromModel.contains("Teaspoon") || orignalUnitFromModel.contains("ts") || orignalUnitFromModel.contains("Ts") || orignalUnitFromModel.contains("t."))
                        convertAllValuesIntoTbsp("teaspoon");
                    else {
                        convertValueIntoSameUnit("tbsp");
                    }
                    break;
            }
        }
    }

    /**
     * Divides each of the twelve nutrients on the untouched copy by the loaded quantity and writes
     * the result to mFoodObj, giving values for one of the same unit. Quantity "3" and calories
     * "240" give "80.0". A nutrient that is empty or turned away keeps its current text.
     */
    private void convertValueIntoSameUnit(String sameUnit) {
        // A quantity such as "1/2", or null, cannot be parsed, so the divisor stays 1.
        float NF_FOOD_SERVING_SIZE_QTY = 1;
        try {
            NF_FOOD_SERVING_SIZE_QTY = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                NF_FOOD_SERVING_SIZE_QTY = 1;// otherwise it is declaring for default value
            }
        }

        try {
            // Calories.....
            String servingsSize = mTempFoodObj.getNf_calories();
            // Values here are written one at a time, so if a later nutrient fails to parse, the
            // ones before it have already been updated when the catch runs.
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_calories(String.valueOf(finalServingSize));
            }

            // Total Fat.....
            servingsSize = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_total_fat(String.valueOf(finalServingSize));
            }

            // Saturcated Fat.....
            servingsSize = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_saturated_fat(String.valueOf(finalServingSize));
            }

            // Poly Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(finalServingSize));
            }

            // Mono Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(finalServingSize));
            }

            // Trans Fat.....
            servingsSize = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(finalServingSize));
            }

            // Cholesterol
            servingsSize = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_cholesterol(String.valueOf(finalServingSize));
            }

            // Sodium.....
            servingsSize = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_sodium(String.valueOf(finalServingSize));
            }

            // Protein.....
            servingsSize = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_protein(String.valueOf(finalServingSize));
            }

            // Total carbohydrates
            servingsSize = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(finalServingSize));
            }

            // Sugar
            servingsSize = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_sugars(String.valueOf(finalServingSize));
            }

            // Fiber
            servingsSize = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                float finalServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
                mFoodObj.setNf_dietary_fiber(String.valueOf(finalServingSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The quantity becomes "1" even after a failure above, and the redraw then multiplies by
        // CONVERSION_COUNTER.
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * True when the text holds any of the markers "N", "/", "A", ".." or "null", case-sensitively:
     * "N/A", "1/2" and "3..5" are turned away, while "12.5" passes. Text that passes may still
     * fail Float.parseFloat, as "1.2.3" does. Callers check for empty or null first, since a null
     * argument throws.
     */
    private boolean checkValueOtherThanFloat(String nutrientsValue) {
        return nutrientsValue.contains("N") || nutrientsValue.contains("/") || nutrientsValue.contains("A") || nutrientsValue.contains("..") || nutrientsValue.contains("null");
    }

    /**
     * Rewrites all twelve nutrients for one cup. Each loaded value is divided by the loaded
     * quantity to get a per-unit value, then divided by the cups that one loaded unit equals.
     * Example: 100 g with 200 calories is 2 per gram, and 2 ÷ (1/340) ≈ 680 calories per cup.
     */
    private void convertAllValuesIntoCups(String fromUnit) {
        // Same quantity rule as the other converters: unparsable text leaves the divisor at 1.
        float NF_FOOD_SERVING_SIZE_QTY = 1;
        try {
            NF_FOOD_SERVING_SIZE_QTY = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                NF_FOOD_SERVING_SIZE_QTY = 1;// otherwise it is declaring for default value
            }
        }
        // All per-unit values are read and checked before any is written, so a parse failure on
        // one nutrient leaves every nutrient of mFoodObj unchanged.
        try {
            // Store value in the finallServingSize variable which we need to use for converting below values
            String servingsSize;

            float finallCaloriesServingSize = 0, finallTotalFatServingSize = 0, finallSaturatedServingSize = 0, finallPolyUnsaturatedServingSize = 0,
                    finallMonoUnsaturatedServingSize = 0, finallTransServingSize = 0, finallCholesterolServingSize = 0, finallSodiumServingSize = 0, finallProteinServingSize = 0,
                    finallTotalCarbohydratesServingSize = 0, finallSugarServingSize = 0, finallFiberServingSize = 0, servingSizeValue = 1,
                    newServingSize = 0;
            // Each flag records that its nutrient was usable, so missing values are left as they
            // are rather than written as 0.
            boolean shouldSetCalories = false, shouldSetTotalFat = false, shouldSetSaturatedFat = false, shouldSetPolyUnsaturatedFat = false, shouldSetMonoUnsaturatedFat = false,
                    shouldSetTransFat = false, shouldSetcholesterolFat = false, shouldSetSodiumFat = false, shouldSetProteinFat = false, shouldSetTotalCarbohydrates = false, shouldSetSugarFat = false,
                    shouldSetFiberFat = false;
            // Calories.....
            servingsSize = mTempFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetCalories = true;
                finallCaloriesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total Fat.....
            servingsSize = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalFat = true;
                finallTotalFatServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Saturcated Fat.....
            servingsSize = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSaturatedFat = true;
                finallSaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Poly Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetPolyUnsaturatedFat = true;
                finallPolyUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Mono Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetMonoUnsaturatedFat = true;
                finallMonoUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Trans Fat.....
            servingsSize = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTransFat = true;
                finallTransServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Cholesterol
            servingsSize = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetcholesterolFat = true;
                finallCholesterolServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }


            // Sodium.....
            servingsSize = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSodiumFat = true;
                finallSodiumServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Protein.....
            servingsSize = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetProteinFat = true;
                finallProteinServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total carbohydrates.....
            servingsSize = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalCarbohydrates = true;
                finallTotalCarbohydratesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Sugar
            servingsSize = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSugarFat = true;
                finallSugarServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Fiber
            servingsSize = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetFiberFat = true;
                finallFiberServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // The factor is cups per one loaded unit: 1/340 for a gram, 1/8 for an ounce, 1/16 for
            // a tablespoon and about 1/48 for a teaspoon. Any other fromUnit leaves it at 1.
            if (fromUnit.equalsIgnoreCase("gram")) {
                servingSizeValue = (float) 1 / 340;// 1 gramm
            }else if (fromUnit.equalsIgnoreCase("ounce")) {
                servingSizeValue = (float) 1 / 8;// 1 ounce
            }   else if (fromUnit.equalsIgnoreCase("tablespoon")) {
                servingSizeValue = (float) 1 / 16;// 1 Tablespoon
            }  else if (fromUnit.equalsIgnoreCase("teaspoon")) {
                servingSizeValue = 0.0208333f;// 1 Teaspoon
            }


            // Divide each per-unit value by the conversion factor
            if (shouldSetCalories) {
                // Dividing by cups per unit scales the value up: 2 calories per gram ÷ (1/340) ≈
                // 680.
                newServingSize = finallCaloriesServingSize / servingSizeValue;
                mFoodObj.setNf_calories(String.valueOf(newServingSize));
            }

            if (shouldSetTotalFat) {
                newServingSize = finallTotalFatServingSize / servingSizeValue;
                mFoodObj.setNf_total_fat(String.valueOf(newServingSize));
            }

            if (shouldSetSaturatedFat) {
                newServingSize = finallSaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_saturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetPolyUnsaturatedFat) {
                newServingSize = finallPolyUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetMonoUnsaturatedFat) {
                newServingSize = finallMonoUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetTransFat) {
                newServingSize = finallTransServingSize / servingSizeValue;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(newServingSize));
            }

            if (shouldSetcholesterolFat) {
                newServingSize = finallCholesterolServingSize / servingSizeValue;
                mFoodObj.setNf_cholesterol(String.valueOf(newServingSize));
            }

            if (shouldSetSodiumFat) {
                newServingSize = finallSodiumServingSize / servingSizeValue;
                mFoodObj.setNf_sodium(String.valueOf(newServingSize));
            }

            if (shouldSetProteinFat) {
                newServingSize = finallProteinServingSize / servingSizeValue;
                mFoodObj.setNf_protein(String.valueOf(newServingSize));
            }

            if (shouldSetTotalCarbohydrates) {
                newServingSize = finallTotalCarbohydratesServingSize / servingSizeValue;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(newServingSize));
            }

            if (shouldSetSugarFat) {
                newServingSize = finallSugarServingSize / servingSizeValue;
                mFoodObj.setNf_sugars(String.valueOf(newServingSize));
            }

            if (shouldSetFiberFat) {
                newServingSize = finallFiberServingSize / servingSizeValue;
                mFoodObj.setNf_dietary_fiber(String.valueOf(newServingSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The quantity is reset to "1" whether or not the block above completed, and the labels
        // are redrawn.
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * Same structure for grams. One cup with 170 calories is 170 per cup, and 170 ÷ 340 gives 0.5
     * calories per gram.
     */
    private void convertAllValuesIntoGrams(String fromUnit) {
        float NF_FOOD_SERVING_SIZE_QTY = 1;
        try {
            NF_FOOD_SERVING_SIZE_QTY = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                NF_FOOD_SERVING_SIZE_QTY = 1;// otherwise it is declaring for default value
            }
        }
        // As in the cup converter, nothing is written to mFoodObj unless every usable nutrient
        // parses.
        try {
            // Store value in the finallServingSize variable which we need to use for converting below values
            String servingsSize;

            float finallCaloriesServingSize = 0, finallTotalFatServingSize = 0, finallSaturatedServingSize = 0, finallPolyUnsaturatedServingSize = 0,
                    finallMonoUnsaturatedServingSize = 0, finallTransServingSize = 0, finallCholesterolServingSize = 0, finallSodiumServingSize = 0, finallProteinServingSize = 0,
                    finallTotalCarbohydratesServingSize = 0, finallSugarServingSize = 0, finallFiberServingSize = 0, servingSizeValue = 1,
                    newServingSize = 0;
            boolean shouldSetCalories = false, shouldSetTotalFat = false, shouldSetSaturatedFat = false, shouldSetPolyUnsaturatedFat = false, shouldSetMonoUnsaturatedFat = false,
                    shouldSetTransFat = false, shouldSetcholesterolFat = false, shouldSetSodiumFat = false, shouldSetProteinFat = false, shouldSetTotalCarbohydrates = false, shouldSetSugarFat = false,
                    shouldSetFiberFat = false;
            // Calories.....
            servingsSize = mTempFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetCalories = true;
                finallCaloriesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total Fat.....
            servingsSize = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalFat = true;
                finallTotalFatServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Saturcated Fat.....
            servingsSize = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSaturatedFat = true;
                finallSaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Poly Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetPolyUnsaturatedFat = true;
                finallPolyUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Mono Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetMonoUnsaturatedFat = true;
                finallMonoUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Trans Fat.....
            servingsSize = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTransFat = true;
                finallTransServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Cholesterol
            servingsSize = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetcholesterolFat = true;
                finallCholesterolServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }


            // Sodium.....
            servingsSize = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSodiumFat = true;
                finallSodiumServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Protein.....
            servingsSize = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetProteinFat = true;
                finallProteinServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total carbohydrates.....
            servingsSize = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalCarbohydrates = true;
                finallTotalCarbohydratesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Sugar
            servingsSize = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSugarFat = true;
                finallSugarServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Fiber
            servingsSize = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetFiberFat = true;
                finallFiberServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // The factor is grams per loaded unit; an unmatched fromUnit leaves it at 1.
            if (fromUnit.equalsIgnoreCase("cup")) {
                servingSizeValue = 340f;// grams per cup
            } else if (fromUnit.equalsIgnoreCase("ounce")) {
                servingSizeValue = 28.349524f;// grams per ounce
            } else if (fromUnit.equalsIgnoreCase("tablespoon")) {
                servingSizeValue = 14.786765f;// grams per tablespoon
            } else if (fromUnit.equalsIgnoreCase("teaspoon")) {
                servingSizeValue = 4.9289217f;// grams per teaspoon
            }

            // Divide each per-unit value by the conversion factor
            if (shouldSetCalories) {
                // A tablespoon food at 45 calories gives 45 ÷ 14.786765 ≈ 3.04 calories per gram.
                newServingSize = finallCaloriesServingSize / servingSizeValue;
                mFoodObj.setNf_calories(String.valueOf(newServingSize));
            }

            if (shouldSetTotalFat) {
                newServingSize = finallTotalFatServingSize / servingSizeValue;
                mFoodObj.setNf_total_fat(String.valueOf(newServingSize));
            }

            if (shouldSetSaturatedFat) {
                newServingSize = finallSaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_saturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetPolyUnsaturatedFat) {
                newServingSize = finallPolyUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetMonoUnsaturatedFat) {
                newServingSize = finallMonoUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetTransFat) {
                newServingSize = finallTransServingSize / servingSizeValue;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(newServingSize));
            }

            if (shouldSetcholesterolFat) {
                newServingSize = finallCholesterolServingSize / servingSizeValue;
                mFoodObj.setNf_cholesterol(String.valueOf(newServingSize));
            }

            if (shouldSetSodiumFat) {
                newServingSize = finallSodiumServingSize / servingSizeValue;
                mFoodObj.setNf_sodium(String.valueOf(newServingSize));
            }

            if (shouldSetProteinFat) {
                newServingSize = finallProteinServingSize / servingSizeValue;
                mFoodObj.setNf_protein(String.valueOf(newServingSize));
            }

            if (shouldSetTotalCarbohydrates) {
                newServingSize = finallTotalCarbohydratesServingSize / servingSizeValue;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(newServingSize));
            }

            if (shouldSetSugarFat) {
                newServingSize = finallSugarServingSize / servingSizeValue;
                mFoodObj.setNf_sugars(String.valueOf(newServingSize));
            }

            if (shouldSetFiberFat) {
                newServingSize = finallFiberServingSize / servingSizeValue;
                mFoodObj.setNf_dietary_fiber(String.valueOf(newServingSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Quantity reset and redraw, as in the other converters.
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * Ounce version. 2 cups with 160 calories are 80 per cup, and 80 ÷ 8 gives 10 per ounce.
     */
    private void convertAllValuesIntoOunces(String fromUnit) {
        float NF_FOOD_SERVING_SIZE_QTY = 1;
        try {
            NF_FOOD_SERVING_SIZE_QTY = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                NF_FOOD_SERVING_SIZE_QTY = 1;// otherwise it is declaring for default value
            }
        }
        try {
            // Store value in the finallServingSize variable which we need to use for converting below values
            String servingsSize;

            // The locals mirror the other converters: one per-unit value and one usable flag per
            // nutrient, plus the factor and a scratch result.
            float finallCaloriesServingSize = 0, finallTotalFatServingSize = 0, finallSaturatedServingSize = 0, finallPolyUnsaturatedServingSize = 0, finallMonoUnsaturatedServingSize = 0, finallTransServingSize = 0, finallCholesterolServingSize = 0, finallSodiumServingSize = 0, finallProteinServingSize = 0, finallTotalCarbohydratesServingSize = 0, finallSugarServingSize = 0, finallFiberServingSize = 0, servingSizeValue = 1, newServingSize = 0;
            boolean shouldSetCalories = false, shouldSetTotalFat = false, shouldSetSaturatedFat = false, shouldSetPolyUnsaturatedFat = false, shouldSetMonoUnsaturatedFat = false, shouldSetTransFat = false, shouldSetcholesterolFat = false, shouldSetSodiumFat = false, shouldSetProteinFat = false, shouldSetTotalCarbohydrates = false, shouldSetSugarFat = false, shouldSetFiberFat = false;
            // Calories.....
            servingsSize = mTempFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetCalories = true;
                finallCaloriesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total Fat.....
            servingsSize = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalFat = true;
                finallTotalFatServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Saturcated Fat.....
            servingsSize = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSaturatedFat = true;
                finallSaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Poly Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetPolyUnsaturatedFat = true;
                finallPolyUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Mono Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetMonoUnsaturatedFat = true;
                finallMonoUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Trans Fat.....
            servingsSize = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTransFat = true;
                finallTransServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Cholesterol
            servingsSize = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetcholesterolFat = true;
                finallCholesterolServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }


            // Sodium.....
            servingsSize = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSodiumFat = true;
                finallSodiumServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Protein.....
            servingsSize = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetProteinFat = true;
                finallProteinServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total carbohydrates.....
            servingsSize = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalCarbohydrates = true;
                finallTotalCarbohydratesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Sugar
            servingsSize = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSugarFat = true;
                finallSugarServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Fiber
            servingsSize = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetFiberFat = true;
                finallFiberServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // The factor is ounces per loaded unit. From grams, 0.1 g of fat per gram ÷ 0.035274 ≈
            // 2.83 g per ounce.
            if (fromUnit.equalsIgnoreCase("gram")) {
                servingSizeValue = 0.035274f;// ounces per gram
            } else if (fromUnit.equalsIgnoreCase("cup")) {
                servingSizeValue = 8f;// ounces per cup
            }else if (fromUnit.equalsIgnoreCase("tablespoon")) {
                servingSizeValue = 0.5f;// ounces per tablespoon
            }  else if (fromUnit.equalsIgnoreCase("teaspoon")) {
                servingSizeValue = 0.166667f;// ounces per teaspoon
            }
            // Divide each per-unit value by the conversion factor
            if (shouldSetCalories) {
                newServingSize = finallCaloriesServingSize / servingSizeValue;
                mFoodObj.setNf_calories(String.valueOf(newServingSize));
            }

            if (shouldSetTotalFat) {
                newServingSize = finallTotalFatServingSize / servingSizeValue;
                mFoodObj.setNf_total_fat(String.valueOf(newServingSize));
            }

            if (shouldSetSaturatedFat) {
                newServingSize = finallSaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_saturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetPolyUnsaturatedFat) {
                newServingSize = finallPolyUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetMonoUnsaturatedFat) {
                newServingSize = finallMonoUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetTransFat) {
                newServingSize = finallTransServingSize / servingSizeValue;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(newServingSize));
            }

            if (shouldSetcholesterolFat) {
                newServingSize = finallCholesterolServingSize / servingSizeValue;
                mFoodObj.setNf_cholesterol(String.valueOf(newServingSize));
            }

            if (shouldSetSodiumFat) {
                newServingSize = finallSodiumServingSize / servingSizeValue;
                mFoodObj.setNf_sodium(String.valueOf(newServingSize));
            }

            if (shouldSetProteinFat) {
                newServingSize = finallProteinServingSize / servingSizeValue;
                mFoodObj.setNf_protein(String.valueOf(newServingSize));
            }

            if (shouldSetTotalCarbohydrates) {
                newServingSize = finallTotalCarbohydratesServingSize / servingSizeValue;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(newServingSize));
            }

            if (shouldSetSugarFat) {
                newServingSize = finallSugarServingSize / servingSizeValue;
                mFoodObj.setNf_sugars(String.valueOf(newServingSize));
            }

            if (shouldSetFiberFat) {
                newServingSize = finallFiberServingSize / servingSizeValue;
                mFoodObj.setNf_dietary_fiber(String.valueOf(newServingSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Quantity reset and redraw run even after a parse failure.
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * Teaspoon version. A tablespoon food at 45 calories becomes 45 ÷ 3 = 15 calories per
     * teaspoon.
     */
    private void convertAllValuesIntoTsp(String fromUnit) {
        float NF_FOOD_SERVING_SIZE_QTY = 1;
        try {
            NF_FOOD_SERVING_SIZE_QTY = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                NF_FOOD_SERVING_SIZE_QTY = 1;// otherwise it is declaring for default value
            }
        }

        try {
            // Store value in the finallServingSize variable which we need to use for converting below values
            String servingsSize;

            float finallCaloriesServingSize = 0, finallTotalFatServingSize = 0, finallSaturatedServingSize = 0, finallPolyUnsaturatedServingSize = 0, finallMonoUnsaturatedServingSize = 0, finallTransServingSize = 0, finallCholesterolServingSize = 0, finallSodiumServingSize = 0, finallProteinServingSize = 0, finallTotalCarbohydratesServingSize = 0, finallSugarServingSize = 0, finallFiberServingSize = 0, servingSizeValue = 1, newServingSize = 0;
            boolean shouldSetCalories = false, shouldSetTotalFat = false, shouldSetSaturatedFat = false, shouldSetPolyUnsaturatedFat = false, shouldSetMonoUnsaturatedFat = false, shouldSetTransFat = false, shouldSetcholesterolFat = false, shouldSetSodiumFat = false, shouldSetProteinFat = false, shouldSetTotalCarbohydrates = false, shouldSetSugarFat = false, shouldSetFiberFat = false;
            // Calories.....
            servingsSize = mTempFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetCalories = true;
                finallCaloriesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total Fat.....
            servingsSize = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalFat = true;
                finallTotalFatServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Saturcated Fat.....
            servingsSize = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSaturatedFat = true;
                finallSaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Poly Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetPolyUnsaturatedFat = true;
                finallPolyUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Mono Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetMonoUnsaturatedFat = true;
                finallMonoUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Trans Fat.....
            servingsSize = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTransFat = true;
                finallTransServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Cholesterol
            servingsSize = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetcholesterolFat = true;
                finallCholesterolServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }


            // Sodium.....
            servingsSize = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSodiumFat = true;
                finallSodiumServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Protein.....
            servingsSize = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetProteinFat = true;
                finallProteinServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total carbohydrates.....
            servingsSize = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalCarbohydrates = true;
                finallTotalCarbohydratesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Sugar
            servingsSize = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSugarFat = true;
                finallSugarServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Fiber
            servingsSize = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetFiberFat = true;
                finallFiberServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // The factor is teaspoons per loaded unit; a cup food at 240 calories gives 240 ÷ 48 =
            // 5 per teaspoon.
            if (fromUnit.equalsIgnoreCase("gram")) {
                servingSizeValue = 0.20288414f;// teaspoons per gram
            } else if (fromUnit.equalsIgnoreCase("cup")) {
                servingSizeValue = 48f;// teaspoons per cup
            } else if (fromUnit.equalsIgnoreCase("tablespoon")) {
                servingSizeValue = 3f;// teaspoons per tablespoon
            } else if (fromUnit.equalsIgnoreCase("ounce")) {
                servingSizeValue = 6f;// teaspoons per ounce
            }

            // Divide each per-unit value by the conversion factor
            if (shouldSetCalories) {
                newServingSize = finallCaloriesServingSize / servingSizeValue;
                mFoodObj.setNf_calories(String.valueOf(newServingSize));
            }

            if (shouldSetTotalFat) {
                newServingSize = finallTotalFatServingSize / servingSizeValue;
                mFoodObj.setNf_total_fat(String.valueOf(newServingSize));
            }

            if (shouldSetSaturatedFat) {
                newServingSize = finallSaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_saturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetPolyUnsaturatedFat) {
                newServingSize = finallPolyUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetMonoUnsaturatedFat) {
                newServingSize = finallMonoUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetTransFat) {
                newServingSize = finallTransServingSize / servingSizeValue;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(newServingSize));
            }

            if (shouldSetcholesterolFat) {
                newServingSize = finallCholesterolServingSize / servingSizeValue;
                mFoodObj.setNf_cholesterol(String.valueOf(newServingSize));
            }

            if (shouldSetSodiumFat) {
                newServingSize = finallSodiumServingSize / servingSizeValue;
                mFoodObj.setNf_sodium(String.valueOf(newServingSize));
            }

            if (shouldSetProteinFat) {
                newServingSize = finallProteinServingSize / servingSizeValue;
                mFoodObj.setNf_protein(String.valueOf(newServingSize));
            }

            if (shouldSetTotalCarbohydrates) {
                newServingSize = finallTotalCarbohydratesServingSize / servingSizeValue;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(newServingSize));
            }

            if (shouldSetSugarFat) {
                newServingSize = finallSugarServingSize / servingSizeValue;
                mFoodObj.setNf_sugars(String.valueOf(newServingSize));
            }

            if (shouldSetFiberFat) {
                newServingSize = finallFiberServingSize / servingSizeValue;
                mFoodObj.setNf_dietary_fiber(String.valueOf(newServingSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Quantity reset and redraw, as above.
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * Tablespoon version. A cup food at 160 calories gives 160 ÷ 16 = 10 calories per tablespoon.
     */
    private void convertAllValuesIntoTbsp(String fromUnit) {
        float NF_FOOD_SERVING_SIZE_QTY = 1;

        try {
            NF_FOOD_SERVING_SIZE_QTY = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                NF_FOOD_SERVING_SIZE_QTY = 1;// otherwise it is declaring for default value
            }
        }

        try {
            // Store value in the finallServingSize variable which we need to use for converting below values
            String servingsSize;

            float finallCaloriesServingSize = 0, finallTotalFatServingSize = 0, finallSaturatedServingSize = 0, finallPolyUnsaturatedServingSize = 0, finallMonoUnsaturatedServingSize = 0, finallTransServingSize = 0, finallCholesterolServingSize = 0, finallSodiumServingSize = 0, finallProteinServingSize = 0, finallTotalCarbohydratesServingSize = 0, finallSugarServingSize = 0, finallFiberServingSize = 0, servingSizeValue = 1, newServingSize = 0;
            boolean shouldSetCalories = false, shouldSetTotalFat = false, shouldSetSaturatedFat = false, shouldSetPolyUnsaturatedFat = false, shouldSetMonoUnsaturatedFat = false, shouldSetTransFat = false, shouldSetcholesterolFat = false, shouldSetSodiumFat = false, shouldSetProteinFat = false, shouldSetTotalCarbohydrates = false, shouldSetSugarFat = false, shouldSetFiberFat = false;
            // Calories.....
            servingsSize = mTempFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetCalories = true;
                finallCaloriesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total Fat.....
            servingsSize = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalFat = true;
                finallTotalFatServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Saturcated Fat.....
            servingsSize = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSaturatedFat = true;
                finallSaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Poly Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetPolyUnsaturatedFat = true;
                finallPolyUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Mono Unsaturated Fat.....
            servingsSize = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetMonoUnsaturatedFat = true;
                finallMonoUnsaturatedServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Trans Fat.....
            servingsSize = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTransFat = true;
                finallTransServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Cholesterol
            servingsSize = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetcholesterolFat = true;
                finallCholesterolServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }


            // Sodium.....
            servingsSize = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSodiumFat = true;
                finallSodiumServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Protein.....
            servingsSize = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetProteinFat = true;
                finallProteinServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Total carbohydrates.....
            servingsSize = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetTotalCarbohydrates = true;
                finallTotalCarbohydratesServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Sugar
            servingsSize = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetSugarFat = true;
                finallSugarServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

            // Fiber
            servingsSize = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(servingsSize) && !checkValueOtherThanFloat(servingsSize)) {
                shouldSetFiberFat = true;
                finallFiberServingSize = Float.parseFloat(servingsSize) / NF_FOOD_SERVING_SIZE_QTY;
            }

			// The factor is tablespoons per loaded unit; a teaspoon food at 5 calories gives 5 ÷
			// 0.333333 ≈ 15 per tablespoon.
			if (fromUnit.equalsIgnoreCase("gram")) {
				servingSizeValue = 0.06762805f;// tablespoons per gram
			} else if (fromUnit.equalsIgnoreCase("cup")) {
				servingSizeValue = 16f;// tablespoons per cup
			} else if (fromUnit.equalsIgnoreCase("teaspoon")) {
				servingSizeValue = 0.333333f;// tablespoons per teaspoon
			} else if (fromUnit.equalsIgnoreCase("ounce")) {
				servingSizeValue = 2f;// tablespoons per ounce
			}

            // Divide each per-unit value by the conversion factor
            if (shouldSetCalories) {
                newServingSize = finallCaloriesServingSize / servingSizeValue;
                mFoodObj.setNf_calories(String.valueOf(newServingSize));
            }

            if (shouldSetTotalFat) {
                newServingSize = finallTotalFatServingSize / servingSizeValue;
                mFoodObj.setNf_total_fat(String.valueOf(newServingSize));
            }

            if (shouldSetSaturatedFat) {
                newServingSize = finallSaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_saturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetPolyUnsaturatedFat) {
                newServingSize = finallPolyUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetMonoUnsaturatedFat) {
                newServingSize = finallMonoUnsaturatedServingSize / servingSizeValue;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(newServingSize));
            }

            if (shouldSetTransFat) {
                newServingSize = finallTransServingSize / servingSizeValue;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(newServingSize));
            }

            if (shouldSetcholesterolFat) {
                newServingSize = finallCholesterolServingSize / servingSizeValue;
                mFoodObj.setNf_cholesterol(String.valueOf(newServingSize));
            }

            if (shouldSetSodiumFat) {
                newServingSize = finallSodiumServingSize / servingSizeValue;
                mFoodObj.setNf_sodium(String.valueOf(newServingSize));
            }

            if (shouldSetProteinFat) {
                newServingSize = finallProteinServingSize / servingSizeValue;
                mFoodObj.setNf_protein(String.valueOf(newServingSize));
            }

            if (shouldSetTotalCarbohydrates) {
                newServingSize = finallTotalCarbohydratesServingSize / servingSizeValue;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(newServingSize));
            }

            if (shouldSetSugarFat) {
                newServingSize = finallSugarServingSize / servingSizeValue;
                mFoodObj.setNf_sugars(String.valueOf(newServingSize));
            }

            if (shouldSetFiberFat) {
                newServingSize = finallFiberServingSize / servingSizeValue;
                mFoodObj.setNf_dietary_fiber(String.valueOf(newServingSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Quantity reset and redraw, as above.
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }


    // Web Service Methods for Adding and Deleting Fav

    private void addFavFoodToServerTask() {
        // Sends the current working food as a favourite. The nutrient fields carry mFoodObj's
        // values as they stand, so after a unit conversion they describe one of the new unit; the
        // serving count goes separately as user_serving_Size.
        float totalNumberOfItemsServingsMeasure;
        String sTotalNOfServings = mFoodObj.getNf_totalItem();

        try {
            // nf_totalItem becomes the number sent as user_serving_Size; null or text like "2
            // slices" sends 1. The tick button updates nf_totalItem, and before that it holds the
            // value loaded with the food.
            totalNumberOfItemsServingsMeasure = Float.parseFloat(sTotalNOfServings);
        } catch (Exception e) {
            e.printStackTrace();
            totalNumberOfItemsServingsMeasure = 1;
        }

        // A put that throws JSONException is printed, and the request is still sent with the keys
        // added so far.
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", PreferenceUtils.getUserID(getActivity()));
            params.put("clinic_id", "56");
            // An empty ID, as set in initializeGUI for a new entry, is sent as "0".
            params.put("server_id", mFoodObj.getID().equalsIgnoreCase("") ? "0" : mFoodObj.getID());// "0" when the food has no server id
            params.put("item_id", mFoodObj.getItem_id());
            params.put("item_name", mFoodObj.getItem_name());
            params.put("brand_id", mFoodObj.getBrand_id());
            params.put("brand_name", mFoodObj.getBrand_name());
            params.put("nf_calories", mFoodObj.getNf_calories());
            // Fields that have no source in the food object are sent as empty strings or fixed
            // values.
            params.put("nf_calories_from_fat", "");
            params.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            params.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            params.put("nf_sodium", mFoodObj.getNf_sodium());
            params.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            params.put("nf_total_fat", mFoodObj.getNf_total_fat());
            params.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            params.put("nf_sugars", mFoodObj.getNf_sugars());
            params.put("nf_protein", mFoodObj.getNf_protein());
            params.put("nf_vitamin_a_dv", "");
            params.put("nf_vitamin_c_dv", "");
            params.put("nf_calcium_dv", "");
            params.put("nf_iron_dv", "");
            params.put("nf_servings_per_container", "1");
            params.put("nf_serving_size_qty", mFoodObj.getNf_serving_size_qty());
            params.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            params.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            params.put("date", mFoodObj.getNf_date());
            params.put("day", mFoodObj.getNf_day());
            params.put("month", mFoodObj.getNf_month());
            params.put("type", mFoodObj.getNf_type());
            params.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            params.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            params.put("user_serving_Size", totalNumberOfItemsServingsMeasure);
            params.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            params.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            params.put("isActive", "0");
            params.put("is_favourite", (isFavorite) ? "1" : "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();

        requestObject.set_context(getActivity());

        requestObject.set_progressVisibility(true);

        requestObject.set_url("https://service.example/apps/WebServices2/favourite_add_meal");

        requestObject.setJsonParams(params);

        // The callbacks update the local table only on success and reverse the star on failure.
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    if (getActivity() != null) {
                        Log.d("Web_Response", response);
                        JSONObject jsobObjResponse = new JSONObject(response);
                        // The result is unused; getJSONObject throws when "response" is absent, so
                        // the catch skips the local insert.
                        jsobObjResponse.getJSONObject("response");
                        // If the star was turned off again before the reply arrived, no local
                        // favourite row is inserted.
                        if (isFavorite) {
                            mDataHandler.insertFavoriteMeal(mFoodObj);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String message) {
                Log.d("ERROR", "error => " + message);
                // Undo the early toggle made in the click handler.
                isFavorite = false;
                imgAddToFavorites.setSelected(false);
            }
        });
        WebRequest mWebRequest = new WebRequest(requestObject);
        mWebRequest.sendRequestToServer();
    }

    /**
     * Removes the favourite on the server by user, item name and brand name, then removes it from
     * the local table on success.
     */
    private void deleteFavFoodFromServerTask(String itemID, final String item_name, final String brand_name) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", PreferenceUtils.getUserID(getActivity()));
            params.put("item_name", item_name);
            params.put("brand_name", brand_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();

        requestObject.set_context(getActivity());

        requestObject.set_progressVisibility(true);

        requestObject.set_url("https://service.example/apps/WebServices2/favourite_delete");

        requestObject.setJsonParams(params);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.d("Web_Response", response);
                // The local row is deleted only after the server replies, keyed by name and brand
                // as isFavouriteMeal is.
                mDataHandler.deleteFavoriteMeal(item_name, brand_name);
            }

            @Override
            public void onWebServiceFailure(String message) {
                Log.d("ERROR", "error => " + message);
                // Put back the selected star and the flag that the click handler cleared.
                isFavorite = true;
                imgAddToFavorites.setSelected(true);
            }
        });

        WebRequest mWebRequest = new WebRequest(requestObject);
        mWebRequest.sendRequestToServer();
    }

}
