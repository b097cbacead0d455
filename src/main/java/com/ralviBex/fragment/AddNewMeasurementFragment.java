/*
 * Walks the user through eight body measurements one at a time on a horizontally scrolling ruler,
 * then stores them in the local database and, when a connection is available, posts them to a web
 * service. initViews loads or creates the Measurement for a date and wires the scroll listener,
 * which turns the ruler's scroll offset into a whole value shown as a quotient and remainder of
 * 12. Each press of the next button writes the current part's scroll and value into the shared
 * measurement and moves the ruler to the next part's saved position, and clickOnLeftButton steps
 * back. On the last part, a further press saves the record and either sends it or pops fragments
 * straight away.
 */
package com.ralviBex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.customViews.ObservableScrollView;
import com.app.customViews.Ruler;
import com.aldalor.database.DatabaseHandler;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.BaseMeasurementActivity;
import com.ralviBex.main.R;
import com.ralviBex.objModel.Measurement;
import com.ralviBex.util.AppUtility;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wizard state lives in fields shared by the listeners: count picks the part, measurement collects
 * the readings and isFinish gates the final save or exit.
 */
public class AddNewMeasurementFragment extends Fragment {

    /**
     * Number of parts, so count runs from 0 to totalMeasure-1, matching the eight branches (0 to
     * 7) in the setter methods.
     */
    private int totalMeasure = 8;

    /**
     * Multiplier in the scroll formula: each unit of scroll is scaled by spacingNum/10, so with 1
     * a unit counts one tenth before the tenths are folded back into a whole number.
     */
    private int spacingNum = 1 ;

    /**
     * Cleared whenever a button press moves count and set again once count sits at the last or
     * first part, so the press that reaches an end only moves and a further press there saves or
     * leaves.
     */
    private boolean isFinish = true;

    protected float width;

    /**
     * Pixels per ruler unit; divides scrollX into a value and multiplies stored values back into
     * scrollX.
     */
    private int spacing;

    /**
     * Index of the part being measured, 0 to 7; starts at 0 or at the "position" argument.
     */
    private int count;

    private ObservableScrollView scrollView;

    private RelativeLayout fractionLayout;

    /**
     * num shows the value divided by 12 and txtViewCountPart the remainder; txtViewFraction and
     * fractionLayout swap visibility depending on whether that remainder is zero.
     */
    private TextView num, txtViewCountPart, txtViewFraction, txtViewUnit;

    /**
     * Display names from the measure_parts resource, indexed by count for the header.
     */
    private String parts[];

    /**
     * Single record shared by every step; each part's scroll, value and type are written here and
     * the whole record is saved on the final press.
     */
    private Measurement measurement;

    private DatabaseHandler mDataHandler;

    /**
     * Day the record belongs to, as yyyy-MM-dd; today unless an argument overrides it, and the key
     * for database lookups and saves.
     */
    private String date;

    /**
     * Read from the "popTwo" argument; decides whether leaving pops two fragments or one.
     */
    private boolean popTwoFragment;

    /**
     * Last whole value computed by the scroll listener; stored as the current part's value when
     * stepping forward.
     */
    private float scrollValue;

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment.
     */
    public AddNewMeasurementFragment()
    {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_new_measurement, container, false);

        initViews(v);

        return v;
    }

    private void initViews(View v) {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.first_launch_choose_weight_ruler_container);
        fractionLayout = (RelativeLayout) v.findViewById(R.id.fractional_part);
        txtViewFraction = (TextView) v.findViewById(R.id.current_weight_fraction);
        final Button btnComplete = (Button) v.findViewById(R.id.btnNext);
        num = (TextView) v.findViewById(R.id.current_weight);
        txtViewCountPart = (TextView) v.findViewById(R.id.textView_count_part);
        txtViewUnit = (TextView) v.findViewById(R.id.textView_unit);

        scrollView = (ObservableScrollView) v.findViewById(R.id.first_launch_choose_weight_scrollView);

        // The cast binds to width before the integer division: a 1080-pixel screen gives 1080 / 50
        // = 21 pixels per unit.
        spacing = (int) width / 50;
        // The ruler receives the screen width together with the same spacing and spacingNum that
        // the scroll listener divides by to turn scrollX into a value.
        Ruler ruler = new Ruler(getActivity(), width, 0, getResources().getDimension(R.dimen.first_lanunch_weight_ruler_height), 0, 2400, spacing,spacingNum, true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        parts = getResources().getStringArray(R.array.measure_parts);

        txtViewUnit.setText("in");
        layout.addView(ruler, lp);
        // Locale.US keeps the date in ASCII digits whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        date = sdf.format(new Date());

        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

        // With a non-empty "selectedDate", that day's record is edited starting at "position";
        // otherwise "chooseDate" (or today) is looked up and a fresh Measurement is built when no
        // row exists.
        if (getArguments() != null) {
            popTwoFragment = getArguments().getBoolean("popTwo", false);

            if (getArguments().getString("selectedDate") != null && !getArguments().getString("selectedDate").equalsIgnoreCase("")) {
                measurement = mDataHandler.getAllMeasurementByDate(getArguments().getString("selectedDate"));
                count = getArguments().getInt("position", 0);
                date = getArguments().getString("selectedDate");
            } else {
                if (getArguments().getString("chooseDate") != null) {
                    date = getArguments().getString("chooseDate");
                }

                if (mDataHandler.getMeasurementDataCount(date) > 0) {
                    measurement = mDataHandler.getAllMeasurementByDate(date);
                } else {
                    // Every part of a new record gets type "1", which getScrollFromValue later
                    // reads as the source type when placing the ruler.
                    measurement = new Measurement();
                    measurement.setWaistMType("1");
                    measurement.setHipsMType("1");
                    measurement.setLeftBicepMType("1");
                    measurement.setRightBicepMType("1");
                    measurement.setLeftThighMType("1");
                    measurement.setRightThighMType("1");
                    measurement.setChestMType("1");
                    measurement.setNeckMType("1");

                }

            }
        }

        // Sets the header for the starting part.
        setMeasureLayout(count);

        // Restoring the ruler is posted with a 500 ms delay, so it runs after onCreateView has
        // returned the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCompleteDataToBeanOnLeft(count);
            }
        }, 500);

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                Log.i("ruler", String.valueOf(scrollView.getScrollX()));

                // With spacingNum 1 this is scrollX / spacing / 10: scrollX 250 with spacing 20
                // gives 12.5 × 0.1 = 1.25.
                float val = ((float) scrollView.getScrollX() / spacing) * (spacingNum / 10.0f);
                Log.v("Scroll Value", "Value is : " + val);

                // Value in tenths, written with a decimal point whatever the device's locale
                String toDividedValue = String.format(Locale.US, "%.1f", val / 1.0).replace(".", "");

                // Rounding to one decimal and dropping the point leaves scrollX / spacing rounded
                // to a whole unit: 1.25 formats as "1.3", becomes "13", so scrollValue is 13.
                float divideInTwoFactor = Float.parseFloat(toDividedValue);

                scrollValue = divideInTwoFactor ;

                float unit = val * 100;

                Log.v("Scroll Value", "Value in inch : " + unit / 12 + "." + Math.round(unit % 12));

                setMeasurement(scrollValue);

            }
        });

        btnComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Count moves first; the part just left (count-1) is then stored and the ruler
                // jumps to the new part's saved value.
                if(count < totalMeasure-1)
                {
                    count++;
                    setMeasureLayout(count);
                    setCompleteDataToBeanOnRight(count-1);
                    isFinish=false;

                }
                // Saves only when this press started on the last part; reaching it through the
                // branch above cleared isFinish.
                if((count==totalMeasure-1) && isFinish){
                    setCompleteDataToBeanOnRight(count);

                    // An existing row for the date is updated; otherwise the record is inserted
                    // and the returned ID kept, so the add request carries it.
                    if (mDataHandler.getMeasurementDataCount(date) > 0) {
                        mDataHandler.updateMeasurementData(measurement,getActivity());

                        // Online, the request callbacks toast and pop fragments; offline,
                        // fragments are popped at once, since the data is already in the database.
                        if (AppUtility.isConnectivityAvailable(getActivity())) {
                            addOrUpdateMeasurementData(measurement, "update");
                        } else {
                            // Skips navigation when the fragment is no longer attached to its
                            // activity.
                            if (isAdded() && getActivity() != null) {
                                if (popTwoFragment) {
                                    ((BaseMeasurementActivity) getActivity()).popTwoFragments();
                                } else {
                                    ((BaseMeasurementActivity) getActivity()).popOneFragments();
                                }
                            }
                        }

                    } else {
                        measurement.setMeasurementID(mDataHandler.insertMeasurementData(measurement));

                        if (AppUtility.isConnectivityAvailable(getActivity())) {
                            addOrUpdateMeasurementData(measurement, "add");
                        } else {
                            if (isAdded() && getActivity() != null) {
                                if (popTwoFragment) {
                                    ((BaseMeasurementActivity) getActivity()).popTwoFragments();
                                } else {
                                    ((BaseMeasurementActivity) getActivity()).popOneFragments();
                                }
                            }
                        }

                    }


                }
                // Re-arms isFinish so the next press on the last part saves.
                if(count==totalMeasure-1)
                    isFinish=true;

            }



        });
    }

    /**
     * Steps back and moves the ruler to the previous part's stored value without storing the
     * current reading. At part 0 the press that arrived there only re-arms isFinish, and a further
     * press pops one fragment whatever popTwo says.
     */
    public void clickOnLeftButton()
    {
        if(count>0)
        {
            count--;
            setMeasureLayout(count);
            setCompleteDataToBeanOnLeft(count);
            isFinish=false;

        }
        if(count==0 && isFinish)
        {
            ((BaseMeasurementActivity) getActivity()).popOneFragments();
        }
        if(count==0)
            isFinish=true;

    }

    /**
     * Writes the date plus the current scrollX, scrollValue and type "1" into part count, then
     * places the ruler at the next part's stored value, falling back to that part's stored scroll
     * figure as text when it has no value. Part 7 has no successor, so it only stores. Order is
     * waist, right thigh, left thigh, hips, right bicep, left bicep, chest, neck.
     */
    private void setCompleteDataToBeanOnRight(int count) {
      measurement.setMeasureDate(date);

        if (count == 0) {
            measurement.setWaistScroll(scrollView.getScrollX());
            measurement.setWaistValue(String.valueOf(scrollValue));
            measurement.setWaistMType("1");

         // Destination type is "1"; the source type is the next part's own stored type.
         float rightThighVal = Float.parseFloat(measurement.getRightThighValue() != null ? measurement.getRightThighValue() : measurement.getRightThighScroll() + "");
         scrollView.setScrollX(getScrollFromValue(rightThighVal, "1", measurement.getRightThighMType()));

        } else if (count == 1) {
            measurement.setRightThighScroll(scrollView.getScrollX());
            measurement.setRightThighValue(String.valueOf(scrollValue));
            measurement.setRightThighMType("1");

            float leftThighVal = Float.parseFloat(measurement.getLeftThighValue() != null ? measurement.getLeftThighValue() : measurement.getLeftThighScroll() + "");
            scrollView.setScrollX(getScrollFromValue(leftThighVal, "1", measurement.getLeftThighMType()));

        } else if (count == 2) {
            measurement.setLeftThighScroll(scrollView.getScrollX());
            measurement.setLeftThighValue(String.valueOf(scrollValue));
            measurement.setLeftThighMType("1");

            float hipsVal = Float.parseFloat(measurement.getHipsValue() != null ? measurement.getHipsValue() : measurement.getHipsScroll() + "");
            scrollView.setScrollX(getScrollFromValue(hipsVal, "1", measurement.getHipsMType()));

        } else if (count == 3) {
            measurement.setHipsScroll(scrollView.getScrollX());
            measurement.setHipsValue(String.valueOf(scrollValue)); 
            measurement.setHipsMType("1");   

       float rightBicepVal = Float.parseFloat(measurement.getRightBicepValue() != null ? measurement.getRightBicepValue() : measurement.getRightBicepScroll() + "");
       scrollView.setScrollX(getScrollFromValue(rightBicepVal, "1", measurement.getRightBicepMType()));
            
        } else if (count == 4) {
            measurement.setRightBicepScroll(scrollView.getScrollX() );
            measurement.setRightBicepValue(String.valueOf(scrollValue));
            measurement.setRightBicepMType("1");

            float leftBicepVal = Float.parseFloat(measurement.getLeftBicepValue() != null ? measurement.getLeftBicepValue() : measurement.getLeftBicepScroll() + "");
            scrollView.setScrollX(getScrollFromValue(leftBicepVal, "1", measurement.getLeftBicepMType()));
            
        } else if (count == 5) {

           measurement.setLeftBicepScroll(scrollView.getScrollX());
           measurement.setLeftBicepValue(String.valueOf(scrollValue));
           measurement.setLeftBicepMType("1");

            float chestVal = Float.parseFloat(measurement.getChestValue() != null ? measurement.getChestValue() : measurement.getChestScroll() + "");
            scrollView.setScrollX(getScrollFromValue(chestVal, "1", measurement.getChestMType()));

        } else if (count == 6) {

            measurement.setChestScroll(scrollView.getScrollX());
            measurement.setChestValue(String.valueOf(scrollValue));
            measurement.setChestMType("1");

            float neckVal = Float.parseFloat(measurement.getNeckValue() != null ? measurement.getNeckValue() : measurement.getNeckScroll() + "");
            scrollView.setScrollX(getScrollFromValue(neckVal, "1", measurement.getNeckMType()));

        } else if (count == 7) {

            measurement.setNeckScroll(scrollView.getScrollX());
            measurement.setNeckValue(String.valueOf(scrollValue));
            measurement.setNeckMType("1");

        }

    }

    /**
     * Only positions the ruler at part count's stored value and never writes to measurement; a
     * missing value becomes "0.0", which converts to scroll 0.
     */
    private void setCompleteDataToBeanOnLeft(int count) {

        if (count == 0) {
            float waistVal = Float.parseFloat(measurement.getWaistValue() != null ? measurement.getWaistValue() : "0.0");
            scrollView.setScrollX(getScrollFromValue(waistVal, "1", measurement.getWaistMType()));

        } else if (count == 1) {

            float rightThighVal = Float.parseFloat(measurement.getRightThighValue() != null ? measurement.getRightThighValue() : "0.0");
            scrollView.setScrollX(getScrollFromValue(rightThighVal, "1", measurement.getRightThighMType()));

        } else if (count == 2) {

            float leftThighVal = Float.parseFloat(measurement.getLeftThighValue() != null ? measurement.getLeftThighValue() : "0.0");
            scrollView.setScrollX(getScrollFromValue(leftThighVal, "1", measurement.getLeftThighMType()));

        } else if (count == 3) {

            float hipsVal = Float.parseFloat(measurement.getHipsValue() != null ? measurement.getHipsValue() : "0.0");
            scrollView.setScrollX(getScrollFromValue(hipsVal, "1", measurement.getHipsMType()));


        } else if (count == 4) {

            float rightBicepVal = Float.parseFloat(measurement.getRightBicepValue() != null ? measurement.getRightBicepValue() : "0.0");
            scrollView.setScrollX(getScrollFromValue(rightBicepVal, "1", measurement.getRightBicepMType()));


        } else if (count == 5) {

            float leftBicepVal = Float.parseFloat(measurement.getLeftBicepValue() != null ? measurement.getLeftBicepValue() : "0.0");
            scrollView.setScrollX(getScrollFromValue(leftBicepVal, "1", measurement.getLeftBicepMType()));


        } else if (count == 6) {

            float chestVal = Float.parseFloat(measurement.getChestValue() != null ? measurement.getChestValue() : "0.0");
            scrollView.setScrollX(getScrollFromValue(chestVal, "1", measurement.getChestMType()));


        } else if (count == 7) {

            float neckVal = Float.parseFloat(measurement.getNeckValue() != null ? measurement.getNeckValue() : "0.0");
            scrollView.setScrollX(getScrollFromValue(neckVal, "1", measurement.getNeckMType()));


        }

    }

    /**
     * Sets the header for counts 0 to 7; any other count leaves it unchanged.
     */
    private void setMeasureLayout(int count) {
        if (count == 0) {
            setStringPartBold(parts[count]);
        }
        if (count == 1) {
            setStringPartBold(parts[count]);
        }
        if (count == 2) {
            setStringPartBold(parts[count]);
        }
        if (count == 3) {
            setStringPartBold(parts[count]);
        }
        if (count == 4) {
            setStringPartBold(parts[count]);
        }
        if (count == 5) {
            setStringPartBold(parts[count]);
        }
        if (count == 6) {
            setStringPartBold(parts[count]);
        }
        if (count == 7) {
            setStringPartBold(parts[count]);
        }
    }

    /**
     * 13 shows "01" in num and "01" in txtViewCountPart with fractionLayout visible; 24 shows
     * "02", hides fractionLayout and shows txtViewFraction instead.
     */
    private void setMeasurement(float divideToTwo) {
        txtViewUnit.setText("in");
        num.setText(String.format("%02d", (int)divideToTwo/12));
        if(divideToTwo%12 == 0)
        {
            txtViewFraction.setVisibility(View.VISIBLE);
            fractionLayout.setVisibility(View.GONE);
        }
        else
        {
            txtViewCountPart.setText(String.format("%02d",  (int) divideToTwo%12));
            txtViewFraction.setVisibility(View.GONE);
            fractionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts "Measure your " followed by the part name into the host activity's header.
     */
    private void setStringPartBold(String parts) {
        String TempStr = "Measure your " + parts;

        SpannableStringBuilder str1 = new SpannableStringBuilder(TempStr);
        str1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 13, parts.length()+13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((BaseMeasurementActivity)getActivity()).setHeaderTitle(TempStr);

    }

    /**
     * Turns a stored value back into a scrollX. Every call here passes "1" as destination, so the
     * branches reached are "1"→"1" and "2"→"1"; unmatched types return 0. Each branch glues whole
     * and hundredths parts into a decimal string before scaling.
     */
    private int getScrollFromValue(float val, String destMeasureType, String sourceMeasureType) {

        float convertedVal = 0;

        if (sourceMeasureType.equalsIgnoreCase("1") && destMeasureType.equalsIgnoreCase("2")) {      //Inches to CM

            String integerpart = (String.format(Locale.US, "%02d", ((int) val / 12)));
            String fractionalpart = (String.format(Locale.US, "%02d", (Math.round(((val % 12) / 12) * 100))));
            // Inches to centimetres by 2.54, then spacing × 10 pixels per centimetre.
            float measurementInCm = (float) (Float.parseFloat(integerpart + "." + fractionalpart) * 2.54);
            convertedVal = measurementInCm * spacing * 10;

        } else if (sourceMeasureType.equalsIgnoreCase("2") && destMeasureType.equalsIgnoreCase("1")) {      //CM TO Inches

            // Example: val 254 gives "25" and (4 × 10) = "40", 25.40 / 2.54 = 10.0, then 10 × 20 ×
            // 12 = 2400 with spacing 20.
            String integerpart = (String.format(Locale.US, "%02d", ((int) (val / 10))));
            String fractionalpart = (String.format(Locale.US, "%02d", (((int) val % 10) * 10)));
            float measurementInInches = (float) (Float.parseFloat(integerpart + "." + fractionalpart) / 2.54);
            convertedVal = (measurementInInches * spacing) * 12;

        } else if (sourceMeasureType.equalsIgnoreCase("1") && destMeasureType.equalsIgnoreCase("1")) {

            // Example: val 13 with spacing 20 gives "01" and round(1/12 × 100) = 8 → "08", so 1.08
            // × 20 × 12 = 259.2 → 259, close to the 260 pixels where 13 was read.
            String integerpart = (String.format(Locale.US, "%02d", ((int) val / 12)));
            String fractionalpart = (String.format(Locale.US, "%02d", (Math.round(((val % 12) / 12) * 100))));
            float measurementInCm = Float.parseFloat(integerpart + "." + fractionalpart);
            convertedVal = (float) ((measurementInCm * spacing) * 12);
        } else if (sourceMeasureType.equalsIgnoreCase("2") && destMeasureType.equalsIgnoreCase("2")) {

            String integerpart = (String.format(Locale.US, "%02d", ((int) (val / 10))));
            String fractionalpart = (String.format(Locale.US, "%02d", (((int) val % 10) * 10)));
            float measurementInCm = Float.parseFloat(integerpart + "." + fractionalpart);
            convertedVal = (float) ((measurementInCm * spacing) * 10);
        }

        // The cast truncates toward zero.
        return (int) convertedVal;
    }


    /**
     * Sends the whole record as JSON; url "add" selects the add endpoint and any other string the
     * edit endpoint. Every measure_type field is sent as "1".
     */
    private void addOrUpdateMeasurementData(Measurement item, String url) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("measurement_id", item.getMeasurementID());
            jsonObject.put("measurement_date", item.getMeasureDate());
            jsonObject.put("waist_scroll", item.getWaistScroll());
            jsonObject.put("waist_value", item.getWaistValue());
            jsonObject.put("waist_measure_type", "1");

            jsonObject.put("right_thigh_scroll", item.getRightThighScroll());
            jsonObject.put("right_thigh_value", item.getRightThighValue());
            jsonObject.put("right_thigh_measure_type", "1");

            jsonObject.put("left_thigh_scroll", item.getLeftThighScroll());
            jsonObject.put("left_thigh_value", item.getLeftThighValue());
            jsonObject.put("left_thigh_measure_type", "1");

            jsonObject.put("hips_scroll", item.getHipsScroll());
            jsonObject.put("hips_value", item.getHipsValue());
            jsonObject.put("hips_measure_type", "1");

            jsonObject.put("right_bicep_scroll", item.getRightBicepScroll());
            jsonObject.put("right_bicep_value", item.getRightBicepValue());
            jsonObject.put("right_bicep_measure_type", "1");

            jsonObject.put("left_bicep_scroll", item.getLeftBicepScroll());
            jsonObject.put("left_bicep_value", item.getLeftBicepValue());
            jsonObject.put("left_bicep_measure_type", "1");

            jsonObject.put("chest_scroll", item.getChestScroll());
            jsonObject.put("chest_value", item.getChestValue());
            jsonObject.put("chest_measure_type", "1");

            jsonObject.put("neck_scroll", item.getNeckScroll());
            jsonObject.put("neck_value", item.getNeckValue());
            jsonObject.put("neck_measure_type", "1");

        } catch (JSONException e) {
            // The exception is only printed; the object built so far is still sent below.
            e.printStackTrace();
        }

        RequestObject obj = new RequestObject();
        obj.set_context(getActivity());
        // Asks the request to show a progress indicator while it runs.
        obj.set_progressVisibility(true);
        if(url.equalsIgnoreCase("add")) {
            obj.set_url("https://apps.example/apps/WebServices2/measurement_new_add");
        } else {
            obj.set_url("https://apps.example/apps/WebServices2/measurement_new_edit");
        }
        obj.setJsonParams(jsonObject);
        // Both callbacks toast and navigate the same way and differ only in the message, because
        // the record is already saved on the device.
        obj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Get Measurement Data ", "Response is : " + response);
                // The response may arrive after the fragment has left its activity; navigation is
                // skipped then.
                if (isAdded() && getActivity() != null) {
                    Toast.makeText(getActivity(), "Your measurements have been logged.", Toast.LENGTH_LONG).show();
                    if (popTwoFragment) {
                        ((BaseMeasurementActivity) getActivity()).popTwoFragments();
                    } else {
                        ((BaseMeasurementActivity) getActivity()).popOneFragments();
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String response) {
                Log.d("ERROR", "error => " + response);
                if (isAdded() && getActivity() != null) {
                    Toast.makeText(getActivity(), "Your measurements have been saved on this device.", Toast.LENGTH_LONG).show();
                    if (popTwoFragment) {
                        ((BaseMeasurementActivity) getActivity()).popTwoFragments();
                    } else {
                        ((BaseMeasurementActivity) getActivity()).popOneFragments();
                    }
                }
            }
        });

        WebRequest req = new WebRequest(obj);
        // Starts the request; the outcome comes back through the listener set above.
        req.sendRequestForDataTransferToServer();
    }
}
