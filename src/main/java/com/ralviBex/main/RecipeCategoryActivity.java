/*
 * Lists recipe categories, each held as an id and name pair. Cached categories are shown first.
 * When online, a background task fetches the categories, parses them and checks that every element
 * parsed. A complete response is cached and replaces the list, while an incomplete one is used
 * only when no list exists yet. mResponseDataArray is shared by the adapter, the click listener
 * and the task, and tapping a row opens the recipes list for that category's id.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.webService.CommonPostMethodBarriapp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RecipeCategoryActivity extends BaseActivity {

	private RecipesAdapter mAdapter;
	/**
	 * Each entry is {id, name}; the adapter and click listener read this field directly, so
	 * reassigning it changes what they use.
	 */
	private ArrayList<String[]> mResponseDataArray;
	private ListView listViewData;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout mBaseLl = findViewById(R.id.baseLinearLayout);
		LinearLayout mRecipeLl = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		mBaseLl.addView(mRecipeLl);
		TextView mTitle = mBaseLl.findViewById(R.id.txtViewTitle);
		listViewData = (ListView) mBaseLl.findViewById(R.id.bari_list_listView);

		mTitle.setText(AppConstants.CURRENT_TITLE);
				
		// The cached list may be null or empty, and an adapter is created here only when it has
		// rows.
		mResponseDataArray = CacheUtils.getRecipeData(this);
		if (mResponseDataArray != null && mResponseDataArray.size() > 0) {
			mAdapter = new RecipesAdapter(RecipeCategoryActivity.this);
			listViewData.setAdapter(mAdapter);
		}
		// When online the fetch always runs. Offline, the warning appears only when there are no
		// cached rows.
		if (AppUtility.isConnectivityAvailable(RecipeCategoryActivity.this)) {
			new RecipesAsyncTask().execute();
		} else if (mResponseDataArray == null || mResponseDataArray.size() == 0 ) {
			AppUtility.showDoalogPopUp(RecipeCategoryActivity.this, "The application requires working internet connection.");
		}


			
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Index 0 is the category id, passed on under the "id" key.
				String[] mResponseFB = mResponseDataArray.get(position);
				Intent mInt= new Intent(RecipeCategoryActivity.this,RecipesListActivity.class);
				Bundle mVar = new Bundle();
				mVar.putString("id",mResponseFB[0]);
				mInt.putExtras(mVar);
				startActivity(mInt);
				FlurryAgent.logEvent("Recipes Detail Information");
			}
		});
	}

	/**
	 * Returns {id, name} pairs. A JSONException stops parsing and returns the rows added so far;
	 * for example, a bad third element yields two rows.
	 */
	public static ArrayList<String[]> getRecipesModelParse(String result) {
		ArrayList<String[]> arrayList = new ArrayList<String[]>();

		try {
			JSONObject facebookResponseObject = new JSONObject(result);
			JSONObject responsejson = facebookResponseObject.getJSONObject("response");
			JSONArray imagejsonArray = responsejson.getJSONArray("categories");
			for (int i = 0; i < imagejsonArray.length(); i++) {

				String strarray[] = new String[] { imagejsonArray.getJSONObject(i).getString("id"),
						imagejsonArray.getJSONObject(i).getString("name") };

				arrayList.add(strarray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return arrayList;

	}

	private void dismissProgressDialog(ProgressDialog mProgressDialog) {
		try {
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the categories array length equals the parsed count. For example, five
	 * elements where the third lacks "name" parse to two rows, giving false. A null or unparseable
	 * response also gives false.
	 */
	private static boolean isCompleteResponse(String result, int count) {
		if (result == null) {
			return false;
		}
		try {
			return new JSONObject(result).getJSONObject("response").getJSONArray("categories").length() == count;
		} catch (JSONException e) {
			return false;
		}
	}

	private class RecipesAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;
		private String mRecipeResponse;
		private ArrayList<String[]> mParsedData;
		private boolean mIsComplete;

		@Override
		protected void onPreExecute() {
			// The spinner appears only when no cached list produced an adapter.
			if (mAdapter == null)
				mProgressDialog = ProgressDialog.show(RecipeCategoryActivity.this, "", "Loading...", true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			CommonPostMethodBarriapp comm = new CommonPostMethodBarriapp();
			mRecipeResponse = comm.receips_category("56");
			mParsedData = new ArrayList<String[]>();
			mParsedData = getRecipesModelParse(mRecipeResponse);
			// The completeness check runs here off the main thread, together with the parse.
			mIsComplete = isCompleteResponse(mRecipeResponse, mParsedData.size());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dismissProgressDialog(mProgressDialog);
			// Only a complete response is cached and replaces the shown list. A partial one is
			// used only when there was no list at all, so good cached rows are kept.
			if (mIsComplete) {
				CacheUtils.setRecipeData(RecipeCategoryActivity.this,mRecipeResponse);
				mResponseDataArray = mParsedData;
			} else if (mResponseDataArray == null) {
				mResponseDataArray = mParsedData;
			}
			// Creates the adapter when the cache had no rows; otherwise the existing adapter picks
			// up the reassigned list.
			if (mAdapter == null) {
				mAdapter = new RecipesAdapter(RecipeCategoryActivity.this);
				listViewData.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	private class RecipesAdapter extends BaseAdapter {

		private Context ctx;

		RecipesAdapter(Context context) {
			ctx = context;
		}

		@Override
		public int getCount() {
			// Reads the current field, so the count follows the latest reassignment.
			return mResponseDataArray.size();
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			String[] array = mResponseDataArray.get(pos);
			TextView textView = (TextView) rowView.findViewById(R.id.bari_row_text);
			// Only the name is shown; the id in index 0 is used by the click listener.
			textView.setText(array[1]);
			return rowView;
		}
	}

}
