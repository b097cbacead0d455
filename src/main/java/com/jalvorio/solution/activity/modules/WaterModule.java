/*
 * Shows one day's water intake as a grid of 120 tappable cups. Each cup carries the ounce amount
 * picked in a spinner when it was tapped, and the grid is stored per date through DatabaseHandler
 * and then uploaded by a background task. initializeGUI wires the views and listeners and picks
 * the date from a day counter, and getImageModel loads that date's record and rebuilds the grid
 * 200 ms later from the saved cup count and per-amount counts. Two parallel 120-entry lists are
 * shared state: waterArrayList holds each cup's on/off flag and cupsLabel its ounce label, with an
 * empty string for an unfilled cup. On submit the labels are counted per amount from 1 to 36 oz
 * and summed, and the record is added or updated. With a connection, DetailsUploadAsyncTask then
 * posts the record and navigates back.
 */
package com.jalvorio.solution.activity.modules;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.ralviBex.adapter.NewCurrentWaterAdapter;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.webService.CommonPostMethodBarriapp;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the two date arrows and the submit button; grid taps and
 * spinner choices use anonymous listeners set up in initializeGUI.
 */
public class WaterModule extends Fragment implements View.OnClickListener {
    private ImageView imgViewLeftArrow, imgViewRightArrow;
    private TextView txtViewDate;
    private Button nutWaterSubmit;
    private TextView btnViewTotalWater;
    private GridView gridViewWater;
    /**
     * One flag per grid cell, rebuilt with 120 entries each time an adapter is built from it;
     * index i is true when cup i is filled, and it is kept in step with cupsLabel by index.
     */
    private ArrayList<Boolean> waterArrayList;
    private NewCurrentWaterAdapter waterAdapter;
    /**
     * Day offset passed to AppUtility.getCurrentDate; the arrow buttons keep it between -89 and 1
     * inclusive.
     */
    private int currentDateCounter = 0;
    /**
     * Second element of AppUtility.getCurrentDate's result; it keys the database lookups and saves
     * and is sent with the upload, while the first element is only shown in the header.
     */
    private String mCurrentDate = "";
    private View view;
    private DatabaseHandler mDataHandler;
    private ProgressDialog mProgressDialog;
    /**
     * Stored record for mCurrentDate, or null when none exists, set by getImageModel. While it is
     * null, the spinner listener resets the grid to blank on every amount change; a loaded record
     * leaves the grid as it is.
     */
    private NewWaterBean waterObj;
    /**
     * Ounce label per grid cell, parallel to waterArrayList: a number as text for a filled cup,
     * empty for an unfilled one. getSelectedTotal and getDynamicWaterSelectedCups reassign it from
     * the adapter before reading.
     */
    private ArrayList<String> cupsLabel;
    private Spinner amountSpinner;
    /**
     * Ounces given to each newly tapped cup. It equals the spinner position, so 0 means the prompt
     * entry is selected and taps and submit are refused.
     */
    private int amountPerCup = 8;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View mainView = mInflater.inflate(R.layout.nut_water_intake, container, false);
        initializeGUI(mainView);
        return mainView;
    }

    private void initializeGUI(View v) {

        this.imgViewLeftArrow = (ImageView) v.findViewById(R.id.nut_water_leftBtn1);
        this.imgViewRightArrow = (ImageView) v.findViewById(R.id.nut_water_rightBtn1);
        this.txtViewDate = (TextView) v.findViewById(R.id.nut_trak_water_headerTxt);
        this.gridViewWater = (GridView) v.findViewById(R.id.gridViewWater);
        this.btnViewTotalWater = (TextView) v.findViewById(R.id.nut_total_oz);
        this.nutWaterSubmit = (Button) v.findViewById(R.id.waterSubmitBtn);
        amountSpinner = (Spinner) v.findViewById(R.id.spinner_amount);

        this.imgViewLeftArrow.setOnClickListener(this);
        this.imgViewRightArrow.setOnClickListener(this);
        this.nutWaterSubmit.setOnClickListener(this);
        // Index n holds "n OZ" for n from 1 to 36 and index 0 is the prompt, so the selected
        // position is the ounce amount itself: "12 OZ" at position 12 sets amountPerCup to 12.
        String strArray[] = {"SELECT AMOUNT PER CUP", "1 OZ", "2 OZ", "3 OZ", "4 OZ", "5 OZ", "6 OZ",
                "7 OZ", "8 OZ", "9 OZ", "10 OZ", "11 OZ", "12 OZ", "13 OZ", "14 OZ", "15 OZ", "16 OZ",
                "17 OZ", "18 OZ", "19 OZ", "20 OZ", "21 OZ", "22 OZ", "23 OZ", "24 OZ", "25 OZ", "26 OZ",
                "27 OZ", "28 OZ", "29 OZ", "30 OZ", "31 OZ", "32 OZ", "33 OZ", "34 OZ", "35 OZ", "36 OZ"};
        // A tap toggles one cup: a filled cup is emptied and its label cleared, and an empty cup
        // is filled with the current amountPerCup as its label. Cups on one day can therefore
        // carry different amounts: two taps at 8 OZ and one at 12 OZ give labels 8, 8, 12 and a
        // total of 28 OZ.
        gridViewWater.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                if(amountPerCup>0) {
                    // The position indexes the same 120-entry flag and label lists that the
                    // current adapter was built from, so a grid cell and its list entries share
                    // one index.
                    if (waterArrayList.get(position)) {
                        waterArrayList.set(position, false);
                        cupsLabel.set(position, "");
                    } else {
                        waterArrayList.set(position, true);
                        cupsLabel.set(position, String.valueOf(amountPerCup));
                    }

                    // When no adapter exists yet, the toggled lists go to a new one and the total
                    // text is left as it was. Otherwise a redraw is requested and the total is
                    // recomputed from the adapter's labels.
                    if (waterAdapter == null) {
                        waterAdapter = new NewCurrentWaterAdapter(getActivity(), waterArrayList, cupsLabel);
                        gridViewWater.setAdapter(waterAdapter);
                    } else {
                        waterAdapter.notifyDataSetChanged();
                        btnViewTotalWater.setText(String.valueOf(getSelectedTotal() + " OZ"));
                    }
                }else{
                    AppUtility.showDoalogPopUp(getActivity(), "Select amount per cup.");
                }
            }
        });

        // The spinner shows the 37 entries of strArray using the platform's stock item and
        // drop-down layouts.
        ArrayAdapter unitArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, strArray);

        unitArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        amountSpinner.setAdapter(unitArrayAdapter);
        // The fragment argument selectedDateCounter is read when present, but the next line then
        // sets the counter from NT_Constants.S_F_F_currentDateCounter_old, so that constant
        // decides the first date shown.
        if (getArguments() != null) {
            this.currentDateCounter = getArguments().getInt("selectedDateCounter");
        }
        currentDateCounter = NT_Constants.S_F_F_currentDateCounter_old;
        // mDataHandler has to be set before getImageModel below, which reads the record for
        // mCurrentDate through it.
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
        String currentDateObj[] = AppUtility.getCurrentDate(currentDateCounter);
        updateHeader(currentDateObj[0]);
        mCurrentDate = currentDateObj[1];
        // setSelection calls from getImageModel also reach this listener, so amountPerCup ends up
        // equal to the selected position either way. With no record for the date, every change
        // rebuilds an empty 120-cup grid showing 0 OZ, which drops unsaved taps; with a record
        // loaded, only later taps use the new amount.
        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                amountPerCup = position;
                if (waterObj == null) {
                    waterAdapter = new NewCurrentWaterAdapter(getActivity(), getWaterArrayList(), getBlankLabelArrayList());
                    gridViewWater.setAdapter(waterAdapter);
                    btnViewTotalWater.setText("0 OZ");

                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Loads the current date's record and schedules the grid rebuild. onResume calls it again,
        // so on first display two delayed rebuilds are posted and the later one decides the grid.
        getImageModel();

    }

    /**
     * Builds a fresh list of 120 false flags, stores it in waterArrayList and returns it, so the
     * field and the new adapter start from the same list object.
     */
    public ArrayList<Boolean> getWaterArrayList() {
        waterArrayList = new ArrayList<Boolean>();
        for (int i = 0; i < 120; i++) {
            waterArrayList.add(false);
        }
        return waterArrayList;
    }

    @Override
    public void onResume() {
        super.onResume();
        getImageModel();
    }

    @Override
    public void onClick(View v) {

        // Each arrow moves the counter one step, then undoes the step if it lands at -90 or below,
        // or at 2 or above. From -89 a left tap gives -90 and is undone; from 1 a right tap gives
        // 2 and is undone. A valid step refreshes the header, the date key and the grid.
        if (v == this.imgViewLeftArrow) {
            this.currentDateCounter--;
            if (this.currentDateCounter <= -90 || this.currentDateCounter >= 2) {
                this.currentDateCounter++;
            } else {
                String currentDateObj[] = AppUtility.getCurrentDate(currentDateCounter);
                updateHeader(currentDateObj[0]);
                mCurrentDate = currentDateObj[1];
                getImageModel();
            }
        } else if (v == this.imgViewRightArrow) {
            this.currentDateCounter++;
            if (this.currentDateCounter <= -90 || this.currentDateCounter >= 2) {
                this.currentDateCounter--;
            } else {
                String currentDateObj[] = AppUtility.getCurrentDate(currentDateCounter);
                updateHeader(currentDateObj[0]);
                mCurrentDate = currentDateObj[1];
                getImageModel();
            }
        } else if (v == this.nutWaterSubmit) {
            // Nothing is written unless a real amount is chosen (spinner not on its prompt) and
            // the total is above 0 OZ.
            if(amountPerCup>0){
                if (checkIfAnyOneCupAdded()) {
                    saveWaterInDatabase();
                } else {
                    AppUtility.showDoalogPopUp(getActivity(), "Please tap on a cup before clicking on submit.");
                }
            }else{
                AppUtility.showDoalogPopUp(getActivity(), "Select amount per cup.");
            }
        }
    }

    /**
     * Parses getSelectedTotal's string and reports whether it is above 0. The empty and "null"
     * checks do not match here, since that method returns an int as text. It needs waterAdapter to
     * be set, because getSelectedTotal reads the labels from it.
     */
    private boolean checkIfAnyOneCupAdded() {
        boolean status = false;
        String totalOz = getSelectedTotal();

        if (!TextUtils.isEmpty(totalOz) && !totalOz.equalsIgnoreCase("null")) {
            float totalO = Float.parseFloat(totalOz);
            if (totalO > 0) {
                status = true;
            }
        }
        return status;
    }



    /**
     * Counts the cups whose label equals ozTrackValue, compared as text, using the adapter's
     * current labels. With labels 8, 8, 12 and the rest empty, "8" gives "2", "12" gives "1" and
     * "3" gives "0". saveWaterInDatabase calls it for "1" to "36" to store how many cups of each
     * amount were filled.
     */
    public String getDynamicWaterSelectedCups(String ozTrackValue) {
        String selectedTotalOz = "0";

        int countCups = 0;
        cupsLabel = waterAdapter.getCupsLabel();

        for (int cupItr = 0; cupItr < cupsLabel.size(); cupItr++) {
            if (cupsLabel.get(cupItr).equalsIgnoreCase(ozTrackValue)) {
                countCups++;
            }
        }

        selectedTotalOz = String.valueOf(countCups);

        return selectedTotalOz;
    }

    /**
     * Writes the current grid for mCurrentDate: an existing record is updated under its item ID,
     * otherwise a new one is added with ID "0". Besides the cup count, current amount and total,
     * the bean carries 36 counts, one per amount from 1 to 36 oz, which calculateSelectedLabel
     * later turns back into labels. With a connection, the upload task starts and navigates back
     * when it ends; without one, a toast is shown and the screen is left at once.
     */
    public void saveWaterInDatabase() {


        // Looked up again here instead of reusing waterObj, so the choice between update and add
        // follows what the database holds at submit time.
        NewWaterBean mNewWaterBean = mDataHandler.getCNewWaterObj(mCurrentDate);

        if (mNewWaterBean != null) {
            // The stored unit is the amount now in the spinner, while the per-amount counts keep
            // each cup's own amount. With labels 8, 8, 12 and the spinner on 12 OZ, the bean
            // carries 3 cups, unit 12, total 28, and counts 2 for "8" and 1 for "12".
            NewWaterBean waterBean = new NewWaterBean(mNewWaterBean.getKEY_itemID(), getSelectedCup(), String.valueOf(amountPerCup), getSelectedTotal(), mCurrentDate,
                    getDynamicWaterSelectedCups("1"), getDynamicWaterSelectedCups("2"),
                    getDynamicWaterSelectedCups("3"), getDynamicWaterSelectedCups("4"),
                    getDynamicWaterSelectedCups("5"), getDynamicWaterSelectedCups("6"),
                    getDynamicWaterSelectedCups("7"), getDynamicWaterSelectedCups("8"),
                    getDynamicWaterSelectedCups("9"), getDynamicWaterSelectedCups("10"),
                    getDynamicWaterSelectedCups("11"), getDynamicWaterSelectedCups("12"),
                    getDynamicWaterSelectedCups("13"), getDynamicWaterSelectedCups("14"),
                    getDynamicWaterSelectedCups("15"), getDynamicWaterSelectedCups("16"),
                    getDynamicWaterSelectedCups("17"), getDynamicWaterSelectedCups("18"),
                    getDynamicWaterSelectedCups("19"), getDynamicWaterSelectedCups("20"),
                    getDynamicWaterSelectedCups("21"), getDynamicWaterSelectedCups("22"),
                    getDynamicWaterSelectedCups("23"), getDynamicWaterSelectedCups("24"),
                    getDynamicWaterSelectedCups("25"), getDynamicWaterSelectedCups("26"),
                    getDynamicWaterSelectedCups("27"), getDynamicWaterSelectedCups("28"),
                    getDynamicWaterSelectedCups("29"), getDynamicWaterSelectedCups("30"),
                    getDynamicWaterSelectedCups("31"), getDynamicWaterSelectedCups("32"),
                    getDynamicWaterSelectedCups("33"), getDynamicWaterSelectedCups("34"),
                    getDynamicWaterSelectedCups("35"), getDynamicWaterSelectedCups("36"));

            // A RuntimeException from the update shows "Water not saved." and returns before any
            // upload or navigation, leaving the screen open.
            try {
                mDataHandler.updateCNewWaterTable(waterBean);
            } catch (RuntimeException e) {
                Toast.makeText(getActivity(), "Water not saved.", Toast.LENGTH_SHORT).show();
                return;
            }

            // The upload gets the same bean that was just written, with the operation "update".
            if (AppUtility.isConnectivityAvailable(getActivity())) {
                // start detailed Water upload Async Task
                new DetailsUploadAsyncTask(getSelectedCup(), mCurrentDate, "update", waterBean).execute();

            } else {
                Toast.makeText(getActivity(), "Water logged.", Toast.LENGTH_SHORT).show();

                // The fragment may already be detached here, in which case there is no activity to
                // navigate back with.
                if (getActivity() != null && isAdded()) {
                    getActivity().onBackPressed();
                }
            }
        } else {

            // For a new record, an empty or "null" cup count, unit or total is replaced by "0"
            // before the bean is built.
            String selectedCup = getSelectedCup();
            if (selectedCup.equalsIgnoreCase("") || selectedCup.equalsIgnoreCase("null")) {
                selectedCup = "0";
            }
            String amountPerCups = amountPerCup+"";
            if (amountPerCups.equalsIgnoreCase("") || amountPerCups.equalsIgnoreCase("null")) {
                amountPerCups = "0";
            }
            String total = getSelectedTotal();
            if (total.equalsIgnoreCase("") || total.equalsIgnoreCase("null")) {
                total = "0";
            }

            NewWaterBean waterBean = new NewWaterBean("0", selectedCup, amountPerCups, total, mCurrentDate,
                    getDynamicWaterSelectedCups("1"), getDynamicWaterSelectedCups("2"),
                    getDynamicWaterSelectedCups("3"), getDynamicWaterSelectedCups("4"),
                    getDynamicWaterSelectedCups("5"), getDynamicWaterSelectedCups("6"),
                    getDynamicWaterSelectedCups("7"), getDynamicWaterSelectedCups("8"),
                    getDynamicWaterSelectedCups("9"), getDynamicWaterSelectedCups("10"),
                    getDynamicWaterSelectedCups("11"), getDynamicWaterSelectedCups("12"),
                    getDynamicWaterSelectedCups("13"), getDynamicWaterSelectedCups("14"),
                    getDynamicWaterSelectedCups("15"), getDynamicWaterSelectedCups("16"),
                    getDynamicWaterSelectedCups("17"), getDynamicWaterSelectedCups("18"),
                    getDynamicWaterSelectedCups("19"), getDynamicWaterSelectedCups("20"),
                    getDynamicWaterSelectedCups("21"), getDynamicWaterSelectedCups("22"),
                    getDynamicWaterSelectedCups("23"), getDynamicWaterSelectedCups("24"),
                    getDynamicWaterSelectedCups("25"), getDynamicWaterSelectedCups("26"),
                    getDynamicWaterSelectedCups("27"), getDynamicWaterSelectedCups("28"),
                    getDynamicWaterSelectedCups("29"), getDynamicWaterSelectedCups("30"),
                    getDynamicWaterSelectedCups("31"), getDynamicWaterSelectedCups("32"),
                    getDynamicWaterSelectedCups("33"), getDynamicWaterSelectedCups("34"),
                    getDynamicWaterSelectedCups("35"), getDynamicWaterSelectedCups("36"));
            // The insert has no catch around it, so a RuntimeException from addCWater propagates
            // out of this method into the click handler.
            mDataHandler.addCWater(waterBean);
            // Starts the upload with the operation "add"; the progress dialog and the return to
            // the previous screen are handled by the task.
            if (AppUtility.isConnectivityAvailable(getActivity())) {
                // start detailed Water upload Async Task
                new DetailsUploadAsyncTask(getSelectedCup(), mCurrentDate, "add", waterBean).execute();

            } else {
                Toast.makeText(getActivity(), "Water logged.", Toast.LENGTH_SHORT).show();

                if (getActivity() != null && isAdded()) {
                    getActivity().onBackPressed();
                }
            }
        }

    }

    public void updateHeader(String date) {
        txtViewDate.setText(date);
    }


    /**
     * Sums the numeric labels from the adapter, skipping empty ones, and returns the sum as text:
     * labels 8, 8, 12 give "28". It reassigns cupsLabel to the adapter's list and throws when
     * waterAdapter is null or a label is not an integer.
     */
    public String getSelectedTotal() {
        String selectedTotalOz = "0";

        int totalOz = 0;
        cupsLabel = waterAdapter.getCupsLabel();

        for (int cupItr = 0; cupItr < cupsLabel.size(); cupItr++) {
            if (!cupsLabel.get(cupItr).equalsIgnoreCase("")) {
                totalOz += Integer.parseInt(cupsLabel.get(cupItr));
            }
        }
        selectedTotalOz = String.valueOf(totalOz);

        return selectedTotalOz;
    }

    /**
     * Counts the true flags in waterArrayList and returns the count as text, or null when no
     * adapter has been built yet. The flags, not the labels, decide this count.
     */
    public String getSelectedCup() {
        String selectedCupStr = "0";
        if (waterAdapter != null) {
            int severalCups = 0;
            for (int k = 0; k < waterArrayList.size(); k++) {
                if (waterArrayList.get(k)) {
                    severalCups += 1;
                }
            }

            selectedCupStr = String.valueOf(severalCups);
        } else {
            return null;
        }
        return selectedCupStr;
    }

    /**
     * Rebuilds the per-cup labels from a record's per-amount counts, in amount order from 1 to 36
     * oz, then pads with empty labels up to 120 entries. With oz8 = "2" and oz12 = "1", the list
     * starts 8, 8, 12 followed by 117 empty strings. A null record gives 120 empty labels.
     */
    public ArrayList<String> calculateSelectedLabel(NewWaterBean cwaterBean) {
        cupsLabel = new ArrayList<String>();
        if (cwaterBean != null) {
            // For amounts 1 to 8 only an empty count is skipped; from 9 upward a null, empty or
            // "null" count is skipped too. Any other non-integer text throws from parseInt.
            if (!cwaterBean.getKEY_oz1().equalsIgnoreCase("")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz1());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(1));
                }

            }

            if (!cwaterBean.getKEY_oz2().equalsIgnoreCase("")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz2());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(2));
                }
            }
            if (!cwaterBean.getKEY_oz3().equalsIgnoreCase("")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz3());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(3));
                }
            }
            if (!cwaterBean.getKEY_oz4().equalsIgnoreCase("")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz4());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(4));
                }
            }
            if (!cwaterBean.getKEY_oz5().equalsIgnoreCase("")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz5());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(5));
                }
            }
            if (!cwaterBean.getKEY_oz6().equalsIgnoreCase("")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz6());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(6));
                }
            }
            if (!cwaterBean.getKEY_oz7().equalsIgnoreCase("")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz7());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(7));
                }
            }

            if (!cwaterBean.getKEY_oz8().equalsIgnoreCase("")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz8());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(8));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz9()) && !cwaterBean.getKEY_oz9().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz9());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(9));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz10()) && !cwaterBean.getKEY_oz10().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz10());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(10));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz11()) && !cwaterBean.getKEY_oz11().equalsIgnoreCase("null")) {

                int step = Integer.parseInt(cwaterBean.getKEY_oz11());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(11));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz12()) && !cwaterBean.getKEY_oz12().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz12());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(12));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz13()) && !cwaterBean.getKEY_oz13().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz13());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(13));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz14()) && !cwaterBean.getKEY_oz14().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz14());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(14));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz15()) && !cwaterBean.getKEY_oz15().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz15());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(15));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz16()) && !cwaterBean.getKEY_oz16().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz16());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(16));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz17()) && !cwaterBean.getKEY_oz17().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz17());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(17));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz18()) && !cwaterBean.getKEY_oz18().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz18());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(18));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz19()) && !cwaterBean.getKEY_oz19().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz19());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(19));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz20()) && !cwaterBean.getKEY_oz20().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz20());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(20));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz21()) && !cwaterBean.getKEY_oz21().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz21());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(21));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz22()) && !cwaterBean.getKEY_oz22().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz22());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(22));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz23()) && !cwaterBean.getKEY_oz23().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz23());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(23));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz24()) && !cwaterBean.getKEY_oz24().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz24());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(24));
                }
            }

            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz25()) && !cwaterBean.getKEY_oz25().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz25());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(25));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz26()) && !cwaterBean.getKEY_oz26().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz26());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(26));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz27()) && !cwaterBean.getKEY_oz27().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz27());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(27));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz28()) && !cwaterBean.getKEY_oz28().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz28());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(28));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz29()) && !cwaterBean.getKEY_oz29().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz29());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(29));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz30()) && !cwaterBean.getKEY_oz30().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz30());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(30));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz31()) && !cwaterBean.getKEY_oz31().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz31());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(31));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz32()) && !cwaterBean.getKEY_oz32().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz32());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(32));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz33()) && !cwaterBean.getKEY_oz33().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz33());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(33));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz34()) && !cwaterBean.getKEY_oz34().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz34());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(34));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz35()) && !cwaterBean.getKEY_oz35().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz35());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(35));
                }
            }
            if (!TextUtils.isEmpty(cwaterBean.getKEY_oz36()) && !cwaterBean.getKEY_oz36().equalsIgnoreCase("null")) {
                int step = Integer.parseInt(cwaterBean.getKEY_oz36());
                for (int m = 0; m < step; m++) {
                    cupsLabel.add(String.valueOf(36));
                }
            }

        }

        // Padding stops at 120, so when the counts already add up to 120 or more nothing is
        // appended.
        for (int fillItr = cupsLabel.size(); fillItr < 120; fillItr++) {
            cupsLabel.add("");
        }
        return cupsLabel;
    }

    /**
     * Builds 120 empty labels, stores them in cupsLabel and returns them, matching the 120 flags
     * of getWaterArrayList.
     */
    public ArrayList<String> getBlankLabelArrayList() {
        cupsLabel = new ArrayList<String>();
        for (int i = 0; i < 120; i++) {
            cupsLabel.add("");
        }
        return cupsLabel;
    }

    /**
     * Loads the record for mCurrentDate into waterObj and sets the spinner and grid from it. The
     * spinner moves at once. The grid is rebuilt by a Runnable posted 200 ms later on a Handler
     * bound to the calling thread's looper, so the rebuild always runs after this method has
     * returned.
     */
    public void getImageModel() {
        waterObj = mDataHandler.getCNewWaterObj(mCurrentDate);
        // Defaults the amount to 8 oz before any stored unit is read, so a date with no records
        // anywhere opens on "8 OZ".
        amountPerCup = 8;

        if (waterObj != null) {
            int severalCups = 0;
            int selectUnits = 8;
            int totalcups = 0;

            // Each stored field is parsed only when it is non-null and non-empty; otherwise the
            // defaults of 0 cups, 8 oz and 0 total stay.
            if (waterObj.getKEY_selected_cup() != null && !waterObj.getKEY_selected_cup().equalsIgnoreCase("")) {
                severalCups = Integer.parseInt(waterObj.getKEY_selected_cup());
            }
            if (waterObj.getKEY_selected_unit() != null && !waterObj.getKEY_selected_unit().equalsIgnoreCase("")) {
                selectUnits = Integer.parseInt(waterObj.getKEY_selected_unit());
            }
            if (waterObj.getKEY_total() != null && !waterObj.getKEY_total().equalsIgnoreCase("")) {
                totalcups = Integer.parseInt(waterObj.getKEY_total());
            }
            amountPerCup = (selectUnits);
            // The stored unit doubles as the spinner position, since position n is "n OZ".
            amountSpinner.setSelection(amountPerCup);
            final int finalSeveralCups = severalCups;
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The first finalSeveralCups flags are switched on and the labels come from
                    // the record's per-amount counts, so filled cups occupy the start of the grid
                    // in amount order. The total is then recomputed from those labels.
                    waterAdapter = new NewCurrentWaterAdapter(getActivity(), getCheckUncheckedArrayList(finalSeveralCups), calculateSelectedLabel(waterObj));
                    gridViewWater.setAdapter(waterAdapter);
                    btnViewTotalWater.setText(String.valueOf(getSelectedTotal() + " OZ"));

                }
            }, 200);
            // Shows the stored total at once; the delayed rebuild later replaces it with the sum
            // of the rebuilt labels.
            btnViewTotalWater.setText(String.valueOf(totalcups + " OZ"));


        } else {
            // With no record for this date, the amount comes from the first entry of
            // getLatestDateWaterList when the table has any rows, and otherwise stays at 8. The
            // grid is then reset to empty.
            if (mDataHandler.getCNewWaterTotalCount() > 0) {
                NewWaterBean tempNewWaterBean = (NewWaterBean) mDataHandler.getLatestDateWaterList().get(0);
                String selectedUnit = tempNewWaterBean.getKEY_selected_unit();
                // An empty or "null" unit keeps the default of 8; any other text must parse as an
                // integer.
                if (!selectedUnit.equalsIgnoreCase("") && !selectedUnit.equalsIgnoreCase("null")) {
                    amountPerCup = Integer.parseInt(selectedUnit);
                }
            }
            amountSpinner.setSelection(amountPerCup);
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waterAdapter = new NewCurrentWaterAdapter(getActivity(), getWaterArrayList(), getBlankLabelArrayList());
                    gridViewWater.setAdapter(waterAdapter);
                    btnViewTotalWater.setText("0 OZ");

                }
            }, 200);
        }

    }

    /**
     * Returns 120 flags with the first allSelectedCheckUncheck set to true, stored in
     * waterArrayList: 3 gives true, true, true and 117 false. A count above 120 makes set throw
     * IndexOutOfBoundsException, and 0 or less leaves all flags false.
     */
    public ArrayList<Boolean> getCheckUncheckedArrayList(int allSelectedCheckUncheck) {
        waterArrayList = new ArrayList<Boolean>();
        for (int i = 0; i < 120; i++) {
            waterArrayList.add(false);
        }

        for (int k = 0; k < allSelectedCheckUncheck; k++) {
            waterArrayList.set(k, true);
        }
        return waterArrayList;
    }

    /**
     * Posts a saved record with CommonPostMethodBarriapp.nut_NewWaterUpload off the main thread
     * while a progress dialog is shown, then returns to the previous screen. It reads the
     * fragment's amountPerCup when the background work runs, not when the task is built.
     */
    private class DetailsUploadAsyncTask extends AsyncTask<Void, Void, Void> {
        private String CurrentDate;
        private String NumberOfMugs;
        private String mResponseStr = "";
        private ProgressDialog PD;
        private String operationType;
        private NewWaterBean waterBean;

        DetailsUploadAsyncTask(String NumberOfMugs, String CurrentDate, String operationType, NewWaterBean waterBean) {
            this.NumberOfMugs = NumberOfMugs;
            this.CurrentDate = CurrentDate;
            this.operationType = operationType;
            this.waterBean = waterBean;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and is dismissed in onPostExecute once the upload
            // returns.
            PD = ProgressDialog.show(getActivity(), "", "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            CommonPostMethodBarriapp commonMethod = new CommonPostMethodBarriapp();
            // The response text is only used for the log line in onPostExecute.
            mResponseStr = commonMethod.nut_NewWaterUpload(NumberOfMugs, CurrentDate, operationType, amountPerCup, waterBean);


            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            Log.d("Response Str", mResponseStr);
            try {
                PD.dismiss();
            } catch (IllegalArgumentException e) {
                // The dialog's window went with a recreated activity.
                e.printStackTrace();
            }
            // If the fragment was detached while the upload ran, no toast or navigation follows.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            // Both operation types show the same message before leaving the screen.
            if (operationType.equalsIgnoreCase("add")) {
                Toast.makeText(getActivity(), "Water logged.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Water logged.", Toast.LENGTH_SHORT).show();
            }

            if (getActivity() != null && isAdded()) {
                getActivity().onBackPressed();
            }
        }
    }
}
