/*
 * Shows a list of the dates on which measurements were saved, each with its stored value converted
 * to inches, and lets the user open a date's details or delete it. Each time the fragment resumes,
 * MeasureAsyncTask reads the rows from the local database in the background and hands them to
 * MeasurementAdapter, which renders them from the shared measureArrayList. The edit icon flips
 * isEditEnabled, which shows or hides the per-row delete icons. A delete first calls the web
 * service, and only on success removes the date from the local database and from the list.
 */
package com.ralviBex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.BaseMeasurementActivity;
import com.ralviBex.main.R;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviousMeasurementFragment extends Fragment {
    private View view;
    private ListView listPreviousMeasurement;
    private ImageView imgViewEditMeasurements;
    /**
     * Each row map holds "Date" as year-month-day joined by dashes, "Value" as a number string and
     * "Type" as "1" or "2". The load task replaces the whole list, and the adapter and click
     * handlers read it by position.
     */
    private ArrayList<HashMap<String, String>> measureArrayList;
    private DatabaseHandler mDataHandler;
    private MeasurementAdapter measurementAdapter;
    private String[] months;
    private Context mContext;
    private DecimalFormat decimalFormat;
    /**
     * Read by getView on every row bind, so toggling it and calling notifyDataSetChanged shows or
     * hides every delete icon.
     */
    private boolean isEditEnabled = false;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation so the list and its state survive a
        // return from the back stack.
        if (view == null) {
            view = inflater.inflate(R.layout.previous_measurement_fragment, container, false);
            initializeView(view);
        } else {
            // A cached view may still be attached to its old container, and returning it while it
            // has a parent would throw when the fragment manager adds it again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {
        listPreviousMeasurement = (ListView) view.findViewById(R.id.listPreviousMeasurement);
        imgViewEditMeasurements = (ImageView) view.findViewById(R.id.imgViewEditPreviousMeasurements);
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
        months = getResources().getStringArray(R.array.month_measure);
        mContext = getActivity();
        decimalFormat = new DecimalFormat("##.##");
        listPreviousMeasurement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The detail screen receives the raw database date string of the tapped row.
                bundle.putString("SelectedDate", measureArrayList.get(position).get("Date"));
                ((BaseMeasurementActivity) getActivity()).moveToFragment(new MeasurementDetailFragment(), bundle, true);
            }
        });
        imgViewEditMeasurements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEditEnabled = !isEditEnabled;
                // The adapter is only created once at least one row has loaded; the icon stays
                // hidden until then.
                measurementAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView txtViewDate;
        ImageView imgViewDelete;
        TextView txtViewProgress;
    }

    /**
     * Splits value into whole and fractional parts by building a "NN.NN" string and parsing it,
     * then applies 2.54 where units differ; an unknown type pair yields 0.
     */
    private float getMeasureValue(float value, String metricType, String sourceType) {
        if (sourceType.equalsIgnoreCase("1") && metricType.equalsIgnoreCase("2")) {
            //=> Convert INCH to CM
            float f = Float.parseFloat(String.format(Locale.US, "%02d", (int) (value / (float) 12.0)) + "." + String.format(Locale.US, "%02d", Math.round(value % (float) 12.0 / (float) 12.0 * (float) 100.0)));
            return (float) (f * 2.54);
        } else if (sourceType.equalsIgnoreCase("2") && metricType.equalsIgnoreCase("1")) {
            //=> Convert CM to INCH
            float f = Float.parseFloat(String.format(Locale.US, "%02d", (int) (value / (float) 10.0)) + "." + String.format(Locale.US, "%02d", (int) value % 10 * 10));
            return (float) (f / 2.54);
        } else if (sourceType.equalsIgnoreCase("2") && metricType.equalsIgnoreCase("2")) {
            //=> Convert CM to CM
            return Float.parseFloat(String.format(Locale.US, "%02d", (int) (value / (float) 10.0)) + "." + String.format(Locale.US, "%02d", (int) value % 10 * 10));

        } else if (sourceType.equalsIgnoreCase("1") && metricType.equalsIgnoreCase("1")) {
            //=> Convert Inch to Inch
            return Float.parseFloat(String.format(Locale.US, "%02d", (int) (value / (float) 12.0)) + "." + String.format(Locale.US, "%02d", Math.round(value % (float) 12.0 / (float) 12.0 * (float) 100.0)));
        } else {
            return 0;
        }
    }

    private class MeasureAsyncTask extends AsyncTask<String, Integer, String> {
        private ArrayList<HashMap<String, String>> loadedList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The indeterminate dialog is stored in the fragment field so onPostExecute and
            // onDestroyView can dismiss it.
            mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading, please wait..", true);
        }

        @Override
        protected String doInBackground(String... params) {
            // The database is read off the main thread; the result stays in loadedList until
            // onPostExecute publishes it on the main thread.
            loadedList = mDataHandler.getAllMeasurementDateByDate();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            // The list is swapped only on the main thread, so the adapter never sees a list that
            // is still being filled.
            measureArrayList = loadedList;
            if (measurementAdapter != null)
                measurementAdapter.notifyDataSetChanged();

            // A new adapter is set only for a non-empty result; with no rows, any old adapter
            // stays attached and was just notified, so it shows zero rows.
            if (measureArrayList.size() > 0) {
                imgViewEditMeasurements.setVisibility(View.VISIBLE);
                measurementAdapter = new MeasurementAdapter();
                listPreviousMeasurement.setAdapter(measurementAdapter);
            } else
                imgViewEditMeasurements.setVisibility(View.GONE);
        }
    }

    private class MeasurementAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        MeasurementAdapter() {
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return measureArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return measureArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_previous_measurement, parent, false);
                holder = new ViewHolder();
                holder.txtViewDate = (TextView) convertView.findViewById(R.id.txtViewDate);
                holder.txtViewProgress = (TextView) convertView.findViewById(R.id.txtViewMeasurement);
                holder.imgViewDelete = (ImageView) convertView.findViewById(R.id.imgViewDeleteBtn);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            String date = measureArrayList.get(position).get("Date");
            String[] str = date.split("-");
            // The month field picks a label from the resource array, so "04" selects months[3],
            // giving "<label> day, year".
            date = months[Integer.parseInt(str[1]) - 1] + " " + str[2] + ", " + str[0];
            holder.txtViewDate.setText(date);
            float value = Float.parseFloat(measureArrayList.get(position).get("Value"));
            // The target metric is always "1", so type "1" values pass through the inch branch and
            // type "2" values are converted from centimetres to inches.
            holder.txtViewProgress.setText("" + decimalFormat.format(getMeasureValue(value, "1", measureArrayList.get(position).get("Type"))));

            if (isEditEnabled)
                holder.imgViewDelete.setVisibility(View.VISIBLE);
            else
                holder.imgViewDelete.setVisibility(View.GONE);

            // The row position is stored on the icon because the same icon is reused for other
            // positions as rows recycle.
            holder.imgViewDelete.setTag(position);

            holder.imgViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectedPos = (Integer) v.getTag();
                    String mDate = measureArrayList.get(selectedPos).get("Date");
                    deleteMeasurementFromServerTask(mDate, selectedPos);
                }
            });

            return convertView;
        }
    }

    private void deleteMeasurementFromServerTask(final String mDate, final int selectedPos) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonParams.put("measurement_date", mDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject request = new RequestObject();
        request.set_context(getActivity());
        request.set_progressVisibility(true);
        request.set_url("https://api.service.example/apps/WebServices2/delete_measurement_new");
        request.setJsonParams(jsonParams);
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.d("Web_Response", response);
                // The local row is deleted only after the server confirms, so a failed request
                // leaves the local data and the list unchanged.
                mDataHandler.deletePreviousMeasurementData(mDate);
                measureArrayList.remove(selectedPos);
                measurementAdapter.notifyDataSetChanged();
            }

            @Override
            public void onWebServiceFailure(String response) {
                // On failure only a log entry is written and the row stays in the list.
                Log.d("ERROR", "error => " + response);
            }
        });
        new WebRequest(request).sendRequestToServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseMeasurementActivity) getActivity()).setHeaderTitle("Previous Measurements");
        // The data reloads on every resume, so the list reflects changes made on screens opened
        // from here.
        new MeasureAsyncTask().execute();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the loading dialog from outliving the fragment's view.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        super.onDestroyView();
    }
}
