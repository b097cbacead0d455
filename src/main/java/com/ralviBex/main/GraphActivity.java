/*
 * Shows a user's weight history as a line chart for a period picked from a spinner. Each selection
 * runs a background task that fetches that period's data, parses it into NewGraphBean entries and
 * per-point flags, then rebuilds the chart on the UI thread. The entry list, the static date-label
 * and active-flag arrays and the chart's single data set are shared by the parser, the chart
 * setup, the marker view and the touch callbacks. Selecting a point recolors the circles, and
 * translating the chart shows the weight of the leftmost visible point in a text view.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.customViews.MyMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.ralviBex.objModel.NewGraphBean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GraphActivity extends BaseActivity implements OnChartGestureListener {

    /**
     * Shows the weight of the first point after a load, and of the leftmost visible point after a
     * translation.
     */
    TextView txtFirstPoint;
    private LineChart mChart;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs these in order, so the
     * hand-off needs no lock.
     */
    private String getResponseForParse;
    /**
     * Rebuilt on every load. List index i is chart x index i, which setData, getHorizontalLegends,
     * onChartTranslate and the marker view all rely on.
     */
    private ArrayList<NewGraphBean> graphDataList;
    /**
     * Kept as a field so the selection listener created in setData can recolor this same set
     * later.
     */
    LineDataSet set1;
    /**
     * Month/day labels built only from the top-level weights array. A response without that key
     * leaves the array from an earlier load, or null before any load.
     */
    public static String[] Graph_StrDateArray;
    /**
     * One flag per point, true where a daily entry's status is "1". The weights branch replaces it
     * with an all-false array of its own length.
     */
    public static boolean[] msActiveBooleanArray;

    /**
     * Spinner labels; the same text is sent as the graph type, so position i requests
     * graph_data[i].
     */
    String[] graph_data = {"1 Month", "3 Month", "6 Month", "1 Year"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        final RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_graph, null);
        baseLayout.addView(contentView);
        initializeView(baseLayout);
    }

    private void initializeView(View baseLayout) {
        txtFirstPoint = (TextView) baseLayout.findViewById(R.id.textView2);
        mChart = (LineChart) baseLayout.findViewById(R.id.chart1);
        Spinner spinner_graph_month = (Spinner) baseLayout.findViewById(R.id.spinner_graph_month);

        graphDataList = new ArrayList<>();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, graph_data);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_graph_month.setAdapter(dataAdapter);

        // Android spinners report their initial selection, so the first load asks for "1 Month"
        // without any user action.
        spinner_graph_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position == 0) {
                    showGraphData("1 Month");
                } else if (position == 1) {
                    showGraphData("3 Month");
                } else if (position == 2) {
                    showGraphData("6 Month");
                } else if (position == 3) {
                    showGraphData("1 Year");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }


    /**
     * Fetches and parses one period's data. Each run replaces the list contents, so the last run
     * to finish decides what the chart shows.
     */
    private class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {

        private String graphType;
        private ProgressDialog _ProgressDialog;

        YourAsyncTaskGraph(String MY_GRAPH_TYPE) {
            this.graphType = MY_GRAPH_TYPE;
        }

        @Override
        protected void onPreExecute() {
            _ProgressDialog = ProgressDialog.show(GraphActivity.this, "", "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();
            // This runs off the UI thread; the raw text is stored for onPostExecute to parse.
            getResponseForParse = postMethodInterface.new_graph_show(AppConstants.USER_ID, graphType);
            Log.d("GetResponseForParse", getResponseForParse);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The dialog is dismissed before parsing, so a parse error still leaves no dialog on
            // screen.
            if (_ProgressDialog != null) {
                if (_ProgressDialog.isShowing()) {
                    _ProgressDialog.dismiss();
                }
            }
            try {
                JSONObject jsonObject = new JSONObject(getResponseForParse);
                JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
                // The list and chart are cleared before the message check, so a non-success reply
                // leaves an empty chart.
                graphDataList.clear();
                mChart.clear();
                if (jsonObjectResponse.getString("message").equalsIgnoreCase("success")) {

                    if (jsonObjectResponse.has("daily")) {

                        JSONObject jsonObjectDaily = jsonObjectResponse.getJSONObject("daily");

                        JSONArray jsonArrayWeight = jsonObjectDaily.getJSONArray("weights");
                        // Sized to the daily array so that flag i belongs to the i-th daily entry.
                        msActiveBooleanArray = new boolean[jsonArrayWeight.length()];
                        for (int i = 0; i < jsonArrayWeight.length(); i++) {
                            JSONObject jsonObject1 = jsonArrayWeight.getJSONObject(i);
                            NewGraphBean graphBean = new NewGraphBean();
                            // An empty or "null" date gets the same fixed date as the top-level
                            // weights, so the legend's split yields three parts.
                            String date = jsonObject1.getString("date");
                            if (date.equalsIgnoreCase("null") || date.equalsIgnoreCase(""))
                                date = "2017-05-28";
                            graphBean.setxAxisValue(date);
                            String weight = jsonObject1.getString("weight");
                            String statusActive = jsonObject1.getString("status");
                            // Only a status of "1" marks a point active; anything else, such as
                            // "0" or "", leaves it false.
                            if (statusActive.equalsIgnoreCase("1")){
                                msActiveBooleanArray[i] = true;
                            }else {
                                msActiveBooleanArray[i] = false;
                            }
                            graphBean.setyAxisPoint(weight);
                            graphBean.setPatientID(jsonObject1.getString("Patient_id"));
                            // date_month_year is optional and only copied when present.
                            if (jsonObject1.has("date_month_year"))
                                graphBean.setDateMonthYear(jsonObject1.getString("date_month_year"));
                            graphDataList.add(graphBean);
                        }
                    }

                    // This runs after the daily branch. When both keys exist, the list holds the
                    // daily entries followed by these, and the flag array is the one built here.
                    if (jsonObjectResponse.has("weights")) {
                        JSONArray jsonArrayWeight = jsonObjectResponse.getJSONArray("weights");
                        Graph_StrDateArray = new String[jsonArrayWeight.length()];
                        msActiveBooleanArray = new boolean[jsonArrayWeight.length()];
                        for (int i = 0; i < jsonArrayWeight.length(); i++) {
                            JSONObject jsonObject1 = jsonArrayWeight.getJSONObject(i);
                            NewGraphBean graphBean = new NewGraphBean();
                            // The x value is first set from the raw date, then set again below
                            // once the fallback has been applied.
                            graphBean.setxAxisValue(jsonObject1.getString("date"));
                            graphBean.setyAxisPoint(jsonObject1.getString("weight"));
                            graphBean.setPatientID(jsonObject1.getString("Patient_id"));
                            if (jsonObject1.has("date_month_year"))
                                graphBean.setDateMonthYear(jsonObject1.getString("date_month_year"));
                            graphDataList.add(graphBean);
                            Graph_StrDateArray[i] = jsonObject1.getString("date");  /*yyyy-MM-dd*/
                            if (Graph_StrDateArray[i] == null || Graph_StrDateArray[i].equalsIgnoreCase("null") || Graph_StrDateArray[i].equalsIgnoreCase(""))
                                Graph_StrDateArray[i] = "2017-05-28";
                            graphBean.setxAxisValue(Graph_StrDateArray[i]);
                            // Turns yyyy-MM-dd into month/day and drops the month's leading zero,
                            // so month "03" and day "07" give "3/07". A date without two dashes
                            // makes the index read throw, which lands in the catch below.
                            String month_date_Array[] = Graph_StrDateArray[i].split("-");
                            int monthInt = Integer.parseInt(month_date_Array[1]);
                            Graph_StrDateArray[i] = monthInt + "/" + month_date_Array[2];
                            msActiveBooleanArray[i] = false;
                        }
                    }

                    // The chart is drawn only after a success message.
                    implementOnGraph();
                }
            } catch (Exception e) {
                // Any parse or chart error ends here and clears the list and chart so stale points
                // are not shown. This includes a non-numeric weight reaching setData.
                e.printStackTrace();
                graphDataList.clear();
                mChart.clear();
            }
        }
    }

    private void showGraphData(final String MY_GRAPH_TYPE) {
        // Without a connection no task starts and the current chart stays as it is.
        if (AppUtility.isConnectivityAvailable(this)) {
            new YourAsyncTaskGraph(MY_GRAPH_TYPE).execute();
        } else
            AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
    }

    /**
     * Shows the weight of the leftmost visible point while the chart is translated. An index past
     * the end of the list throws and is caught, leaving the text unchanged.
     */
    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        try {
            if (graphDataList.size() > 0) {
                // The visible x index equals the list index because setData uses i as each entry's
                // x index.
                int xAxis = mChart.getLowestVisibleXIndex();  /* position*/
                NewGraphBean barInfo = graphDataList.get(xAxis);
                txtFirstPoint.setText(barInfo.getyAxisPoint());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the chart from graphDataList with dragging and scaling off and the axes and legend
     * hidden. clear() removes the old data, so the later setData call builds a new set.
     */
    private void implementOnGraph() {
        mChart.clear();
        mChart.setOnChartGestureListener(this);
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setPinchZoom(false);

        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, graphDataList);
        mChart.setMarkerView(mv);
        mChart.invalidate();
        mChart.setDrawGridBackground(false);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);

        // With an empty list no data is set, and the styling loop below has nothing to change.
        if (graphDataList.size() > 0)
            setData(graphDataList.size());

        mChart.animateX(1500, Easing.EasingOption.EaseInOutQuart);

        // This runs after setData, so it turns off value labels and the fill that setData enabled.
        if (mChart.getData() != null) {
            List<ILineDataSet> sets = ((LineData) mChart.getData()).getDataSets();
            for (ILineDataSet iSet : sets) {
                LineDataSet set = (LineDataSet) iSet;
                set.setDrawValues(false);
                set.setDrawFilled(false);
            }
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        mChart.setVerticalScrollBarEnabled(true);
        mChart.setHorizontalScrollBarEnabled(true);

        // getHorizontalLegends derives a label from every list entry, so each entry's x value must
        // be a dashed date.
        String[] labelsX = getHorizontalLegends();
        mChart.setHorizontalLegends(labelsX);
        mChart.setHorizontalLegends2(Graph_StrDateArray);
        mChart.setActiveArray(msActiveBooleanArray);
        mChart.invalidate();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Builds one month/day label per list entry, in list order. The month is parsed as an int, so
     * "10" stays "10" and "05" becomes "5", while the day keeps its text. An entry whose date
     * lacks two dashes throws here.
     */
    public String[] getHorizontalLegends() {
        final int count = graphDataList.size();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            NewGraphBean graph = graphDataList.get(i);
            String dateNew = graph.getxAxisValue();  /*Eg. yyyy-MM-dd*/
            String dateArray[] = dateNew.split("-");
            labels[i] = Integer.parseInt(dateArray[1]) + "/" + dateArray[2];        /*MM/dd eg. 10/22*/
        }

        return labels;
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }


    /**
     * Builds x labels "0" to count-1 and one entry per point, with the parsed weight as the value
     * and the index as x. The first weight is also shown in txtFirstPoint. A weight that
     * Float.parseFloat rejects throws out to onPostExecute's catch.
     */
    private void setData(int count) {
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xVals.add((i) + "");
        }

        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {

            yVals.add(new Entry(Float.parseFloat(graphDataList.get(i).getyAxisPoint()), i));

            if (i == 0) {
                txtFirstPoint.setText(graphDataList.get(i).getyAxisPoint());
            }
        }
        // Reuses the existing set when the chart already holds data. After implementOnGraph's
        // clear() the chart has none, so a load takes the branch that creates a new set.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setYVals(yVals);
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals, "");

            set1.setColor(Color.parseColor("#5b0d0d"));
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);

            // Every circle starts black; the selection listener below recolors them.
            int[] array = new int[count];
            for (int i = 0; i < array.length; i++) {
                if (i == -1)
                    array[i] = (Color.RED);
                else
                    array[i] = (Color.BLACK);

            }
            set1.setCircleColors(array);
            set1.setHighLightColor(Color.WHITE);
            set1.setValueTextSize(9f);
            set1.setCircleColorHole(Color.parseColor("#5b0d0d"));
            set1.setDrawFilled(true);

            // On selection the chosen index turns red and every other circle white, then the chart
            // redraws. count is captured here, while set1 is read from the field when the callback
            // runs.
            mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    int[] array2 = new int[count];
                    for (int i = 0; i < array2.length; i++) {
                        if (i == h.getXIndex())
                            array2[i] = (Color.RED);
                        else
                            array2[i] = (Color.WHITE);

                    }
                    set1.setCircleColors(array2);
                    mChart.notifyDataSetChanged();
                    mChart.invalidate();
                }

                @Override
                public void onNothingSelected() {

                }
            });

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            // The chart holds this single set at index 0, which the reuse branch above reads back.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets


            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);

            // set data
            mChart.setData(data);
        }
    }
}
