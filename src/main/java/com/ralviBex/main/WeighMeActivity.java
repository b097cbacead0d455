/*
 * Lets the user pick a day of a month in a horizontal gallery and post a weight for that day to
 * the server. setGridCellAdapterToDate fills the gallery with one cell per day of the chosen
 * month, with weekday names worked out in advance, and preselects today's day number; the month
 * arrows shift month and year and rebuild it. Each gallery selection rebuilds selectedDate from
 * the day index and the selectedMonth and selectedYear fields. YourAsyncTaskWeighMe sends that
 * date with strCurrentWeight on a background thread and turns the parsed reply into a dialog. The
 * graph and chart rows open other screens, and the graph needs a connection.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.AldaLorParser;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.ParseInterface;
import com.ralviBex.webService.PostMethodInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/*
 *
 *
 * Activity for view / manage weight list
 *
 */
public class WeighMeActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * A Day-Month-Year string such as "5-Mar-2024", rebuilt on every gallery selection; it is null
     * until the gallery first reports one.
     */
    private String selectedDate;
    /**
     * Rows parsed from the last weigh-in reply; written on the background thread and read in
     * onPostExecute.
     */
    ArrayList<String[]> GetResponseArray;
    String GetResponseForParse = "";
    private Gallery gallery;
    private EditText weightMeWeightInput;
    /**
     * The weight text last submitted; set on the main thread before the task starts and read in
     * doInBackground.
     */
    String strCurrentWeight = "";
    private Calendar _calendar;
    /**
     * month runs from 1 to 12 (1 = January), unlike the 0-based Calendar.MONTH.
     */
    private int month, year;
    private TextView currentMonth;
    private ImageView prevMonth;
    private ImageView nextMonth;
    /**
     * The month and year currently shown, set by setGridCellAdapterToDate and used to build
     * selectedDate.
     */
    private int selectedMonth;
    private int selectedYear;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The weigh_me layout is inflated and appended to the baseLinearLayout found in the
        // current content view, and all later lookups go through that container.
        LinearLayout baseLinearLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        LinearLayout mainLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.weigh_me, null);
        baseLinearLayout.addView(mainLayout);
        gallery = (Gallery) baseLinearLayout.findViewById(R.id.fancyGallery);
        weightMeWeightInput = (EditText) baseLinearLayout.findViewById(R.id.weight_me_weight_input);
        Button scheduleAppointmentBtn = (Button) baseLinearLayout.findViewById(R.id.weigh_save);
        RelativeLayout layoutGraph = (RelativeLayout) baseLinearLayout.findViewById(R.id.layoutGraph);
        RelativeLayout layoutChar = (RelativeLayout) baseLinearLayout.findViewById(R.id.layoutChart);

        prevMonth = (ImageView) baseLinearLayout.findViewById(R.id.prevMonth);
        currentMonth = (TextView) baseLinearLayout.findViewById(R.id.currentMonth);
        nextMonth = (ImageView) baseLinearLayout.findViewById(R.id.nextMonth);
        layoutGraph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The graph screen opens only when a connection is available; otherwise an error
                // dialog is shown.
                if (AppUtility.isConnectivityAvailable(WeighMeActivity.this)) {


                    Intent intent = new Intent(WeighMeActivity.this, GraphActivity.class);
                    startActivity(intent);
                }
                else
                {
                    AppUtility.showDoalogPopUp(WeighMeActivity.this, "The application requires working internet connection.");
                }
            }
        });

        scheduleAppointmentBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtility.hideKeyboard(WeighMeActivity.this, v);
                if (AppUtility.isConnectivityAvailable(WeighMeActivity.this)) {
                    // The trimmed input is only checked for being empty; any other text, numeric
                    // or not, is sent as the weight.
                    String strWeighMe = weightMeWeightInput.getText().toString().trim();
                    if (strWeighMe.equals("")) {
                        AppUtility.showDoalogPopUp(WeighMeActivity.this, "Please enter weight.");
                    } else {
                        strCurrentWeight = strWeighMe;
                        // The typed weight is saved as the current weight before the request is
                        // sent, whether or not the server accepts it.
                        PreferenceUtils.setUserCurrentWeight(WeighMeActivity.this, strCurrentWeight);
                        // The request goes out with the selectedDate of the current gallery
                        // selection.
                        new YourAsyncTaskWeighMe().execute();
                    }
                } else {
                    AppUtility.showDoalogPopUp(WeighMeActivity.this, "The application requires working internet connection.");
                }
            }
        });


        layoutChar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeighMeActivity.this, ChartPage.class);
                startActivity(intent);
            }
        });

        prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
        // Both arrows share this activity's onClick, which tells them apart by reference.
        prevMonth.setOnClickListener(this);

        nextMonth.setOnClickListener(this);

        _calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH is 0-based, so adding 1 moves the current month into the 1–12 range used
        // throughout this class.
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);

        setGridCellAdapterToDate(month, year);

        // Each selection recolours the cells and rebuilds selectedDate; for example, position 4
        // with selectedMonth 3 and selectedYear 2024 gives "5-Mar-2024".
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                changeBorderForSelectedImage();
                selectedDate = (pos + 1) + "-" + getMonth(selectedMonth) + "-" + selectedYear;

                Log.i("Selected Date", "Selected date : " + selectedDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Setting the Previous Month to Calendar.
     */
    private void onPreviousMonthSelected() {
        // Stepping back from January wraps to December of the previous year, so 1/2024 becomes
        // 12/2023.
        if (month <= 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        setGridCellAdapterToDate(month, year);
    }

    /**
     * Setting the Next month to Calendar.
     */
    private void onNextMonthSelected() {
        // month > 11 means December here, so it wraps to January of the next year and 12/2024
        // becomes 1/2025.
        if (month > 11) {
            month = 1;
            year++;
        } else {
            month++;
        }
        setGridCellAdapterToDate(month, year);
    }

    /**
     * change Border Color for selected image
     */
    private void changeBorderForSelectedImage() {
        // Only the currently laid-out children are reset to the normal colour, then the selected
        // cell gets the darker one. Any exception, such as no selected view existing yet, is
        // logged and leaves the colours as they are.
        int childCount = gallery.getChildCount();
        LinearLayout weightRow;
        try {
            for (int i = 0; i < childCount; i++) {
                weightRow = (LinearLayout) (gallery.getChildAt(i).findViewById(R.id.weight_row));
                weightRow.setBackgroundColor(Color.parseColor("#686767"));
            }
            weightRow = (LinearLayout) (gallery.getSelectedView().findViewById(R.id.weight_row));
            weightRow.setBackgroundColor(Color.parseColor("#4a4949"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onClick(View v) {
        // The clicked view is matched by identity against the arrow fields; other views are
        // ignored.
        if (v == nextMonth) {
            onNextMonthSelected();
        } else if (v == prevMonth) {
            onPreviousMonthSelected();
        }
    }


    /**
     * Shows the days of the given month in the gallery and selects today's day.
     *
     * @param month
     * @param year
     */
    private void setGridCellAdapterToDate(int month, int year) {
        // The fields are set first, so selections triggered by this rebuild see the new month and
        // year.
        this.selectedYear = year;
        this.selectedMonth = month;
        // month - 1 converts to Calendar's 0-based month before the displayed title is formatted
        // from it.
        _calendar.set(year, month - 1, _calendar.get(Calendar.DAY_OF_MONTH));
        currentMonth.setText(DateFormat.format("MMM yyyy", _calendar.getTime()).toString().toUpperCase());
        // getActualMaximum gives the real length of the month, for example 29 for February 2024.
        int numOfDays = _calendar.getActualMaximum(Calendar.DATE);
        // calCurrent is the same object as _calendar, not a copy, so the loop below leaves
        // _calendar on the first day of the following month.
        Calendar calCurrent = _calendar;
        Log.v("Days In Month :", "Days : " + numOfDays);
        calCurrent.set(Calendar.DAY_OF_MONTH, calCurrent.getActualMinimum(Calendar.DAY_OF_MONTH));
        // Weekday abbreviations follow the default locale, one per day, with index 0 for the 1st
        // of the month.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE");
        String[] getWeekDay = new String[numOfDays];
        for (int c = 0; c < getWeekDay.length; c++) {
            getWeekDay[c] = dateFormat.format(calCurrent.getTime());
            // Adding 1 to DAY_OF_WEEK moves the date forward by one day.
            calCurrent.add(Calendar.DAY_OF_WEEK, 1);
        }
        // Today's day of the month is read by formatting today as dd-MMM-yyyy and parsing the
        // first field; it is used whatever month is shown.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        String[] yearMonthDate = (formattedDate).split("-");

        int date = Integer.parseInt(yearMonthDate[0]);
        GalleryImageAdapter adapter = new GalleryImageAdapter(getWeekDay);
        gallery.setAdapter(adapter);
        // This clamps the selection when today's day does not exist in the shown month: on the
        // 31st, viewing April (30 days) selects index 29, the 30th.
        if (date > numOfDays) {
            gallery.setSelection(numOfDays - 1);
        } else {
            gallery.setSelection(date - 1);
        }
    }

    /**
     * Maps 1–12 to English three-letter month abbreviations; any other value gives an empty
     * string.
     */
    private String getMonth(int month) {
        String month1 = "";
        if (month == 1) {
            month1 = "Jan";
        } else if (month == 2) {
            month1 = "Feb";
        } else if (month == 3) {
            month1 = "Mar";
        } else if (month == 4) {
            month1 = "Apr";
        } else if (month == 5) {
            month1 = "May";
        } else if (month == 6) {
            month1 = "Jun";
        } else if (month == 7) {
            month1 = "Jul";
        } else if (month == 8) {
            month1 = "Aug";
        } else if (month == 9) {
            month1 = "Sep";
        } else if (month == 10) {
            month1 = "Oct";
        } else if (month == 11) {
            month1 = "Nov";
        } else if (month == 12) {
            month1 = "Dec";
        }
        return month1;
    }

    /*
     * Method for Adapter.
     */

    private class GalleryImageAdapter extends BaseAdapter
    {
        private View rowView;
        private ViewHolder holder;
        /**
         * One weekday abbreviation per day; the array length is the number of gallery cells.
         */
        private String[] weekDay;

        GalleryImageAdapter(String[] weekDays) {
            this.weekDay = weekDays;
        }

        @Override
        public int getCount() {
            return weekDay.length;
        }

        @Override
        public Object getItem(int index) {
            return weekDay[index];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no convertView, and its ViewHolder is kept in
            // the tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                rowView = getLayoutInflater().inflate(R.layout.row_weight, parent, false);
                holder.weightRow = (LinearLayout) rowView.findViewById(R.id.weight_row);
                holder.txtViewDate = (TextView) rowView.findViewById(R.id.txtViewDate);
                holder.txtViewWeekDay = (TextView) rowView.findViewById(R.id.txtViewWeekDay);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bound cell starts with the unselected colour, and changeBorderForSelectedImage
            // then darkens the selected one.
            holder.weightRow.setBackgroundColor(Color.parseColor("#686767"));
            // The cell label is the 1-based day, so position 0 shows "1".
            holder.txtViewDate.setText((position + 1) + "");
            holder.txtViewWeekDay.setText(weekDay[position].toUpperCase());
            return rowView;
        }

        /**
         * Holder
         *
         */
        private class ViewHolder
        {
            LinearLayout weightRow;
            TextView txtViewDate;
            TextView txtViewWeekDay;
        }
    }

    /**
     * Posts the weight for selectedDate with AppConstants.USER_ID, showing a non-cancelable
     * progress dialog until the reply is handled.
     */
    private class YourAsyncTaskWeighMe extends AsyncTask<Void, Void, Void>
    {
        private ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute() {
            _ProgressDialog = ProgressDialog.show(WeighMeActivity.this, "", "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Any failure while posting or parsing leaves an empty list, which onPostExecute
            // reports as a general error.
            try {
                PostMethodInterface postMethodInterfaces = new CommonPostMethodBarriapp();
                GetResponseForParse = postMethodInterfaces.weigh_me(AppConstants.USER_ID, selectedDate, strCurrentWeight);
                ParseInterface parserInterface = new AldaLorParser();
                GetResponseArray = parserInterface.getWeighMeModelParse(GetResponseForParse);
                Log.d("GetResponseForParse", GetResponseForParse);
            } catch (Exception e) {
                GetResponseArray = new ArrayList<String[]>();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            _ProgressDialog.dismiss();
            // A failed request leaves no response row; treat it as a general error
            if (GetResponseArray == null || GetResponseArray.isEmpty()) {
                AppUtility.showDoalogPopUp(WeighMeActivity.this, "Please try again later.");
            } else if (GetResponseArray.get(0)[0].equals("success")) {
                AppUtility.showDoalogPopUp(WeighMeActivity.this, "Weight logged.");
                weightMeWeightInput.setText("");
                weightMeWeightInput.setHint(getString(R.string.enter_weight_in_lbs));
            } else if (GetResponseArray.get(0)[0].equals("failed")) {
                AppUtility.showDoalogPopUp(WeighMeActivity.this, "Invalid Date.");
            } else {
                AppUtility.showDoalogPopUp(WeighMeActivity.this, "Please try again later.");
            }
        }
    }
}
