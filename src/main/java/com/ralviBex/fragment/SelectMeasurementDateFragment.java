/*
 * Lets the user pick the date of a new measurement and forwards it to AddNewMeasurementFragment.
 * myCalendar starts at the current time; the date picker writes the chosen day into it, and
 * updateLabel then refreshes both selectedDate, which holds the yyyy-MM-dd value that is sent on,
 * and the on-screen label, which uses a relative word where one applies. The submit button packs
 * selectedDate into the bundle for the next fragment.
 */
package com.ralviBex.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralviBex.main.BaseMeasurementActivity;
import com.ralviBex.main.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SelectMeasurementDateFragment extends Fragment {
    private View view;
    private TextView txtViewSelectedDate;
    /**
     * Holds the US-locale yyyy-MM-dd form of myCalendar and is filled by updateLabel before the
     * user can submit.
     */
    private String selectedDate = "";
    Calendar myCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses one inflated view and detaches it from any previous parent, as the other
        // measurement fragments do.
        if (view == null) {
            view = inflater.inflate(R.layout.measurement_select_date, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseMeasurementActivity) getActivity()).setHeaderTitle("LOG MEASUREMENT FOR");
    }

    private void initializeView(View view) {
        txtViewSelectedDate = (TextView) view.findViewById(R.id.edtTextSelectDate);
        Button btnSubmit = (Button) view.findViewById(R.id.btnSubmitSelectDate);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (getArguments() != null && getArguments().getBoolean("fromLost"))
                    bundle.putBoolean("popTwo", true);
                else
                    bundle.putBoolean("popTwo", true);

                // If no date was picked, this still holds today's date, set by the updateLabel
                // call at the end of initializeView.
                bundle.putString("chooseDate", selectedDate);
                ((BaseMeasurementActivity) getActivity()).moveToFragment(new AddNewMeasurementFragment(), bundle, true);
            }
        });

        txtViewSelectedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date last stored in myCalendar, so reopening it shows
                // the previous choice.
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        updateLabel();
    }

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Only year, month and day are set; the time of day stays as when the fragment was
            // created, and only the date part is used later.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    private void updateLabel() {
        // The Locale.US format keeps the digits and separators fixed whatever the device language,
        // so the next fragment always receives a yyyy-MM-dd string.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
        txtViewSelectedDate.setText(getFormattedDate(myCalendar.getTime().getTime()));
    }

    /**
     * Compares calendar year and day-of-year with the current moment rather than elapsed
     * milliseconds, so the time of day does not matter.
     */
    public String getFormattedDate(long smsTimeInMilis) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(smsTimeInMilis);

        Calendar now = Calendar.getInstance();

        final String timeFormatString = "MMM dd, yyyy";
        final String dateTimeFormatString = "Today";
        final String TomorrowTimeFormatString = "Tomorrow";
        final String YesterdayTimeFormatString = "Yesterday";
        if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            return dateTimeFormatString;
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) &&
                (now.get(Calendar.DAY_OF_YEAR) - smsTime.get(Calendar.DAY_OF_YEAR) == 1)) {
            return YesterdayTimeFormatString;
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) &&
                (now.get(Calendar.DAY_OF_YEAR) - smsTime.get(Calendar.DAY_OF_YEAR) == -1)) {
            return TomorrowTimeFormatString;
        } else {
            // Any other day is shown as abbreviated month, two-digit day and four-digit year, with
            // the month name from the default locale.
            return DateFormat.format(timeFormatString, smsTime).toString();
        }
    }
}
