/*
 * Lists foods for the current meal and hands a tapped one to the detail screen. The recent and
 * frequent tabs load item ids from the local database and resolve each one to a food. Favourites
 * load directly, while text and UPC searches run a server call in FoodSearchAsyncTask and parse
 * the JSON reply. Every list goes through showFoods into mFoodList, which backs FoodListAdapter.
 * selectionType records which list is shown, so long taps and reloads act on it. A tap copies
 * mFoodList into the static mVec_Food with the tapped index and asks the host, through
 * SlideMenuDelegate, to switch modules.
 */
package com.jalvorio.solution.activity.modules;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.ralviBex.main.BarcodeScannerActivity;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.webService.CommonPostMethodBarriapp;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Add Food" screen for the meal in NT_Constants.ADD_ENTRY_MODULE_TITLE. Foods come from the
 * search history (recent, frequent), the favourites, a text search or a scanned UPC. A tapped
 * food is handed to AddFoodDetailModule.
 */
public class FoodSearchModule extends Fragment {

	/**
	 * The list a food was tapped in. AddFoodDetailModule reads the food at
	 * sFood_Search_CurrentIndex; MyCreateFoodModule2 puts a new food at index 0.
	 */
	public static Vector<NT_FoodBean> mVec_Food = new Vector<NT_FoodBean>();
	/**
	 * Set together with mVec_Food in showFoodDetail, so the index always points into the list that
	 * was copied at the same time.
	 */
	public static int sFood_Search_CurrentIndex = 0;

	/**
	 * Item limits passed to the server calls: up to 50 hits for a text search and 5 for a UPC
	 * lookup.
	 */
	private static final int MAX_SEARCH_ITEMS = 50, MAX_UPC_ITEMS = 5;
	/**
	 * NutritionTrackerHome does not check the request code; any result with "scanResult" comes
	 * back through invokeUPCScan.
	 */
	private static final int REQUEST_UPC_SCAN = 7001;
	/**
	 * FS_SEARCH has no tab of its own, so a search result clears the selection on all three tabs.
	 */
	private final int FS_RECENT = 1, FS_FREQUENT = 2, FS_FAVORITE = 3, FS_SEARCH = 4;

	/**
	 * Assigned in onActivityCreated, after initializeGUI has run in onCreateView; only the click
	 * handlers use it, and they fire later.
	 */
	private SlideMenuDelegate mSlideMenuDelegate;
	private DatabaseHandler mDataHandler;

	/**
	 * showFoods replaces this reference instead of filling the list, so a list handed out earlier
	 * stays unchanged; adapter positions index the current one.
	 */
	private ArrayList<NT_FoodBean> mFoodList = new ArrayList<NT_FoodBean>();
	private FoodListAdapter mFoodListAdapter;
	private EditText edtViewSearch;
	private TextView btnViewRecent, btnViewFrequent, btnViewFavorite, txtViewEmpty;
	/**
	 * Decides whether a long tap may remove a row and which list confirmRemoveFromHistory reloads.
	 */
	private int selectionType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nut_food_search, container, false);
		initializeGUI(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement SlideMenuDelegate, or this cast throws.
		mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
	}

	private void initializeGUI(View view) {
		FlurryAgent.logEvent("Food Search Information");

		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		TextView txtViewMeal = (TextView) view.findViewById(R.id.nut_food_search_mealTxt);
		edtViewSearch = (EditText) view.findViewById(R.id.nut_food_search_editText);
		TextView btnViewSearch = (TextView) view.findViewById(R.id.nut_food_search_btn);
		Button btnScan = (Button) view.findViewById(R.id.nut_food_search_scanBtn);
		Button btnCreateFood = (Button) view.findViewById(R.id.nut_food_search_createBtn);
		btnViewRecent = (TextView) view.findViewById(R.id.nut_food_search_recentBtn);
		btnViewFrequent = (TextView) view.findViewById(R.id.nut_food_search_frequentBtn);
		btnViewFavorite = (TextView) view.findViewById(R.id.nut_food_search_favoriteBtn);
		txtViewEmpty = (TextView) view.findViewById(R.id.nut_food_search_emptyTxt);
		ListView listViewFood = (ListView) view.findViewById(R.id.nut_food_search_listView);

		txtViewMeal.setText("Add to " + NT_Constants.ADD_ENTRY_MODULE_TITLE);

		mFoodListAdapter = new FoodListAdapter();
		listViewFood.setAdapter(mFoodListAdapter);

		listViewFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				showFoodDetail(position);
			}
		});

		// Only the search history can be edited: a long tap removes the food from it.
		listViewFood.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				// For favourites and search results the method returns false, so the long tap is
				// not consumed and the normal click handling still applies.
				if (selectionType == FS_RECENT || selectionType == FS_FREQUENT) {
					confirmRemoveFromHistory(mFoodList.get(position));
					return true;
				}
				return false;
			}
		});

		btnViewRecent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFoodRecords(FS_RECENT);
			}
		});
		btnViewFrequent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFoodRecords(FS_FREQUENT);
			}
		});
		btnViewFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFoodRecords(FS_FAVORITE);
			}
		});

		btnViewSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchFood();
			}
		});
		edtViewSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; other actions return false so the
				// editor's default behaviour runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchFood();
					return true;
				}
				return false;
			}
		});

		// The scanner is started by the activity, so its result reaches
		// NutritionTrackerHome.onActivityResult, which hands the code to invokeUPCScan.
		btnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
				getActivity().startActivityForResult(intent, REQUEST_UPC_SCAN);
			}
		});

		// The new food is put at index 0 by MyCreateFoodModule2, so the list is emptied first.
		btnCreateFood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mVec_Food.removeAllElements();
				mSlideMenuDelegate.moveToFragment("MY_CREATE_FOOD_MODULE", false);
			}
		});

		// Recent is the first list shown; like every tab, it is read from the database on the main
		// thread.
		getFoodRecords(FS_RECENT);
	}

	/**
	 * Looks the scanned code up on the server. A single match opens its detail at once.
	 */
	public void invokeUPCScan(String upc) {
		// getActivity() is null while the fragment is detached, and the dialog and the task below
		// both need it.
		if (TextUtils.isEmpty(upc) || getActivity() == null)
			return;
		// Stored before the connectivity check, so the scanned code is kept even when the lookup
		// cannot run.
		NT_Constants.SCANNED_RESULT = upc;
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			new FoodSearchAsyncTask(upc, true).execute();
		} else {
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
		}
	}

	private void searchFood() {
		hideKeyboard();
		String searchStr = edtViewSearch.getText().toString().trim();
		// The text is trimmed first, so a query of only spaces counts as empty and shows the
		// warning instead of searching.
		if (searchStr.equalsIgnoreCase("")) {
			NutUtility.showDoalogPopUp(getActivity(), NT_Constants.WARN_EMPTY_VALUES);
		} else if (AppUtility.isConnectivityAvailable(getActivity())) {
			new FoodSearchAsyncTask(searchStr, false).execute();
		} else {
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
		}
	}

	/**
	 * Recent and frequent hold item ids only; each becomes the food last logged with that id, or
	 * the user's own food of that id. Ids with neither are left out.
	 */
	private void getFoodRecords(int selType) {
		// Set before loading so a later removal reloads the same tab.
		selectionType = selType;
		ArrayList<NT_FoodBean> foods = new ArrayList<NT_FoodBean>();

		if (selType == FS_FAVORITE) {
			foods.addAll(mDataHandler.getFavoriteMealByDifrItemID());
		} else {
			// Foods keep the order of the ids. For example, ids "12" and "34", where 12 only
			// exists as the user's own food and 34 matches nothing, give a one-item list.
			ArrayList<String> itemIds = selType == FS_FREQUENT ? mDataHandler.getFrequent() : mDataHandler.getRecent();
			for (String itemId : itemIds) {
				NT_FoodBean foodObj = mDataHandler.getMealObjID(itemId);
				if (foodObj == null)
					foodObj = mDataHandler.getMyMealObjID(itemId);
				if (foodObj != null)
					foods.add(foodObj);
			}
		}

		// Exactly one tab is selected and bold; the others are reset.
		setTabSelected(btnViewRecent, selType == FS_RECENT);
		setTabSelected(btnViewFrequent, selType == FS_FREQUENT);
		setTabSelected(btnViewFavorite, selType == FS_FAVORITE);
		showFoods(foods, "No foods here yet. Search for a food to add it.");
	}

	private void setTabSelected(TextView tab, boolean selected) {
		tab.setSelected(selected);
		tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
	}

	private void showFoods(ArrayList<NT_FoodBean> foods, String emptyMsg) {
		mFoodList = foods;
		mFoodListAdapter.notifyDataSetChanged();
		// An empty list hides no rows but shows emptyMsg in place of them.
		if (mFoodList.size() > 0) {
			txtViewEmpty.setVisibility(View.GONE);
		} else {
			txtViewEmpty.setText(emptyMsg);
			txtViewEmpty.setVisibility(View.VISIBLE);
		}
	}

	private void showFoodDetail(int position) {
		// The vector is a separate copy, so switching tabs after a tap, which replaces mFoodList,
		// does not change what the detail screen reads.
		mVec_Food.removeAllElements();
		mVec_Food.addAll(mFoodList);
		sFood_Search_CurrentIndex = position;
		mSlideMenuDelegate.moveToFragment("Add_Food_Detail_Module", false);
	}

	private void confirmRemoveFromHistory(final NT_FoodBean foodObj) {
		new AlertDialog.Builder(getActivity())
				.setMessage("Remove " + foodObj.getItem_name() + " from this list?")
				.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row is removed by item id from the history, and the current tab is
						// reloaded so it disappears from the list.
						mDataHandler.deleteRecentFrequent(foodObj.getItem_id());
						getFoodRecords(selectionType);
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}

	/**
	 * Runs the text or UPC search on a background thread and lists the foods found.
	 */
	private class FoodSearchAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		/**
		 * Starts empty, so if the server call returns nothing usable, parsing fails and an empty
		 * list with the not-found message is shown.
		 */
		private String mResponseStr = "";
		private String mSearchStr;
		private boolean isUPC;

		FoodSearchAsyncTask(String searchStr, boolean isUPC) {
			mSearchStr = searchStr;
			this.isUPC = isUPC;
		}

		@Override
		protected void onPreExecute() {
			// An indeterminate dialog that blocks the screen until onPostExecute dismisses it.
			mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			CommonPostMethodBarriapp obj = new CommonPostMethodBarriapp();
			if (isUPC)
				mResponseStr = obj.nut_UPCFoodSearch(mSearchStr, MAX_UPC_ITEMS);
			else
				mResponseStr = obj.nut_FoodSearch(mSearchStr, MAX_SEARCH_ITEMS);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.d("Response Str", "" + mResponseStr);
			// Dismissed before the attachment check, so the dialog never stays up after the
			// fragment is gone.
			mProgressDialog.dismiss();
			// Once the fragment is detached or its view destroyed, the result is dropped, because
			// the views below would be missing.
			if (!isAdded() || getView() == null) return;

			ArrayList<NT_FoodBean> foods = getFoodSearchParse(mResponseStr);
			selectionType = FS_SEARCH;
			setTabSelected(btnViewRecent, false);
			setTabSelected(btnViewFrequent, false);
			setTabSelected(btnViewFavorite, false);
			showFoods(foods, NT_Constants.MSG_DATA_NOT_FOUND);
			// A UPC lookup with exactly one hit opens it at once; with zero or several hits, the
			// list stays on screen.
			if (isUPC && foods.size() == 1) {
				showFoodDetail(0);
			}
		}
	}

	/**
	 * Reply: {"response":{"hits":[{item_id, item_name, brand_*, nf_*}]}}. A found food is new to
	 * the diary: no server id, one serving, date and meal set when it is logged.
	 */
	private ArrayList<NT_FoodBean> getFoodSearchParse(String response) {
		ArrayList<NT_FoodBean> foods = new ArrayList<NT_FoodBean>();
		try {
			// A reply without "response" or "hits" throws here and ends up as an empty list. A hit
			// missing item_id or item_name stops the loop, but the foods parsed before it are
			// kept.
			JSONArray hits = new JSONObject(response).getJSONObject("response").getJSONArray("hits");
			for (int i = 0; i < hits.length(); i++) {
				JSONObject jobj = hits.getJSONObject(i);
				// optString returns "" for a missing nutrient, so absent values are shown as empty
				// rather than failing the hit.
				foods.add(new NT_FoodBean("", jobj.getString("item_id"), jobj.getString("item_name"),
						jobj.optString("brand_id"), jobj.optString("brand_name"), jobj.optString("nf_calories"),
						jobj.optString("nf_total_fat"), jobj.optString("nf_saturated_fat"),
						jobj.optString("nf_trans_fatty_acid"), jobj.optString("nf_polyunsaturated_fat"),
						jobj.optString("nf_monounsaturated_fat"), jobj.optString("nf_cholesterol"),
						jobj.optString("nf_sodium"), jobj.optString("nf_total_carbohydrate"),
						jobj.optString("nf_sugars"), jobj.optString("nf_protein"),
						jobj.optString("nf_serving_size_qty"), jobj.optString("nf_serving_size_unit"), "",
						jobj.optString("nf_remote_db_key"), jobj.optString("nf_remote_db_id"),
						"", "", "", "", "1", jobj.optString("nf_dietary_fiber")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return foods;
	}

	private void hideKeyboard() {
		// Hides the keyboard using the search field's window token, so it also closes before an
		// empty query warning.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtViewSearch.getWindowToken(), 0);
	}

	private class FoodListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mFoodList.size();
		}

		@Override
		public Object getItem(int position) {
			return mFoodList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id; the click handlers use positions only.
			return position;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse their holder, so views are looked up only when a row is first
			// inflated.
			if (rowView == null) {
				holder = new ViewHolder();
				rowView = LayoutInflater.from(getActivity()).inflate(R.layout.nut_food_search_row, parent, false);
				holder.row_text_1 = (TextView) rowView.findViewById(R.id.nut_food_search_row_text1);
				holder.row_text_2 = (TextView) rowView.findViewById(R.id.nut_food_search_row_text2);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			// Second line: brand, serving and calories, e.g. "Acme, 1 cup, 120 Cal".
			NT_FoodBean objRecord = mFoodList.get(position);
			holder.row_text_1.setText(objRecord.getItem_name());
			StringBuilder details = new StringBuilder();
			// Without a brand, the line starts at the serving, e.g. "1 cup, 120 Cal".
			if (!TextUtils.isEmpty(objRecord.getBrand_name()))
				details.append(objRecord.getBrand_name()).append(", ");
			details.append(objRecord.getNf_serving_size_qty()).append(" ")
					.append(objRecord.getNf_serving_size_unit()).append(", ")
					.append(objRecord.getNf_calories()).append(" Cal");
			holder.row_text_2.setText(details.toString());
			return rowView;
		}

		class ViewHolder {
			TextView row_text_1;
			TextView row_text_2;
		}
	}
}
