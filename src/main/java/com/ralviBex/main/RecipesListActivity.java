/*
 * Shows the recipe names for the category whose id arrives in the launching intent, and opens
 * RecipesDetailActivity for a tapped row. When the device is online, onCreate starts an AsyncTask
 * that fetches the recipe JSON off the main thread and also parses it into NT_FoodBean food-value
 * objects. onPostExecute then dismisses the spinner, and handleResponse splits each recipe into a
 * String array that backs the adapter. One row index ties together the adapter position,
 * mResponseDataArray and foodListArray, so the click handler reads all three by the same position.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.webService.AldaLorParser;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.ParseInterface;
import com.ralviBex.webService.PostMethodInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RecipesListActivity extends BaseActivity {

    /**
     * Each entry holds id, name, recipe, picture and nutrition_status in that order. Index 1 is
     * the row title, and indices 1 to 4 go to the detail screen. Entries are only ever appended in
     * the shown code.
     */
    private ArrayList<String[]> mResponseDataArray = new ArrayList<>();

    private ListView listViewData;
    /**
     * Raw JSON text from the background fetch. It is written on the worker thread and read in
     * onPostExecute on the UI thread.
     */
    private String mRecipeResponse;
    private String category_id;
    private RecipesAdapter mRecipesAdapter;
    /**
     * Parsed food beans, matched to recipe rows by position. Each fetch replaces the whole list.
     */
    private ArrayList<NT_FoodBean> foodListArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null and must carry the category id under "id". That id becomes
        // the second argument of the recipes request.
        category_id =  bundle.getString("id");

        LinearLayout layout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        LinearLayout viewLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);

        // The list layout is added under the baseLinearLayout container, so the title and list are
        // looked up through that container.
        layout.addView(viewLayout);
        TextView txtViewtitle = (TextView) layout.findViewById(R.id.txtViewTitle);
        listViewData = (ListView) layout.findViewById(R.id.bari_list_listView);
        txtViewtitle.setText(AppConstants.CURRENT_TITLE);
        // The position indexes mResponseDataArray directly, which works because the adapter's rows
        // are that list in order. For example, tapping the third row sends entry 2's name, recipe,
        // picture and nutrition_status.
        listViewData.setOnItemClickListener((adapterView, view, position, id) -> {
            Intent intent = new Intent(RecipesListActivity.this, RecipesDetailActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("name", mResponseDataArray.get(position)[1]);
            bundle1.putString("recipe", mResponseDataArray.get(position)[2]);
            bundle1.putString("picture", mResponseDataArray.get(position)[3]);
            bundle1.putString("nutrition_status", mResponseDataArray.get(position)[4]);
            // foodListArray is shorter when a recipe's food values failed to parse.
            bundle1.putSerializable("foodList", position < foodListArray.size() ? foodListArray.get(position) : null);
            intent.putExtras(bundle1);
            startActivity(intent);
        });

        // When offline, no task runs, so the list stays empty and only the dialog appears.
        if (AppUtility.isConnectivityAvailable(RecipesListActivity.this))
            new ReceipsAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);  // will call parser..
        else
            AppUtility.showDoalogPopUp(RecipesListActivity.this, "The application requires working internet connection.");

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated in this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Reads response.recipes, converts each item to the five-string row format and appends it. It
     * then attaches a new adapter on the first call, or notifies the existing one afterwards. Any
     * JSON error, including a missing key in one item, stops the loop and is only logged, so rows
     * appended before that item stay in the list.
     */
    private void handleResponse(String response) {
        try {

            // The array is turned back into text and reparsed on the next line, so jsonArray holds
            // the same items as the recipes array.
            String response_code =  new JSONObject(response)
                    .getJSONObject("response").getJSONArray("recipes").toString();
            JSONArray jsonArray = new JSONArray(response_code);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String[] dataArray = new String[]{object.getString("id"), object.getString("name"), object.getString("recipe"),
                        (object.getString("picture")), object.getString("nutrition_status")};

                mResponseDataArray.add(dataArray);

            }

            if (mRecipesAdapter == null) {
                mRecipesAdapter = new RecipesAdapter(RecipesListActivity.this);
                listViewData.setAdapter(mRecipesAdapter);
            } else {
                mRecipesAdapter.notifyDataSetChanged();

            } }

        catch (Exception e) {
            Log.e("", e.toString());
        }
    }

    /**
     * Accepts a null dialog, which happens when onPreExecute did not show one. It also swallows an
     * IllegalArgumentException that dismiss may throw.
     */
    private void dismissProgressDialog(ProgressDialog mProgressDialog) {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    private class ReceipsAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // The spinner appears only on the first load; once an adapter exists, later runs
            // refresh without it.
            if (mRecipesAdapter == null) {
                mProgressDialog = ProgressDialog.show(RecipesListActivity.this,
                        "", "Loading...", true);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Any failure leaves mRecipeResponse null, so onPostExecute can hand a null to
            // handleResponse.
            try {
                PostMethodInterface mPostMethodInterface = new CommonPostMethodBarriapp();
                // A blocking network call on the worker thread, using a fixed first argument and
                // the category id from the intent.
                mRecipeResponse = mPostMethodInterface.receips("56", RecipesListActivity.this.category_id);
                ParseInterface mAldaLorParser = new AldaLorParser();
                foodListArray = new ArrayList<>();
                // If parsing throws, foodListArray keeps the empty list created above. Every click
                // then passes a null foodList, because position < 0 is false.
                foodListArray = mAldaLorParser.getReceipsModelParse(mRecipeResponse);
            } catch (Exception e) {
                mRecipeResponse = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed before parsing, so the spinner closes even when
            // handleResponse fails.
            dismissProgressDialog(mProgressDialog);
            handleResponse(mRecipeResponse);

        }
    }

    /**
     * Reads the outer activity's mResponseDataArray directly, so getCount always reflects that
     * list's current size.
     */
    private class RecipesAdapter extends BaseAdapter {
        private Context ctx;

        RecipesAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            return mResponseDataArray.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the row data; the click handler does its own
            // lookup.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and does not reuse the view argument. The arrow is
            // hidden and only the name is shown.
            final String prod = mResponseDataArray.get(index)[1];

            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.bari_row, viewGroup, false);

            TextView titleTextView = (TextView) rowView.findViewById(R.id.bari_row_text);
            ImageView imgViewArrow = (ImageView) rowView.findViewById(R.id.imgViewArrow);

            titleTextView.setText(prod);
            imgViewArrow.setVisibility(View.GONE);

            titleTextView.setTextSize(16);
            titleTextView.setAllCaps(false);
            // The typeface is loaded from assets on each row bind.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
            titleTextView.setTypeface(font);
            return rowView;
        }
    }

}
