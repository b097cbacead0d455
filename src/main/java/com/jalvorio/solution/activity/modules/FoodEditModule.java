/*
 * Displays one food entry's nutrients scaled by a servings multiplier, and lets the user rescale
 * them, convert them to another serving unit, save them and mark the food as a favourite. The
 * shared bean from FoodDiaryTabFragment becomes mFoodObj, which is edited in place. A deep clone
 * in mTempFoodObj keeps the starting values that every unit conversion reads from.
 * initializeValues is the one redraw step: a servings tick or a conversion changes
 * CONVERSION_COUNTER or mFoodObj and then calls it. Saving uploads in an AsyncTask, updates the
 * local database and returns to the diary; a favourite change posts a request and undoes the
 * toggle if it fails.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.ralviBex.adapter.CustomGrid;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NT_FoodBean;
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
 * Fragment that shows a logged food's nutrition and lets the user change the number of servings
 * and the serving unit. It also saves the result and toggles the food as a favourite. The food
 * comes from FoodDiaryTabFragment.mFoodPassBeanObj; when that is null, no values are filled in.
 */
public class FoodEditModule extends Fragment implements View.OnClickListener,
        WheelPicker.OnItemSelectedListener {

    /**
     * True while the serving-unit panel is shown. chooseServingSizeMethod sets it and
     * closeServingWheelPicker clears it. onClick checks it first, so any click closes that panel.
     */
    public boolean servingChangePickerVisible;
    /**
     * Set to this in onCreateView, after initializeGUI has run.
     */
    public FoodEditModule mFoodEditModule;
    /**
     * mFoodObj is the same object as FoodDiaryTabFragment.mFoodPassBeanObj, not a copy, so every
     * setter call here also changes the bean the diary handed over. mTempFoodObj is cloned before
     * any edit. Conversions always read from it, so converting twice in a row starts again from
     * the original figures instead of compounding.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;
    public RelativeLayout pickerLayoutForServingsChange;
    /**
     * Number of servings. initializeValues multiplies every displayed nutrient by it, and the save
     * button writes it back as nf_totalItem. onCreateView resets it to 1 and initializeGUI then
     * loads it from the bean.
     */
    public float CONVERSION_COUNTER = 1;
    private DatabaseHandler mDataHandler;
    /**
     * Holds the calories string last shown: the scaled, rounded number, or "N/A" when the source
     * value is not numeric.
     */
    public String StrCalories = "";
    private ImageView imgViewServingsCrossBtn, imgViewServingsTick, imgViewCopyFoodTick, imgViewCopyFoodCrossBtn, imgAddToFavorites;
    /**
     * Entries currently loaded into the serving-unit wheel. When the user commits without turning
     * the wheel, its first entry stands in for the selection.
     */
    private ArrayList<String> servingUnitArrayList;
    private TextView txtViewSodium, txtViewNutFacts, txtViewCarbohydrates, txtViewProtein,
            txtViewCholesterol, txtViewTrans, txtViewMonoUnSaturated, txtViewPolyUnSaturated,
            txtViewSaturated, txtViewTotalFat, txtViewH1, txtViewNumOfServing, txtViewServingSize;
    /**
     * servingUnitHeadingStr is the "quantity unit" text built by chooseServingSizeMethod and
     * compared with the wheel choice before converting. The two picker number fields keep the last
     * integer and fraction wheel values so that either wheel can combine them with the other.
     */
    private String servingUnitHeadingStr, mServingsUnitFromPicker, mIntNumberFromPicker,
            mCurrentDate, mFractionNumberFromPicker;
    private WheelPicker FractionServingWheel, NumberServingWheel, servingsTextWheel, servingUnitWheel;
    private RelativeLayout pickerLayoutForNumberOfServings, fraction_picker_ll, decimal_keyboard_ll;
    /**
     * isNumServingChange becomes true after the first valid servings tick. From then on, onClick
     * no longer resets the servings text to the stored value.
     */
    private boolean NumberServingPickerVisible, isNumServingChange;
    private TextView fractionView, decimalView;
    private SlideMenuDelegate mSlideMenuDelegate;
    /**
     * Characters typed on the on-screen keypad, at most five. A new list is made each time the
     * servings field is tapped.
     */
    private ArrayList<String> myDecimalArrayList = new ArrayList<>();
    /**
     * Loaded only in setDataInNumberServingPicker, so it is still null if the unit wheel is filled
     * before the fraction tab has ever been opened.
     */
    private Typeface custom_font;
    /**
     * Mirrors the selected state of imgAddToFavorites. It is read from the database at start-up,
     * flipped before each favourite request and flipped back by the failure callbacks.
     */
    private boolean isFavorite = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.nut_add_food_detail, container,
                false);
        // resetCC must run before initializeGUI. initializeGUI only overwrites the counter when a
        // food was passed in, so without the reset a reused fragment could keep an old multiplier.
        resetCC();
        initializeGUI(view);
        mFoodEditModule = this;
        return view;
    }

    public void resetCC() {
        CONVERSION_COUNTER = 1f;
        StrCalories = "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement SlideMenuDelegate, or this cast throws a
        // ClassCastException. The delegate is used after a save to move back to the diary.
        mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
    }

    /**
     * Binds every view, loads the passed food, wires the keypad, picker and button listeners, and
     * finally draws the values when a food is present.
     */
    private void initializeGUI(View view) {
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
        if (FoodDiaryTabFragment.mFoodPassBeanObj != null) {
            mFoodObj = FoodDiaryTabFragment.mFoodPassBeanObj;
            if (mFoodObj != null) {
                // SerializationUtils.clone serialises and deserialises the bean, giving an
                // independent deep copy, so NT_FoodBean must be Serializable.
                mTempFoodObj = SerializationUtils.clone(mFoodObj);
                StrCalories = "";
                float num = 1;
                // Parses the stored servings count. For "2.5" the counter becomes 2.5. For a
                // non-numeric or null value, Float.parseFloat throws; the exception is caught and
                // num stays 1.
                try {
                    num = Float.parseFloat(mFoodObj.getNf_totalItem());
                } catch (Exception e) {
                    if (e instanceof NumberFormatException) {
                    }
                }
                CONVERSION_COUNTER = num;
            }
        }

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
        RelativeLayout mRelativeLayout4Favorites = view.findViewById(R.id.nut_foodDetail_menu_rlH4_favorites);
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
        GridView gridViewKeyboard = view.findViewById(R.id.gridViewKeyboard);
        imgViewServingsTick = view.findViewById(R.id.imgViewServingsTick);
        imgViewServingsCrossBtn = view.findViewById(R.id.imgViewServingsCrossBtn);

        // Labels are indexed by grid position. Position 9 is ".", 10 is "0" and 11 is "Clear",
        // which the click handler below matches by index.
        final String[] number = {"1", "2", "3",
                "4", "5", "6", "7", "8", "9",
                ".", "0", "Clear"
        };

        gridViewKeyboard.setAdapter(new CustomGrid(getActivity(), number));


        // A food counts as a favourite when the local database has an entry with the same item
        // name and brand name; the delete request uses the same pair.
        if (mFoodObj != null && mDataHandler != null) {
            if (mDataHandler.isFavouriteMeal(mFoodObj.getItem_name(), mFoodObj.getBrand_name())) {
                imgAddToFavorites.setSelected(true);
                isFavorite = true;
            }

        }

        gridViewKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // position 11 is the "Clear" key
                if (position == 11) {
                    // "Clear" works as a backspace: it removes only the last character, and on an
                    // empty buffer the text simply stays empty.
                    if (myDecimalArrayList.size() > 0) {
                        myDecimalArrayList.remove(myDecimalArrayList.size() - 1);
                    }
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++) {
                        builder.append(myDecimalArrayList.get(i));
                    }
                    txtViewNumOfServing.setText(builder.toString());
                } else {
                    // Keys past the fifth character are ignored, but the text is still rebuilt.
                    // Nothing is validated here, so entries such as "." or "1.2.3" reach the
                    // servings tick, which rejects or restores them.
                    if (myDecimalArrayList.size() < 5) {
                        myDecimalArrayList.add(number[position]);
                    }
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++) {
                        builder.append(myDecimalArrayList.get(i));
                    }
                    txtViewNumOfServing.setText(builder.toString());
                }
            }
        });

        Activity activity = getActivity();
        // With SOFT_INPUT_ADJUST_RESIZE, the window is resized rather than covered when a soft
        // keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);



        // Each of these views is routed to the shared onClick(View), which tells them apart by
        // reference.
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

        // Saving needs a connection. The servings multiplier is stored as text, so a counter of
        // 1.5 is saved as "1.5" before the upload task starts.
        tickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    View arg0) {
                if (AppUtility.isConnectivityAvailable(getActivity())) {
                    mFoodObj.setNf_date(mFoodObj.getNf_date());
                    mFoodObj.setNf_type(mFoodObj.getNf_type());
                    mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
                    mFoodObj.setID(mFoodObj.getID());
                    editFoodToServerTask(mFoodObj);
                } else
                    AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
            }
        });

        // The icon and flag change before the request is sent. The request's failure callback sets
        // them back, so the screen shows the expected result straight away.
        mRelativeLayout4Favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    View arg0) {
                mFoodObj.setNf_date(mFoodObj.getNf_date());
                if (isFavorite) {
                    if (AppUtility.isConnectivityAvailable(getActivity())) {
                        imgAddToFavorites.setSelected(false);
                        isFavorite = false;
                        deleteFavFoodFromServerTask(mFoodObj.getID(), mFoodObj.getItem_name(), mFoodObj.getBrand_name());
                    }
                    else
                        AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                } else {
                    if (AppUtility.isConnectivityAvailable(getActivity())) {
                        imgAddToFavorites.setSelected(true);
                        isFavorite = true;
                        addFavFoodToServerTask();
                    } else
                        AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");

                }
            }
        });

        activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Values are drawn only when a food was passed in; otherwise the labels keep their layout
        // defaults.
        if (mFoodObj != null) {
            initializeValues();
        }
    }

    /**
     * Math.round on a float gives the nearest int, with halves going up. So 12.5 gives 13, 12.4
     * gives 12, and every nutrient is shown as a whole number.
     */
    int roundTwoDecimals(float d) {
        int temp = Math.round(d);
        return temp;
    }

    /**
     * Redraws all labels from mFoodObj and CONVERSION_COUNTER. Each nutrient that is non-empty and
     * passes checkValueOtherThanFloat is multiplied and rounded; anything else shows "N/A". For
     * example, total fat "7.3" with 2 servings gives 14.6, shown as "15". Conversions rewrite
     * mFoodObj to per-unit values first, so this also shows the converted figures.
     */
    void initializeValues() {
        String itemName = mFoodObj.getItem_name();
        // The literal text "null" coming from the data is treated as a missing name.
        if (itemName == null || itemName.equalsIgnoreCase("null") || TextUtils.isEmpty(itemName))
            itemName = "N/A";

        String fatValue;
        String fatSaturated, convertedFatSaturated;

        fatSaturated = mFoodObj.getNf_saturated_fat();

        fatValue = mFoodObj.getNf_total_fat();
        // TextUtils.isEmpty returns true for null, so a null value stops the test here, before
        // checkValueOtherThanFloat, which would throw on null. If parsing still fails, the raw
        // string is kept for display.
        if (!TextUtils.isEmpty(fatValue) && !checkValueOtherThanFloat(fatValue) && fatValue != null) {
            try {
                fatValue = (String.valueOf(roundTwoDecimals(Float.parseFloat(fatValue) * CONVERSION_COUNTER)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            fatValue = "N/A";
        }

        // When parsing fails, saturated fat falls back to showing the unconverted source text.
        if (!TextUtils.isEmpty(fatSaturated) && !checkValueOtherThanFloat(fatSaturated) && fatSaturated != null) {
            try {
                convertedFatSaturated = (String.valueOf(roundTwoDecimals(Float.parseFloat(fatSaturated) * CONVERSION_COUNTER)));
            } catch (
                    Exception e) {
                e.printStackTrace();
                convertedFatSaturated = fatSaturated;
            }
        } else {
            convertedFatSaturated = "N/A";
        }

        String polyunsaturated = mFoodObj.getNf_polyunsaturated_fat();

        if (!TextUtils.isEmpty(polyunsaturated) && !checkValueOtherThanFloat(polyunsaturated) && polyunsaturated != null && !polyunsaturated.equalsIgnoreCase("null")) {
            try {
                polyunsaturated = (String.valueOf(roundTwoDecimals(Float.parseFloat(polyunsaturated) * CONVERSION_COUNTER)));
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        } else {
            polyunsaturated = "N/A";
        }

        String monounsaturated = mFoodObj.getNf_monounsaturated_fat();

        if (!TextUtils.isEmpty(monounsaturated) && !checkValueOtherThanFloat(monounsaturated) && monounsaturated != null && !monounsaturated.equalsIgnoreCase("null")) {
            try {
                monounsaturated = (String.valueOf(roundTwoDecimals(Float.parseFloat(monounsaturated) * CONVERSION_COUNTER)));
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        } else {
            monounsaturated = "N/A";
        }

        String transulatedata = mFoodObj.getNf_trans_fatty_acid();

        if (!TextUtils.isEmpty(transulatedata) && !checkValueOtherThanFloat(transulatedata) && transulatedata != null && !transulatedata.equalsIgnoreCase("null")) {
            try {
                transulatedata = (String.valueOf(roundTwoDecimals(Float.parseFloat(transulatedata) * CONVERSION_COUNTER)));
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        } else {
            transulatedata = "N/A";
        }

        String cholesteroldata = mFoodObj.getNf_cholesterol();
        if (!TextUtils.isEmpty(cholesteroldata) && !checkValueOtherThanFloat(cholesteroldata) && cholesteroldata != null && !cholesteroldata.equalsIgnoreCase("null")) {
            try {
                cholesteroldata = (String.valueOf(roundTwoDecimals(Float.parseFloat(cholesteroldata) * CONVERSION_COUNTER)));
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        } else {
            cholesteroldata = "N/A";
        }

        String sodiumvalue = mFoodObj.getNf_sodium();
        if (!TextUtils.isEmpty(sodiumvalue) && !checkValueOtherThanFloat(sodiumvalue) && sodiumvalue != null && !sodiumvalue.equalsIgnoreCase("null")) {
            try {
                sodiumvalue = (String.valueOf(roundTwoDecimals(Float.parseFloat(sodiumvalue) * CONVERSION_COUNTER)));
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        } else {
            sodiumvalue = "N/A";
        }

        String proteinvalue = mFoodObj.getNf_protein();

        if (!TextUtils.isEmpty(proteinvalue) && proteinvalue != null && !proteinvalue.equalsIgnoreCase("null") && !checkValueOtherThanFloat(proteinvalue)) {
            try {
                proteinvalue = (String.valueOf(roundTwoDecimals(Float.parseFloat(proteinvalue) * CONVERSION_COUNTER)));
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        } else {
            proteinvalue = "N/A";
        }

        String carbohydratesvalue = mFoodObj.getNf_total_carbohydrate();

        if (!TextUtils.isEmpty(carbohydratesvalue) && carbohydratesvalue != null && !carbohydratesvalue.equalsIgnoreCase("null") && !checkValueOtherThanFloat(carbohydratesvalue)) {
            try {
                carbohydratesvalue = (String.valueOf(roundTwoDecimals(Float.parseFloat(carbohydratesvalue) * CONVERSION_COUNTER)));
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        } else {
            carbohydratesvalue = "N/A";
        }

        // Calories go to txtViewNutFacts and StrCalories; for them, the literal "null" also counts
        // as missing.
        StrCalories = mFoodObj.getNf_calories();

        if (!TextUtils.isEmpty(StrCalories) && !StrCalories.equalsIgnoreCase("null") && !checkValueOtherThanFloat(StrCalories)) {
            try {
                StrCalories = (String.valueOf(roundTwoDecimals(Float.parseFloat(StrCalories) * CONVERSION_COUNTER)));
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        } else {
            StrCalories = "N/A";
        }

        txtViewH1.setText(itemName);
        txtViewTotalFat.setText(fatValue);
        // Saturated fat, cholesterol, sodium, protein and carbohydrate always get a unit suffix,
        // so a missing value shows as "N/A g" or "N/A mg". Polyunsaturated, monounsaturated and
        // trans fat drop the suffix for "N/A", and total fat never has one.
        txtViewSaturated.setText(convertedFatSaturated + " g");
        if (!polyunsaturated.equalsIgnoreCase("N/A"))
            txtViewPolyUnSaturated.setText(polyunsaturated + " g");
        else
            txtViewPolyUnSaturated.setText(polyunsaturated);
        if (!monounsaturated.equalsIgnoreCase("N/A"))
            txtViewMonoUnSaturated.setText(monounsaturated + " g");
        else
            txtViewMonoUnSaturated.setText(monounsaturated);
        if (!transulatedata.equalsIgnoreCase("N/A"))
            txtViewTrans.setText(transulatedata + " g");
        else
            txtViewTrans.setText(transulatedata);
        txtViewCholesterol.setText(cholesteroldata + " mg");
        txtViewSodium.setText(sodiumvalue + " mg");
        txtViewProtein.setText(proteinvalue + " g");
        txtViewCarbohydrates.setText(carbohydratesvalue + " g");
        txtViewNutFacts.setText(StrCalories);
        // The float is printed with String concatenation, so one serving is shown as "1.0".
        txtViewNumOfServing.setText("" + CONVERSION_COUNTER);
        hide_keyboard(getActivity());

        // Quantity and unit are joined as they are stored; after a unit conversion this reads like
        // "1 Cup".
        String sizeQuantity = mFoodObj.getNf_serving_size_qty(), sizeUnit = mFoodObj.getNf_serving_size_unit();
        txtViewServingSize.setText(sizeQuantity + " " + sizeUnit);
    }

    /**
     * Hides the soft keyboard for the focused view. When nothing has focus, it uses a new,
     * unattached View so there is still a view to take the window token from.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * The order of steps matters. Open pickers are closed first; the fraction and decimal tabs are
     * exempt because they only switch tabs inside the servings picker. Next, the servings text is
     * reset from the stored value, unless a servings tick has already committed a value or this
     * click is that tick, which must read the typed text. Only then is the clicked view handled.
     */
    @Override
    public void onClick(View mView) {
        if (servingChangePickerVisible)
            closeServingWheelPicker();

        if (NumberServingPickerVisible && mView != fractionView && mView != decimalView) {
            closeNumberServingWheelPicker();
        }

        if (!isNumServingChange && mView != imgViewServingsTick) {
            setPreviousNumberServings();
        }

        // Tapping the servings field empties the keypad buffer and plays the open animation only
        // if the picker was closed. performClick then re-enters onClick with decimalView, so the
        // picker always opens on the keypad tab.
        if (mView == txtViewNumOfServing) {
            hide_keyboard(getActivity());
            myDecimalArrayList = new ArrayList<>();
            if (!NumberServingPickerVisible) {
                Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForNumberOfServings.startAnimation(mAnimation);
            }

            decimalView.performClick();
        } else if (mView == txtViewServingSize) {
            hide_keyboard(getActivity());
            chooseServingSizeMethod();
        } else if (mView == decimalView) {
            setDecimalTabSelected();
            NumberServingPickerVisible = true;
            decimal_keyboard_ll.setVisibility(View.VISIBLE);
            fraction_picker_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
        } else if (mView == fractionView) {
            // Every time the fraction tab is opened, the wheels are refilled and reset to their
            // first items, and the font is loaded.
            setFractionTabSelected();
            NumberServingPickerVisible = true;
            setDataInNumberServingPicker();
            fraction_picker_ll.setVisibility(View.VISIBLE);
            decimal_keyboard_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
        } else if (mView == imgViewCopyFoodTick) {
            if (servingChangePickerVisible)
                closeServingWheelPicker();


            // The unit panel's tick converts the nutrients; the heading text is passed along so
            // that picking the current unit does nothing.
            convertValuesAsPerNeeded(servingUnitHeadingStr);
        } else if (mView == imgViewCopyFoodCrossBtn) {
            if (servingChangePickerVisible)
                closeServingWheelPicker();
        } else if (mView == imgViewServingsCrossBtn) {
            if (NumberServingPickerVisible)
                closeNumberServingWheelPicker();

            // Cancelling shows the counter again, throwing away whatever was typed or picked.
            txtViewNumOfServing.setText("" + CONVERSION_COUNTER);
        } else if (mView == imgViewServingsTick) {
            if (NumberServingPickerVisible)
                closeNumberServingWheelPicker();

            // The typed text is accepted only if it parses. "2.5" sets the counter to 2.5 and
            // redraws. "1.2.3" passes checkValueOtherThanFloat, since it has no "..", but
            // Float.parseFloat throws, so the stored servings value is shown again.
            String Value = txtViewNumOfServing.getText().toString();
            if (!TextUtils.isEmpty(Value) && !Value.equalsIgnoreCase(".") && !checkValueOtherThanFloat(Value)) {
                try {
                    isNumServingChange = true;
                    CONVERSION_COUNTER = Float.parseFloat(Value);
                    initializeValues();
                } catch (Exception e) {
                    setPreviousNumberServings();
                }
            } else {
                setPreviousNumberServings();
            }
        }
    }

    /**
     * The two tab methods swap the active background and the dark text colour between the fraction
     * and decimal tabs.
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
     * Shows the stored nf_totalItem, or 1.0 when it does not parse. Only the label changes;
     * CONVERSION_COUNTER is left as it is.
     */
    private void setPreviousNumberServings() {
        String currentServingVal = mFoodObj.getNf_totalItem();
        float servingSizeQtyOrig = 1;
        try {
            servingSizeQtyOrig = Float.parseFloat(currentServingVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtViewNumOfServing.setText(String.valueOf(servingSizeQtyOrig));
    }

    /**
     * Wheel choices only update the label; the servings value is committed by the servings tick.
     * The integer and fraction wheels each combine with the other's last value, for example "2"
     * and "1/4" give "2.25". With no integer chosen yet, the fraction alone is shown, for example
     * "0.25".
     */
    @Override
    public void onItemSelected(WheelPicker mWheelPicker, Object mItem, int arg2) {
        switch (mWheelPicker.getId()) {
            case R.id.main_wheel_center:
                mServingsUnitFromPicker = String.valueOf(mItem);
                break;
            case R.id.main_wheel_center_fractions:
                mFractionNumberFromPicker = String.valueOf(mItem);
                if (!TextUtils.isEmpty(mIntNumberFromPicker)) {
                    Float floatVal = Float.parseFloat(mIntNumberFromPicker);
                    floatVal += parseFractionToFloat(mFractionNumberFromPicker);
                    txtViewNumOfServing.setText(String.valueOf(floatVal));
                } else
                    txtViewNumOfServing.setText(String.valueOf(parseFractionToFloat(mFractionNumberFromPicker)));

                break;
            case R.id.main_wheel_left_number:
                mIntNumberFromPicker = String.valueOf(mItem);
                if (!TextUtils.isEmpty(mFractionNumberFromPicker)) {
                    Float floatVal = Float.parseFloat(mIntNumberFromPicker);
                    floatVal += parseFractionToFloat(mFractionNumberFromPicker);
                    txtViewNumOfServing.setText(String.valueOf(floatVal));
                } else
                    txtViewNumOfServing.setText(mIntNumberFromPicker);
                break;
        }
    }

    /**
     * Turns a wheel label into a float. For "a/b", the quotient is formatted to at most two
     * decimals with the default locale, so "1/4" gives "0.25" and "1/3" gives "0.33". A comma
     * decimal separator, such as "0,33" in some locales, is changed to a dot so that
     * Float.parseFloat accepts it.
     */
    private Float parseFractionToFloat(String fraction) {
        Float fractionVal = 0f;
        if (fraction.contains("/")) {
            String[] values = fraction.split("/");
            DecimalFormat form = new DecimalFormat("##.##");
            fraction = form.format(Float.parseFloat(values[0]) / Float.parseFloat(values[1]));
            if (fraction.contains(",")) {
                fraction = fraction.replaceAll(",", ".");
                fraction = fraction.replaceAll("\\s+", ".");
            }
            fractionVal = Float.parseFloat(fraction);
        } else {
            if (fraction.contains(",")) {
                fraction = fraction.replaceAll(",", ".");
                fraction = fraction.replaceAll("\\s+", ".");
            }
            fractionVal = Float.parseFloat(fraction);
        }
        return fractionVal;
    }

    /**
     * The selection is cleared so that convertValuesAsPerNeeded falls back to the first entry if
     * the wheel is never turned. A heading that already names one of the standard single units
     * gets just the five standard units. Any other convertible heading is listed first, ahead of
     * them. A unit that cannot be converted gets a one-item wheel.
     */
    private void setDataInBothServingPickerWheel(String mString, boolean isUnitHeadingInclude) {
        mServingsUnitFromPicker = "";
        if (isUnitHeadingInclude) {
            // center scroller
            if (mString.equalsIgnoreCase("1 cup") || mString.equalsIgnoreCase("1 ounce") || mString.equalsIgnoreCase("1 gram") || mString.equalsIgnoreCase("1 Teaspoon")
                    || mString.equalsIgnoreCase("1 tsp") || mString.equalsIgnoreCase("1 tspn") || mString.equalsIgnoreCase("1 tbs") || mString.equalsIgnoreCase("1 tbspn") || mString.equalsIgnoreCase("1 Tablespoon"))
                servingUnitArrayList = new ArrayList<>(Arrays.asList(new String[]{"1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"}));
            else
                servingUnitArrayList = new ArrayList<>(Arrays.asList(new String[]{mString, "1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"}));
        } else {
            servingUnitArrayList = new ArrayList<>(Collections.singletonList(mString));
        }
        servingUnitWheel.setData(servingUnitArrayList);
        servingUnitWheel.setTypeface(custom_font);
        servingUnitWheel.setSelectedItemPosition(0);

    }

    /**
     * The close animation starts and the view is set to GONE in the same call. Both close methods
     * also clear their visibility flag, which onClick relies on.
     */
    private void closeServingWheelPicker() {
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForServingsChange.startAnimation(mAnimation);
        pickerLayoutForServingsChange.setVisibility(View.GONE);
        servingChangePickerVisible = false;
    }

    private void closeNumberServingWheelPicker() {
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForNumberOfServings.startAnimation(mAnimation);
        pickerLayoutForNumberOfServings.setVisibility(View.GONE);
        NumberServingPickerVisible = false;
    }


    /**
     * The integer wheel has 0 to 99, the fraction wheel has nine common fractions from 1/8 to 7/8,
     * and the third wheel holds only a fixed label.
     */
    private void setDataInNumberServingPicker() {
        ArrayList<String> firstArrayList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            firstArrayList.add(String.valueOf(i));
        }
        ArrayList<String> secondArrayList = new ArrayList<>(Arrays.asList("1/8", "1/4", "1/3", "3/8", "1/2", "5/8", "2/3", "3/4", "7/8"));
        ArrayList<String> thirdArrayList = new ArrayList<>(Collections.singletonList("Servings"));
        NumberServingWheel.setData(firstArrayList);
        FractionServingWheel.setData(secondArrayList);
        servingsTextWheel.setData(thirdArrayList);
        custom_font = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Ubuntu-R.ttf");
        FractionServingWheel.setTypeface(custom_font);
        NumberServingWheel.setTypeface(custom_font);
        servingsTextWheel.setTypeface(custom_font);
        NumberServingWheel.setSelectedItemPosition(0);
        FractionServingWheel.setSelectedItemPosition(0);
        servingsTextWheel.setSelectedItemPosition(0);
    }

    /**
     * Builds the heading text, such as "2 cup", and opens the unit panel. Recipe items, whose
     * item_id contains "RECIPE", always count as quantity "1". A missing or "null" unit becomes
     * "N/A", which matches no known unit, so the wheel then offers only the current serving.
     */
    private void chooseServingSizeMethod() {
        String servQty, servUnit;
        if (mFoodObj.getItem_id().contains("RECIPE"))
            servQty = "1";
        else
            servQty = mFoodObj.getNf_serving_size_qty();
        servUnit = mFoodObj.getNf_serving_size_unit();
        if (TextUtils.isEmpty(servQty) || servQty.equalsIgnoreCase("null"))
            servQty = "";
        if (TextUtils.isEmpty(servUnit) || servUnit.equalsIgnoreCase("null"))
            servUnit = "N/A";

        servingUnitHeadingStr = servQty + " " + servUnit;
        // Membership in this list is exact and case-sensitive. The contains checks below also
        // catch variants such as "cups cooked".
        String[] mServingArray = new String[]{
                "gram", "grams", "Gram",
                "Grams", "ounce", "ounces",
                "Ounce", "Ounces", "fl oz",
                "Fl Oz", "FL OZ", "Fl OZ",
                "oz", "Oz", "cups", "cup",
                "cup cut", "Cup", "Cups", "tbsp",
                "Tbsp", "Tsp", "teaspoon",
                "Teaspoon", "teaspoons", "Teaspoons",
                "tsp", "Tablespoon", "tablespoon",
                "Tablespoons", "tablespoons", "tb",
                "tbs", "Tbs", "Tb", "ts", "ts.", "Ts", "t."
        };

        if (!Arrays.asList(mServingArray).contains(servUnit) && !servUnit.equalsIgnoreCase("G") && !servUnit.equalsIgnoreCase("G dry") && !servUnit.equalsIgnoreCase("T")
                && !servUnit.contains("cup") && !servUnit.contains("Cup") && !servUnit.contains("CUP") && !servUnit.contains("Ounces") && !servUnit.contains("Ounce") && !servUnit.contains("CUP")) {
            setDataInBothServingPickerWheel(servingUnitHeadingStr, false);
            if (!servingChangePickerVisible) {
                Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(mAnimation);
            }
            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        } else {
            setDataInBothServingPickerWheel(servingUnitHeadingStr, true);
            if (!servingChangePickerVisible) {
                Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(mAnimation);
            }
            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        }
    }

    /**
     * Does nothing when the chosen entry equals the heading, ignoring case, so "1 cup" against "1
     * Cup" converts nothing. Otherwise the new unit label is stored and the original unit from
     * mTempFoodObj picks the factor table. Earlier tests win when a unit matches several; for
     * example, "fl oz" is handled as "ounce". Entries outside the five standard cases match no
     * switch label and change nothing.
     */
    private void convertValuesAsPerNeeded(String currentServingVal) {
        // This comes from the clone, so it stays the food's original unit even after earlier
        // conversions have changed mFoodObj's unit label.
        String readOnlyOrServingUnit = mTempFoodObj.getNf_serving_size_unit();
        if (TextUtils.isEmpty(mServingsUnitFromPicker) && servingUnitArrayList != null && servingUnitArrayList.size() > 0) {
            mServingsUnitFromPicker = servingUnitArrayList.get(0);
        }
        if (!mServingsUnitFromPicker.equalsIgnoreCase(currentServingVal)) {
            switch (mServingsUnitFromPicker) {
                case "1 Cup":
                    mFoodObj.setNf_serving_size_unit("Cup");
                    if (readOnlyOrServingUnit.contains("gram") || readOnlyOrServingUnit.contains("Gram") || readOnlyOrServingUnit.equalsIgnoreCase("g") || readOnlyOrServingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoCups("gram");
                    } else if (readOnlyOrServingUnit.contains("ounce") || readOnlyOrServingUnit.contains("Ounce") || readOnlyOrServingUnit.contains("oz") || readOnlyOrServingUnit.contains("Oz")) {
                        convertAllValuesIntoCups("ounce");
                    } else if (readOnlyOrServingUnit.contains("tsp") || readOnlyOrServingUnit.contains("Tsp") || readOnlyOrServingUnit.contains("teaspoon") || readOnlyOrServingUnit.contains("Teaspoon") || readOnlyOrServingUnit.contains("ts") || readOnlyOrServingUnit.contains("Ts") || readOnlyOrServingUnit.contains("t.")) {
                        convertAllValuesIntoCups("teaspoon");
                    } else if (readOnlyOrServingUnit.contains("tbsp") || readOnlyOrServingUnit.contains("Tbsp") || readOnlyOrServingUnit.contains("Tablespoon") || readOnlyOrServingUnit.contains("tablespoon") || readOnlyOrServingUnit.contains("tb") || readOnlyOrServingUnit.contains("Tb") || readOnlyOrServingUnit.equalsIgnoreCase("T")) {
                        convertAllValuesIntoCups("tablespoon");
                    } else {
                        convertValueIntoSameUnit("cup");
                    }
                    break;
                case "1 Gram":
                    mFoodObj.setNf_serving_size_unit("Gram");
                    if (readOnlyOrServingUnit.contains("cup") || readOnlyOrServingUnit.contains("Cup")) {
                        convertAllValuesIntoGrams("cup");
                    } else if (readOnlyOrServingUnit.contains("ounce") || readOnlyOrServingUnit.contains("Ounce") || readOnlyOrServingUnit.contains("oz") || readOnlyOrServingUnit.contains("Oz")) {
                        convertAllValuesIntoGrams("ounce");
                    } else if (readOnlyOrServingUnit.contains("tsp") || readOnlyOrServingUnit.contains("Tsp") || readOnlyOrServingUnit.contains("teaspoon") || readOnlyOrServingUnit.contains("Teaspoon") || readOnlyOrServingUnit.contains("ts") || readOnlyOrServingUnit.contains("Ts") || readOnlyOrServingUnit.contains("t.")) {
                        convertAllValuesIntoGrams("teaspoon");
                    } else if (readOnlyOrServingUnit.contains("tbsp") || readOnlyOrServingUnit.contains("Tbsp") || readOnlyOrServingUnit.contains("Tablespoon") || readOnlyOrServingUnit.contains("tablespoon") || readOnlyOrServingUnit.contains("tb") || readOnlyOrServingUnit.contains("Tb") || readOnlyOrServingUnit.equalsIgnoreCase("T")) {
                        convertAllValuesIntoGrams("tablespoon");
                    } else {
                        convertValueIntoSameUnit("gram");
                    }
                    break;
                case "1 Ounce":
                    mFoodObj.setNf_serving_size_unit("Ounce");
                    if (readOnlyOrServingUnit.contains("gram") || readOnlyOrServingUnit.contains("Gram") || readOnlyOrServingUnit.equalsIgnoreCase("g") || readOnlyOrServingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("gram");
                    } else if (readOnlyOrServingUnit.contains("cup") || readOnlyOrServingUnit.contains("Cup")) {
                        convertAllValuesIntoOunces("cup");
                    } else if (readOnlyOrServingUnit.contains("tsp") || readOnlyOrServingUnit.contains("Tsp") || readOnlyOrServingUnit.contains("teaspoon") || readOnlyOrServingUnit.contains("Teaspoon") || readOnlyOrServingUnit.contains("ts") || readOnlyOrServingUnit.contains("Ts") || readOnlyOrServingUnit.contains("t.") || readOnlyOrServingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("teaspoon");
                    } else if (readOnlyOrServingUnit.contains("tbsp") || readOnlyOrServingUnit.contains("Tbsp") || readOnlyOrServingUnit.contains("Tablespoon") || readOnlyOrServingUnit.contains("tablespoon") || readOnlyOrServingUnit.contains("tb") || readOnlyOrServingUnit.contains("Tb") || readOnlyOrServingUnit.equalsIgnoreCase("T")) {
                        convertAllValuesIntoOunces("tablespoon");
                    } else {
                        convertValueIntoSameUnit("ounce");
                    }
                    break;
                case "1 Teaspoon":
                    mFoodObj.setNf_serving_size_unit("Teaspoon");
                    if (readOnlyOrServingUnit.contains("gram") || readOnlyOrServingUnit.contains("Gram") || readOnlyOrServingUnit.equalsIgnoreCase("g") || readOnlyOrServingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTsp("gram");
                    } else if (readOnlyOrServingUnit.contains("cup") || readOnlyOrServingUnit.contains("Cup")) {
                        convertAllValuesIntoTsp("cup");
                    } else if (readOnlyOrServingUnit.contains("ounce") || readOnlyOrServingUnit.contains("Ounce") || readOnlyOrServingUnit.contains("oz") || readOnlyOrServingUnit.contains("Oz")) {
                        convertAllValuesIntoTsp("ounce");
                    } else if (readOnlyOrServingUnit.contains("tbsp") || readOnlyOrServingUnit.contains("Tbsp") || readOnlyOrServingUnit.contains("Tablespoon") || readOnlyOrServingUnit.contains("tablespoon") || readOnlyOrServingUnit.contains("tb") || readOnlyOrServingUnit.contains("Tb") || readOnlyOrServingUnit.equals("T")) {
                        convertAllValuesIntoTsp("tablespoon");
                    } else {
                        convertValueIntoSameUnit("tsp");
                    }
                    break;
                case "1 Tablespoon":
                    mFoodObj.setNf_serving_size_unit("Tablespoon");
                    if (readOnlyOrServingUnit.contains("gram") || readOnlyOrServingUnit.contains("Gram") || readOnlyOrServingUnit.equalsIgnoreCase("g") || readOnlyOrServingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTbsp("gram");
                    } else if (readOnlyOrServingUnit.contains("ounce") || readOnlyOrServingUnit.contains("Ounce") || readOnlyOrServingUnit.contains("oz") || readOnlyOrServingUnit.contains("Oz")) {
                        convertAllValuesIntoTbsp("ounce");
                    } else if (readOnlyOrServingUnit.contains("cup") || readOnlyOrServingUnit.contains("Cup")) {
                        convertAllValuesIntoTbsp("cup");
                    } else if (readOnlyOrServingUnit.contains("tsp") || readOnlyOrServingUnit.contains("Tsp") || readOnlyOrServingUnit.contains("teaspoon") || readOnlyOrServingUnit.contains("Teaspoon") || readOnlyOrServingUnit.contains("ts") || readOnlyOrServingUnit.contains("Ts") || readOnlyOrServingUnit.contains("t.")) {
                        convertAllValuesIntoTbsp("teaspoon");
                    } else {
                        convertValueIntoSameUnit("tbsp");
                    }
                    break;
            }
        }
    }

    /**
     * Used when the source unit is already the chosen unit. Each nutrient is divided by the
     * original quantity, giving its value for one unit; for example, 300 calories for "2 cup"
     * gives 150 for one cup. An unparseable quantity divides by 1, and "0" gives Infinity or NaN
     * rather than an exception. Fields that fail the checks keep mFoodObj's current value.
     */
    private void convertValueIntoSameUnit(String unit) {

        float servingsize = 1;
        try {
            servingsize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
            }
        }
        // Each field is written as soon as it is computed. An exception partway through leaves the
        // earlier fields converted. The quantity still becomes "1" and the screen is redrawn
        // either way.
        try {
            String mValue = mTempFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_calories(String.valueOf(calories));
            }
            mValue = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_total_fat(String.valueOf(calories));
            }
            mValue = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_saturated_fat(String.valueOf(calories));
            }
            mValue = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(calories));
            }
            mValue = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(calories));
            }

            mValue = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(calories));
            }

            mValue = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_cholesterol(String.valueOf(calories));
            }

            mValue = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_sodium(String.valueOf(calories));
            }

            mValue = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_protein(String.valueOf(calories));
            }

            mValue = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(calories));
            }

            mValue = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_sugars(String.valueOf(calories));
            }

            mValue = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                float calories = Float.parseFloat(mValue) / servingsize;
                mFoodObj.setNf_dietary_fiber(String.valueOf(calories));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * Returns true for text that is clearly not a plain decimal: "N/A" and "null" are caught by
     * their letters, "1/2" by the slash and "1..5" by the double dot. "12.5" gives false. Callers
     * must check for null or empty first, because contains would throw on null.
     */
    private boolean checkValueOtherThanFloat(String mValue) {
        return mValue.contains("N") || mValue.contains("/") || mValue.contains("A") || mValue.contains("..") || mValue.contains("null");
    }

    /**
     * Each nutrient is first reduced to a value for one source unit. It is then divided by the
     * factor for the source unit, giving a value for one cup. For example, 100 calories per ounce
     * divided by 0.125 gives 800. A source unit not listed keeps the factor 1.
     */
    private void convertAllValuesIntoCups(String unit) {
        float calories = 0;
        float total_fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fatty_acid = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float total_carbohydrate = 0;
        float sugars = 0;
        float dietary_fiber = 0;
        float servingsize = 1;
        try {
            servingsize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
            }
        }
        try {
            String mValue = mTempFoodObj.getNf_calories();
            boolean condition = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condition = true;
                calories = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_total_fat();
            boolean conditionTot = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTot = true;
                total_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_saturated_fat();
            boolean conditionSat = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSat = true;
                saturated_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_polyunsaturated_fat();
            boolean condiionPoly = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condiionPoly = true;
                polyunsaturated_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_monounsaturated_fat();
            boolean conditionMono = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionMono = true;
                monounsaturated_fat = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_trans_fatty_acid();
            boolean conditionTrans = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTrans = true;
                trans_fatty_acid = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_cholesterol();
            boolean conditionChole = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionChole = true;
                cholesterol = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_sodium();
            boolean conditionSodium = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSodium = true;
                sodium = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_protein();
            boolean conditionProtein = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionProtein = true;
                protein = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_total_carbohydrate();
            boolean conditionCarb = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionCarb = true;
                total_carbohydrate = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_sugars();
            boolean conditionSugars = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSugars = true;
                sugars = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_dietary_fiber();
            boolean conditionFiber = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionFiber = true;
                dietary_fiber = Float.parseFloat(mValue) / servingsize;
            }

            float num = 1;
            if (unit.equalsIgnoreCase("gram")) {
                num = 0.0029411765F;
            } else if (unit.equalsIgnoreCase("ounce")) {
                num = 0.125F;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                num = 0.0625F;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                num = 0.0208333F;
            }

            // All values are parsed before any is written, so an exception above leaves every
            // nutrient as it was. The quantity is still set to "1" below.
            if (condition)
                mFoodObj.setNf_calories(String.valueOf(calories / num));
            if (conditionTot)
                mFoodObj.setNf_total_fat(String.valueOf(total_fat / num));
            if (conditionSat)
                mFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / num));
            if (condiionPoly)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / num));
            if (conditionMono)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / num));
            if (conditionTrans)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fatty_acid / num));
            if (conditionChole)
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / num));
            if (conditionSodium)
                mFoodObj.setNf_sodium(String.valueOf(sodium / num));
            if (conditionProtein)
                mFoodObj.setNf_protein(String.valueOf(protein / num));
            if (conditionCarb)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(total_carbohydrate / num));
            if (conditionSugars)
                mFoodObj.setNf_sugars(String.valueOf(sugars / num));
            if (conditionFiber)
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietary_fiber / num));

        } catch (Exception e) {
            e.printStackTrace();
        }
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * Works like the cup conversion, but gives values for one gram. For example, 680 calories per
     * cup divided by 340 gives 2.
     */
    private void convertAllValuesIntoGrams(String unit) {
        float calories = 0;
        float total_fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fatty_acid = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float total_carbohydrate = 0;
        float sugars = 0;
        float dietary_fiber = 0;
        float servingsize = 1;
        try {
            servingsize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
            }
        }
        try {
            String mValue = mTempFoodObj.getNf_calories();
            boolean condition = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condition = true;
                calories = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_total_fat();
            boolean conditionTot = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTot = true;
                total_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_saturated_fat();
            boolean conditionSat = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSat = true;
                saturated_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_polyunsaturated_fat();
            boolean condiionPoly = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condiionPoly = true;
                polyunsaturated_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_monounsaturated_fat();
            boolean conditionMono = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionMono = true;
                monounsaturated_fat = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_trans_fatty_acid();
            boolean conditionTrans = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTrans = true;
                trans_fatty_acid = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_cholesterol();
            boolean conditionChole = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionChole = true;
                cholesterol = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_sodium();
            boolean conditionSodium = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSodium = true;
                sodium = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_protein();
            boolean conditionProtein = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionProtein = true;
                protein = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_total_carbohydrate();
            boolean conditionCarb = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionCarb = true;
                total_carbohydrate = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_sugars();
            boolean conditionSugars = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSugars = true;
                sugars = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_dietary_fiber();
            boolean conditionFiber = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionFiber = true;
                dietary_fiber = Float.parseFloat(mValue) / servingsize;
            }

            float num = 1;
            if (unit.equalsIgnoreCase("cup")) {
                num = 340.0F;
            } else if (unit.equalsIgnoreCase("ounce")) {
                num = 28.349524F;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                num = 14.786765F;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                num = 4.9289217F;
            }

            // Only fields that parsed are written back. The others keep whatever mFoodObj already
            // held, which may be a value from an earlier conversion.
            if (condition)
                mFoodObj.setNf_calories(String.valueOf(calories / num));
            if (conditionTot)
                mFoodObj.setNf_total_fat(String.valueOf(total_fat / num));
            if (conditionSat)
                mFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / num));
            if (condiionPoly)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / num));
            if (conditionMono)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / num));
            if (conditionTrans)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fatty_acid / num));
            if (conditionChole)
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / num));
            if (conditionSodium)
                mFoodObj.setNf_sodium(String.valueOf(sodium / num));
            if (conditionProtein)
                mFoodObj.setNf_protein(String.valueOf(protein / num));
            if (conditionCarb)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(total_carbohydrate / num));
            if (conditionSugars)
                mFoodObj.setNf_sugars(String.valueOf(sugars / num));
            if (conditionFiber)
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietary_fiber / num));

        } catch (Exception e) {
            e.printStackTrace();
        }
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * Gives values for one ounce. For example, 80 calories per cup divided by 8 gives 10, and 5
     * calories per tablespoon divided by 0.5 gives 10.
     */
    private void convertAllValuesIntoOunces(String unit) {
        float calories = 0;
        float total_fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fatty_acid = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float total_carbohydrate = 0;
        float sugars = 0;
        float dietary_fiber = 0;
        float servingsize = 1;
        try {
            servingsize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
            }
        }
        try {
            String mValue = mTempFoodObj.getNf_calories();
            boolean condition = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condition = true;
                calories = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_total_fat();
            boolean conditionTot = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTot = true;
                total_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_saturated_fat();
            boolean conditionSat = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSat = true;
                saturated_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_polyunsaturated_fat();
            boolean condiionPoly = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condiionPoly = true;
                polyunsaturated_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_monounsaturated_fat();
            boolean conditionMono = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionMono = true;
                monounsaturated_fat = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_trans_fatty_acid();
            boolean conditionTrans = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTrans = true;
                trans_fatty_acid = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_cholesterol();
            boolean conditionChole = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionChole = true;
                cholesterol = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_sodium();
            boolean conditionSodium = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSodium = true;
                sodium = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_protein();
            boolean conditionProtein = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionProtein = true;
                protein = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_total_carbohydrate();
            boolean conditionCarb = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionCarb = true;
                total_carbohydrate = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_sugars();
            boolean conditionSugars = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSugars = true;
                sugars = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_dietary_fiber();
            boolean conditionFiber = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionFiber = true;
                dietary_fiber = Float.parseFloat(mValue) / servingsize;
            }

            float num = 1;
            if (unit.equalsIgnoreCase("gram")) {
                num = 0.035274F;
            } else if (unit.equalsIgnoreCase("cup")) {
                num = 8;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                num = 0.5F;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                num = 0.166667F;
            }

            if (condition)
                mFoodObj.setNf_calories(String.valueOf(calories / num));
            if (conditionTot)
                mFoodObj.setNf_total_fat(String.valueOf(total_fat / num));
            if (conditionSat)
                mFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / num));
            if (condiionPoly)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / num));
            if (conditionMono)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / num));
            if (conditionTrans)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fatty_acid / num));
            if (conditionChole)
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / num));
            if (conditionSodium)
                mFoodObj.setNf_sodium(String.valueOf(sodium / num));
            if (conditionProtein)
                mFoodObj.setNf_protein(String.valueOf(protein / num));
            if (conditionCarb)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(total_carbohydrate / num));
            if (conditionSugars)
                mFoodObj.setNf_sugars(String.valueOf(sugars / num));
            if (conditionFiber)
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietary_fiber / num));

        } catch (Exception e) {
            e.printStackTrace();
        }
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * Gives values for one teaspoon. For example, 96 calories per cup divided by 48 gives 2, and
     * 30 per tablespoon divided by 3 gives 10.
     */
    private void convertAllValuesIntoTsp(String unit) {
        float calories = 0;
        float total_fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fatty_acid = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float total_carbohydrate = 0;
        float sugars = 0;
        float dietary_fiber = 0;
        float servingsize = 1;
        try {
            servingsize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
            }
        }
        try {
            String mValue = mTempFoodObj.getNf_calories();
            boolean condition = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condition = true;
                calories = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_total_fat();
            boolean conditionTot = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTot = true;
                total_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_saturated_fat();
            boolean conditionSat = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSat = true;
                saturated_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_polyunsaturated_fat();
            boolean condiionPoly = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condiionPoly = true;
                polyunsaturated_fat = Float.parseFloat(mValue) / servingsize;
            }
            mValue = mTempFoodObj.getNf_monounsaturated_fat();
            boolean conditionMono = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionMono = true;
                monounsaturated_fat = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_trans_fatty_acid();
            boolean conditionTrans = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTrans = true;
                trans_fatty_acid = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_cholesterol();
            boolean conditionChole = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionChole = true;
                cholesterol = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_sodium();
            boolean conditionSodium = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSodium = true;
                sodium = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_protein();
            boolean conditionProtein = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionProtein = true;
                protein = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_total_carbohydrate();
            boolean conditionCarb = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionCarb = true;
                total_carbohydrate = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_sugars();
            boolean conditionSugars = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSugars = true;
                sugars = Float.parseFloat(mValue) / servingsize;
            }

            mValue = mTempFoodObj.getNf_dietary_fiber();
            boolean conditionFiber = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionFiber = true;
                dietary_fiber = Float.parseFloat(mValue) / servingsize;
            }

            float num = 1;
            if (unit.equalsIgnoreCase("gram")) {
                num = 0.20288414F;
            } else if (unit.equalsIgnoreCase("cup")) {
                num = 48;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                num = 3;
            } else if (unit.equalsIgnoreCase("ounce")) {
                num = 6;
            }

            if (condition)
                mFoodObj.setNf_calories(String.valueOf(calories / num));
            if (conditionTot)
                mFoodObj.setNf_total_fat(String.valueOf(total_fat / num));
            if (conditionSat)
                mFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / num));
            if (condiionPoly)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / num));
            if (conditionMono)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / num));
            if (conditionTrans)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fatty_acid / num));
            if (conditionChole)
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / num));
            if (conditionSodium)
                mFoodObj.setNf_sodium(String.valueOf(sodium / num));
            if (conditionProtein)
                mFoodObj.setNf_protein(String.valueOf(protein / num));
            if (conditionCarb)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(total_carbohydrate / num));
            if (conditionSugars)
                mFoodObj.setNf_sugars(String.valueOf(sugars / num));
            if (conditionFiber)
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietary_fiber / num));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    /**
     * Gives values for one tablespoon. For example, 160 calories per cup divided by 16 gives 10,
     * and 20 per ounce divided by 2 gives 10.
     */
    private void convertAllValuesIntoTbsp(String unit) {
        float calories = 0;
        float total_fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fatty_acid = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float total_carbohydrate = 0;
        float sugars = 0;
        float dietary_fiber = 0;
        float servingSize = 1;
        try {
            servingSize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
            }
        }
        try {
            String mValue = mTempFoodObj.getNf_calories();
            boolean condition = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condition = true;
                calories = Float.parseFloat(mValue) / servingSize;
            }

            mValue = mTempFoodObj.getNf_total_fat();
            boolean conditionTot = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTot = true;
                total_fat = Float.parseFloat(mValue) / servingSize;
            }
            mValue = mTempFoodObj.getNf_saturated_fat();
            boolean conditionSat = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSat = true;
                saturated_fat = Float.parseFloat(mValue) / servingSize;
            }
            mValue = mTempFoodObj.getNf_polyunsaturated_fat();
            boolean condiionPoly = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                condiionPoly = true;
                polyunsaturated_fat = Float.parseFloat(mValue) / servingSize;
            }
            mValue = mTempFoodObj.getNf_monounsaturated_fat();
            boolean conditionMono = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionMono = true;
                monounsaturated_fat = Float.parseFloat(mValue) / servingSize;
            }

            mValue = mTempFoodObj.getNf_trans_fatty_acid();
            boolean conditionTrans = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionTrans = true;
                trans_fatty_acid = Float.parseFloat(mValue) / servingSize;
            }

            mValue = mTempFoodObj.getNf_cholesterol();
            boolean conditionChole = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionChole = true;
                cholesterol = Float.parseFloat(mValue) / servingSize;
            }

            mValue = mTempFoodObj.getNf_sodium();
            boolean conditionSodium = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSodium = true;
                sodium = Float.parseFloat(mValue) / servingSize;
            }

            mValue = mTempFoodObj.getNf_protein();
            boolean conditionProtein = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionProtein = true;
                protein = Float.parseFloat(mValue) / servingSize;
            }

            mValue = mTempFoodObj.getNf_total_carbohydrate();
            boolean conditionCarb = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionCarb = true;
                total_carbohydrate = Float.parseFloat(mValue) / servingSize;
            }

            mValue = mTempFoodObj.getNf_sugars();
            boolean conditionSugars = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionSugars = true;
                sugars = Float.parseFloat(mValue) / servingSize;
            }

            mValue = mTempFoodObj.getNf_dietary_fiber();
            boolean conditionFiber = false;
            if (!TextUtils.isEmpty(mValue) && !checkValueOtherThanFloat(mValue)) {
                conditionFiber = true;
                dietary_fiber = Float.parseFloat(mValue) / servingSize;
            }

            float num = 1;
            if (unit.equalsIgnoreCase("gram")) {
                num = 0.06762805F;
            } else if (unit.equalsIgnoreCase("cup")) {
                num = 16;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                num = 0.333333F;
            } else if (unit.equalsIgnoreCase("ounce")) {
                num = 2;
            }

            if (condition)
                mFoodObj.setNf_calories(String.valueOf(calories / num));
            if (conditionTot)
                mFoodObj.setNf_total_fat(String.valueOf(total_fat / num));
            if (conditionSat)
                mFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / num));
            if (condiionPoly)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / num));
            if (conditionMono)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / num));
            if (conditionTrans)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fatty_acid / num));
            if (conditionChole)
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / num));
            if (conditionSodium)
                mFoodObj.setNf_sodium(String.valueOf(sodium / num));
            if (conditionProtein)
                mFoodObj.setNf_protein(String.valueOf(protein / num));
            if (conditionCarb)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(total_carbohydrate / num));
            if (conditionSugars)
                mFoodObj.setNf_sugars(String.valueOf(sugars / num));
            if (conditionFiber)
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietary_fiber / num));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored quantity becomes "1" because every nutrient now describes one unit of the new
        // serving. The counter then scales them again in initializeValues.
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    private void editFoodToServerTask(NT_FoodBean nt_FoodBean) {
        // An AsyncTask instance can only be executed once, so each save creates a new task.
        new DetailsUploadAsyncTask(nt_FoodBean).execute();
    }

    /**
     * Uploads the edited bean off the main thread, then updates the local copy and navigates on
     * the main thread.
     */
    private class DetailsUploadAsyncTask extends AsyncTask<Void, Void, Void> {
        private String mResponseStr = "";
        private ProgressDialog mProgressDialog;
        /**
         * Holds the bean given to the constructor; inside the task it hides the fragment's field
         * of the same name.
         */
        private NT_FoodBean mFoodObj;

        DetailsUploadAsyncTask(NT_FoodBean mFoodObj) {
            this.mFoodObj = mFoodObj;
        }

        @Override
        protected void onPreExecute() {
            // An indeterminate, non-cancelable-by-default progress dialog. It is dismissed only
            // inside the try in onPostExecute, after the database update and the toast.
            mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread. The response is kept only for the log below and does
            // not change what onPostExecute does.
            mResponseStr = new CommonPostMethodBarriapp().nut_FoodUpload(mFoodObj);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread. The local database is updated whatever the server returned.
            // If any step throws, for instance when the fragment has been detached and getActivity
            // returns null, the exception is printed and the dialog stays open.
            Log.d("Response Str", mResponseStr);

            try {
                mDataHandler.updateFoodDetail(mFoodObj, getActivity());
                Toast.makeText(getActivity(), "Food Updated", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
                // this screen was not pushed, so only the diary under it is replaced
                (NutritionTrackerHome.class.cast(getActivity())).popOneFragments();
                // The host must be a NutritionTrackerHome, and the pop must come before the diary
                // is shown again.
                mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Posts the whole bean as a favourite. user_serving_Size is the stored servings count, falling
     * back to 1 when it does not parse. server_id becomes "0" when the bean has an empty ID. The
     * click handler sets isFavorite to true before calling this, so is_favourite is sent as "1".
     */
    private void addFavFoodToServerTask() {
        float servSize;
        String servingSize = mFoodObj.getNf_totalItem();
        try {
            servSize = Float.parseFloat(servingSize);
        } catch (Exception e) {
            e.printStackTrace();
            servSize = 1f;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", "56");
            jsonObject.put("server_id", mFoodObj.getID().equalsIgnoreCase("") ? "0" : mFoodObj.getID());
            jsonObject.put("item_id", mFoodObj.getItem_id());
            jsonObject.put("item_name", mFoodObj.getItem_name());
            jsonObject.put("brand_id", mFoodObj.getBrand_id());
            jsonObject.put("brand_name", mFoodObj.getBrand_name());
            jsonObject.put("nf_calories", mFoodObj.getNf_calories());
            jsonObject.put("nf_calories_from_fat", "");
            jsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            jsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            jsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            jsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            jsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            jsonObject.put("nf_protein", mFoodObj.getNf_protein());
            jsonObject.put("nf_vitamin_a_dv", "");
            jsonObject.put("nf_vitamin_c_dv", "");
            jsonObject.put("nf_calcium_dv", "");
            jsonObject.put("nf_iron_dv", "");
            jsonObject.put("nf_servings_per_container", "1");
            jsonObject.put("nf_serving_size_qty", mFoodObj.getNf_serving_size_qty());
            jsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("date", mFoodObj.getNf_date());
            jsonObject.put("day", mFoodObj.getNf_day());
            jsonObject.put("month", mFoodObj.getNf_month());
            jsonObject.put("type", mFoodObj.getNf_type());
            jsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            jsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            jsonObject.put("user_serving_Size", servSize);
            jsonObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            jsonObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            jsonObject.put("isActive", "0");
            jsonObject.put("is_favourite", isFavorite ? "1" : "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // Progress visibility is set on the request object; showing and hiding the indicator is
        // left to WebRequest.
        requestObject.set_progressVisibility(true);
        requestObject
                .set_url("https://backend.example/apps/WebServices2/favourite_add_meal");
        requestObject.setJsonParams(jsonObject);
        requestObject
                .setOnWebServiceListener(new OnWebServiceListener() {

                    // The local favourite is saved only if the reply holds a "response" object;
                    // otherwise getJSONObject throws and nothing is inserted. isFavorite is
                    // checked again because the user may have toggled the star off while the
                    // request was running.
                    @Override
                    public void onWebServiceSuccess(String resultResponse) {
                        try {
                            if (getActivity() != null) {

                                Log.d("Web_Response", resultResponse);
                                JSONObject jsonObject = new JSONObject(
                                        resultResponse);
                                JSONObject responseJsonObject = jsonObject
                                        .getJSONObject("response");

                                if (isFavorite)
                                    mDataHandler.insertFavoriteMeal(mFoodObj);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Undoes the optimistic toggle so that the icon and flag match the server
                    // again.
                    @Override
                    public void onWebServiceFailure(String error) {

                        Log.d("ERROR", "error => " + error);
                        imgAddToFavorites.setSelected(false);
                        isFavorite = false;
                    }
                });

        new WebRequest(requestObject).sendRequestToServer();

    }

    /**
     * Removes a favourite by the same user, item name and brand name that identify it in the local
     * database. On success the local row is deleted without reading the reply; on failure the star
     * is switched back on.
     */
    private void deleteFavFoodFromServerTask(String serverID, final String item_name, final String brand_name) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("item_name", item_name);
            jsonObject.put("brand_name", brand_name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject
                .set_url("https://backend.example/apps/WebServices2/favourite_delete");
        requestObject.setJsonParams(jsonObject);
        requestObject
                .setOnWebServiceListener(new OnWebServiceListener() {

                    @Override
                    public void onWebServiceSuccess(String resultResponse) {


                        Log.d("Web_Response", resultResponse);
                        mDataHandler.deleteFavoriteMeal(item_name,brand_name);

                    }

                    @Override
                    public void onWebServiceFailure(String error) {

                        Log.d("ERROR", "error => " + error);
                        imgAddToFavorites.setSelected(true);
                        isFavorite = true;
                    }
                });

        new WebRequest(requestObject).sendRequestToServer();
    }
}
