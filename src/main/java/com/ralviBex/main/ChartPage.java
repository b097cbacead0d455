/*
 * Shows the user's weight entries as a list, first from cached server text and then from a fresh
 * server fetch, and lets rows be edited in another screen or deleted. Server text flows through
 * handleResponse, which rebuilds two lists and a new ChartAdapter; the adapter reads the reversed
 * list straight from the activity. The field getResponseForParse is shared by the cache load, the
 * fetch task and the delete task, so each of them replaces it. The isWeightEdit flag, toggled by
 * the edit icon, decides at bind time whether rows show a delete icon; a row click opens
 * WeightEditActivity with request code 2, and a RESULT_OK back triggers a refetch.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviBex.objModel.Graph_Bean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.PostMethodInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChartPage extends BaseActivity{

    /**
     * Edit mode, read only by onBindViewHolder, so a change shows only after the adapter rebinds.
     */
    private boolean isWeightEdit;
    private ImageView imgViewEdit;
    /**
     * Latest cached or server JSON text; empty means nothing has been loaded yet, which also
     * decides whether the fetch shows a loading dialog.
     */
    private String getResponseForParse="";
    private RecyclerView chartListView;
    /**
     * Rows in reverse order of chartArrayList; the adapter's item count, positions and delete
     * targets all index this list.
     */
    private ArrayList<Graph_Bean> revChartArrayList=new ArrayList<Graph_Bean>();
    private ChartAdapter chartAdapter;
    /**
     * Weight entries in the order the server lists them, cleared and refilled by each parse that
     * is not "failed".
     */
    private ArrayList<Graph_Bean> chartArrayList=new ArrayList<Graph_Bean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        LinearLayout chartView = (LinearLayout) getLayoutInflater().inflate(R.layout.chart_activity, null);
        baseLayout.addView(chartView);
        imgViewEdit = (ImageView) chartView.findViewById(R.id.imgViewEdit);
        chartListView= (RecyclerView) chartView.findViewById(R.id.listView_chart);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        chartListView.setNestedScrollingEnabled(false);
        chartListView.setLayoutManager(layoutManager);

        chartListView.setItemAnimator(new DefaultItemAnimator());


         imgViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete icon's visibility is set only in onBindViewHolder, so the toggle must
                // be followed by a full rebind; with no rows or no adapter there is nothing to
                // redraw.
                isWeightEdit = !isWeightEdit;
                if (revChartArrayList != null && revChartArrayList.size() > 0 && chartAdapter != null) {
                    chartAdapter.notifyDataSetChanged();
                }
              }
        });

        // Cached text is parsed first so the list appears at once; the fetch below then replaces
        // it.
        getResponseForParse = CacheUtils.getChartData(this);
        if (!getResponseForParse.equalsIgnoreCase("")) {
            handleResponse(getResponseForParse);
        }

        if (AppUtility.isConnectivityAvailable(this)) {
            // The fetch runs even when a cache exists; onPreExecute then skips the loading dialog
            // because getResponseForParse is already non-empty.
            YourAsyncTaskGraph mAsyncTask = new YourAsyncTaskGraph();
            mAsyncTask.execute();
        } else {
            // Offline with a cache shows the cached list silently; the warning appears only when
            // offline with nothing to show.
            if (getResponseForParse.equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
            }
        }

    }
    /**
     * Request code 2 is the one the row click passes to WeightEditActivity; only RESULT_OK
     * refetches, and any other code or result is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case (2):
                if (resultCode == Activity.RESULT_OK) {
                    if (AppUtility.isConnectivityAvailable(this)) {
                        YourAsyncTaskGraph mAsyncTask = new YourAsyncTaskGraph();
                        mAsyncTask.execute();
                    } else {
                        AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
                    }
                }
                break;
        }
    }



    private class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {

        private ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog shows only when no text has been loaded yet; with cached or earlier text
            // the list is already on screen.
            if (getResponseForParse.equalsIgnoreCase("")) {
                _ProgressDialog = ProgressDialog.show(ChartPage.this, "", "Loading",
                        true);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            PostMethodInterface barriaAppService;
            try {

                int actionId=56;
                barriaAppService = new CommonPostMethodBarriapp();
                // If graph_show throws, the field keeps the text it held before, so onPostExecute
                // re-caches and re-parses that earlier text.
                getResponseForParse = barriaAppService.graph_show(Integer.toString(actionId), AppConstants.USER_ID);
                Log.d("GetResponseForParse", getResponseForParse);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(Void result) {

            // dismiss ProgessDialog
            if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
                _ProgressDialog.dismiss();
            }

            // The cache is written before parsing, so any answer replaces it, including one
            // whose message is "failed"; an empty one, from a failed request, does not.
            if (getResponseForParse != null && !getResponseForParse.isEmpty()) {
                CacheUtils.setChartData(ChartPage.this, getResponseForParse);
            }
            // Null text is skipped inside handleResponse and empty text fails JSON parsing, which
            // is caught there, so in both cases the shown list stays as it was.
            handleResponse(getResponseForParse);
        }

    }
    /**
     * Deletes one weight entry, identified by its date string, and on success drops the row at the
     * given adapter position.
     */
    private class YourAsyncTaskDeleteWeight extends AsyncTask<Void, Void, Void> {

        private ProgressDialog _ProgressDialog;
        private String date;
        private int position;
        /**
         * Stays false when the call throws, so an exception is reported the same way as a "failed"
         * answer.
         */
        private boolean deleted;

        YourAsyncTaskDeleteWeight(String date, int position) {
            this.date = date;
            this.position=position;
        }

        @Override
        protected void onPreExecute() {

                _ProgressDialog = ProgressDialog.show(ChartPage.this, "", "Loading",
                        true);

        }

        @Override
        protected Void doInBackground(Void... params) {

            PostMethodInterface barriaAppService;
            try {

                barriaAppService = new CommonPostMethodBarriapp();
                // The delete answer replaces the shared response field, which until now held chart
                // data.
                getResponseForParse = barriaAppService.weightDelete(date, AppConstants.USER_ID);
                Log.d("GetResponseForParse", getResponseForParse);
                deleted = !isFailedResponse(getResponseForParse);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(Void result) {

            // dismiss ProgessDialog
            if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
                _ProgressDialog.dismiss();
            }
            // The toast and the row removal run only when the call succeeded and the server did
            // not answer "failed".
            if (!deleted) {
                Toast.makeText(ChartPage.this, "Your weight could not be deleted", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(ChartPage.this, "Your weight deleted", Toast.LENGTH_LONG).show();

              if (chartAdapter == null) {
                chartAdapter = new ChartAdapter();
                chartListView.setAdapter(chartAdapter);
           }
              else
              {
                  chartAdapter.removeItem(position);
              }
            // Same rule as handleResponse: deleting from 3 rows leaves 2 and keeps the edit icon,
            // deleting from 2 leaves 1 and hides it.
            if (revChartArrayList.size() > 1) {
                imgViewEdit.setVisibility(View.VISIBLE);
            } else {
                imgViewEdit.setVisibility(View.GONE);


            }
        }

    }

    /**
     * Expects
     * {"response":{"message":...,"weights":[[{"Weight":{"weight":...,"date":...}},...],...]}}; the
     * nested arrays are flattened in order into chartArrayList and copied in reverse into
     * revChartArrayList, then a new adapter is installed. A "failed" message leaves the lists and
     * adapter as they were, null input does nothing, and a JSONException is only printed.
     */
    private void handleResponse(String result) {

        try {
            if (result != null) {
                /**
                 * Extract response
                 */
                JSONObject response = new JSONObject(result).getJSONObject("response");
                String statusMsg = response.getString("message");
                if (!statusMsg.equals("failed")) {

                    JSONArray jArray = response
                            .getJSONArray("weights");

                    JSONObject tempObj = null;
                    chartArrayList.clear();
                    revChartArrayList.clear();
                    for (int i = 0; i < jArray.length(); i++) {

                        // Each outer element is itself an array; it is re-parsed from its text
                        // form to obtain a JSONArray.
                        JSONArray fb = new JSONArray(jArray.get(i).toString());
                        for (int i1 = 0; i1 < fb.length(); i1++) {
                            tempObj = fb.getJSONObject(i1).getJSONObject("Weight");
                            Graph_Bean graph_bean = new Graph_Bean();
                            graph_bean.setWeight(tempObj
                                    .getString("weight"));

                            graph_bean.setMonth(tempObj
                                    .getString("date"));
                            chartArrayList.add(graph_bean);
                        }

                    }

                    // Walks from the last index down, so entries [A, B, C] become [C, B, A]; i-1
                    // keeps the index in range while i runs from size down to 1.
                    for(int i =chartArrayList.size();i>0;i--)
                    {
                        Graph_Bean graph_bean = new Graph_Bean();
                        graph_bean.setWeight(chartArrayList.get(i-1).getWeight());
                        graph_bean.setMonth(chartArrayList.get(i-1).getMonth());
                        revChartArrayList.add(graph_bean);
                    }
                    // A fresh adapter with its click listener is set on every parse, replacing any
                    // adapter set earlier.
                    chartAdapter = new ChartAdapter();
                    chartAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent weightIntent = new Intent(ChartPage.this, WeightEditActivity.class);
                            // position is an adapter position, so it indexes revChartArrayList,
                            // not chartArrayList.
                            weightIntent.putExtra("Weight", revChartArrayList.get(position).getWeight());
                            weightIntent.putExtra("Date", revChartArrayList.get(position).getMonth());
                            startActivityForResult(weightIntent, 2);
                        }
                    });
                    chartListView.setAdapter(chartAdapter);
                    if (revChartArrayList.size() > 1) {
                        imgViewEdit.setVisibility(View.VISIBLE);
                    } else {
                        imgViewEdit.setVisibility(View.GONE);
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True for null or empty text, which is what a thrown or empty delete call leaves, and for a
     * "message" of exactly "failed".
     */
    private boolean isFailedResponse(String result) {
        if (result == null || result.isEmpty()) {
            return true;
        }
        try {
            return new JSONObject(result).getJSONObject("response").getString("message").equals("failed");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Turns yyyy-MM-dd text into abbreviated month, two-digit day, year and weekday in
     * parentheses, using the device's default locale; returns null when the text does not parse.
     */
    private String changeDateFormat(String currentDateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(currentDateFormat);
            simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy (EEE)");
            return simpleDateFormat.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.MyViewHolder> {
        private OnItemClickListener mItemClickListener;

        public ChartAdapter() {
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_list_item, parent, false);
            return new MyViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Both edit mode and more than one row are required, so the last remaining row never
            // shows a delete icon.
            if (isWeightEdit && getItemCount() > 1) {
                holder.imgViewDelete.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewDelete.setVisibility(View.GONE);
            }

            // The position is stored on the view at bind time; removeItem's range notification
            // rebinds the shifted rows so their tags match their new indexes.
            holder.imgViewDelete.setTag(position);
            holder.imgViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    // The row's date string, filled from the server's "date" field, identifies the
                    // entry to delete.
                    YourAsyncTaskDeleteWeight task = new YourAsyncTaskDeleteWeight(revChartArrayList.get(index).getMonth(),index);
                    task.execute();
                }
            });
            holder.weightItemLayout.setTag(position);
            holder.weightItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemClickListener != null) {
                        mItemClickListener.onItemClick((Integer)view.getTag());
                    }
                }
            });

            // The weight text is shown as received with a " lbs" suffix; no number parsing is
            // done.
            holder.weightTextView.setText(revChartArrayList.get(position).getWeight() + " lbs");
            holder.dateTextView.setText(changeDateFormat(revChartArrayList.get(position).getMonth()));


        }

        @Override
        public int getItemCount() {
            return revChartArrayList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView weightTextView;
            TextView dateTextView;

            ImageView imgViewDelete;
            RelativeLayout weightItemLayout;

            MyViewHolder(View itemView) {
                super(itemView);
                this.weightTextView = (TextView) itemView.findViewById(R.id.textView_weight);
                this.dateTextView = (TextView) itemView.findViewById(R.id.textView_date);
                this.imgViewDelete = (ImageView) itemView.findViewById(R.id.imgViewDelete);
                this.weightItemLayout = (RelativeLayout) itemView.findViewById(R.id.weightItemLayout);
            }
        }

        public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
            this.mItemClickListener=mItemClickListener;
        }

        /**
         * The backing list is changed first because notifyItemRemoved expects the data to reflect
         * the removal already. Notifying from position up to the new size rebinds the shifted rows
         * so their stored tags follow; when one row is left, a full rebind hides its delete icon,
         * since onBindViewHolder needs more than one row.
         */
        void removeItem(int position) {
            revChartArrayList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, revChartArrayList.size());
            if(revChartArrayList.size()==1) {
                notifyDataSetChanged();
            }
        }


    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Calligraphy wraps the base context so views inflated here get its font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
