/*
 * Shows one day's nutrition, water, exercise and strength totals as a nine-row list and lets the
 * user step between days or open other modules. The day is an offset counter from today that is
 * turned into a header text and a query date by AppUtility.getCurrentDate. Each change of that
 * counter re-reads every total from the DatabaseHandler into nutConsumed, then refreshes the
 * adapter, which pairs it row by row with the labels in summaryArray. The starting offset and the
 * graph selection pass through static fields in NT_Constants, and navigation goes through the
 * hosting activity as a SlideMenuDelegate.
 */
package com.jalvorio.solution.activity.modules;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.ralviBex.main.R;
import com.ralviBex.objModel.Exercise_LogBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.objModel.Strength_LogBean;
import com.ralviBex.util.AppUtility;

import java.util.ArrayList;

public class SummaryModule extends Fragment {

	private SummaryAdapter summaryAdapter;
	private TextView txtViewHeader;
	private ListView listViewSummary;
	/**
	 * Row labels; their order must match the value order built in initializeFieldsValue and the
	 * click positions in the list listener.
	 */
	private String[] summaryArray;
	/**
	 * Display values for the shown day, rebuilt on every date change and read by
	 * SummaryAdapter.getView by position.
	 */
	private String[] nutConsumed;
	private DatabaseHandler mDataHandler;
	/**
	 * Query date for the database, taken from index 1 of the array AppUtility.getCurrentDate
	 * returns, while index 0 goes to the header.
	 */
	private String mCurrentDate = "";

	/**
	 * Day offset from today; the arrow handlers keep it between -59 and 1 inclusive.
	 */
	private int currentDateCounter = 0;

	private SlideMenuDelegate mSlideMenuDelegate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_summary, container, false);
		initializeGUI(rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The hosting activity must implement SlideMenuDelegate or this cast throws; the click
		// handlers rely on this field, which is set only after onCreateView has finished.
		mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
	}

	private void initializeGUI(View rootView) {

		// Starts from the offset saved by addToDiary, so coming back from the diary shows the same
		// day again.
		currentDateCounter = NT_Constants.S_F_F_currentDateCounter_old;

		String[] dateArray = AppUtility.getCurrentDate(currentDateCounter);
		mCurrentDate = dateArray[1];

		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		Button btnAddDiary = (Button) rootView.findViewById(R.id.nut_track_addDiaryBtn);
		ImageView imgBtnLeft = (ImageView) rootView.findViewById(R.id.nut_track_leftBtn);
		ImageView imgBtnRight = (ImageView) rootView.findViewById(R.id.nut_track_rightBtn);
		Button btnTrends = (Button) rootView.findViewById(R.id.nut_summary_trendsBtn);
		txtViewHeader = (TextView) rootView.findViewById(R.id.nut_track_headerTxt);
		listViewSummary = (ListView) rootView.findViewById(R.id.listViewSummary);

		summaryArray = new String[] { "CALORIES", "PROTEIN (g)", "CARBS (g)", "SUGAR (g)", "FIBER (g)", "FAT (g)",
				"WATER (oz)", "EXERCISE", "STRENGTH" };

		listViewSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// Positions follow summaryArray; position 8 (STRENGTH) falls to default and opens
				// nothing.
				switch (position) {
				case 0:

					moveToGraphModule("Cal_Consumed");

					break;

				case 1:

					moveToGraphModule("Pro_Consumed");

					break;

				case 2:

					moveToGraphModule("Carb_Consumed");

					break;

				case 3:

					moveToGraphModule("Suger_Consumed");

					break;

				case 4:

					moveToGraphModule("Fiber_Consumed");

					break;

				case 5:

					moveToGraphModule("Fat_Consumed");

					break;

				case 6:

					moveToGraphModule("Water_Consumed");

					break;

				case 7:

					moveToGraphModule("Exercise_Burned");

					break;

				default:
					break;
				}
			}

		});

		btnAddDiary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addToDiary();
			}
		});

		imgBtnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Steps first and undoes the step if it leaves the range; for example from -59 the
				// counter becomes -60, fails the check and is restored to -59, so nothing reloads.
				currentDateCounter--;

				// only days within the allowed range can be shown
				if (currentDateCounter > -60 && currentDateCounter < 2) {

					String[] dateArray = AppUtility.getCurrentDate(currentDateCounter);
					updateHeader(dateArray[0]);
					mCurrentDate = dateArray[1];

					initializeFieldsValue();

				} else {
					currentDateCounter++;
				}

			}
		});

		imgBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				currentDateCounter++;

				if (currentDateCounter > -60 && currentDateCounter < 2) {

					String[] dateArray = AppUtility.getCurrentDate(currentDateCounter);
					updateHeader(dateArray[0]);

					mCurrentDate = dateArray[1];

					initializeFieldsValue();

				} else {
					currentDateCounter--;
				}

			}
		});

		btnTrends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				goToTrends();

			}
		});

		updateHeader(dateArray[0]);
		// Loads the first set of totals, which also creates and attaches the adapter.
		initializeFieldsValue();

	}

	protected void moveToGraphModule(String mGraphType) {
		// Both static fields are set before the fragment switch so the values are already in place
		// when navigation begins.
		NT_Constants.Graph_Current_Type = mGraphType;
		NT_Constants.Graph_Current_Data_Counter = currentDateCounter;

		mSlideMenuDelegate.moveToFragment("Graph_MODULE", false);
	}

	private void initializeFieldsValue() {

		float nut_total_cal = 0;
		float nut_total_protein = 0;
		float nut_total_carbs = 0;
		float nut_total_sugar = 0;
		float nut_total_fat = 0;
		float nut_total_fiber = 0;
		// Each nutrient is read in its own try so one failing query leaves only that total at 0
		// while the others still load.
		try {
			nut_total_cal = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_calories");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			nut_total_protein = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_protein");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			nut_total_carbs = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_total_carbohydrate");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			nut_total_sugar = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_sugars");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			nut_total_fat = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_total_fat");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			nut_total_fiber = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_dietary_fiber");
		} catch (Exception e) {
			e.printStackTrace();
		}

		int water = getWaterOz();

		ArrayList<Exercise_LogBean> exerciseArrayList = mDataHandler.getAllExerciseLog(mCurrentDate);

		ArrayList<Strength_LogBean> strengthArrayList = mDataHandler.getAllStrengthLog(mCurrentDate);

		// Order must match summaryArray: fiber comes before fat here, so the values are not in the
		// order they were queried.
		nutConsumed = new String[] { "" + Math.round(nut_total_cal), // cals
				"" + Math.round(nut_total_protein), // protein
				"" + Math.round(nut_total_carbs), // carbs
				"" + Math.round(nut_total_sugar), // sugar
				"" + Math.round(nut_total_fiber), // fiber
				"" + Math.round(nut_total_fat), // fat
				"" + water, // water
				getExerciseCal(exerciseArrayList),
				"" + strengthArrayList.size() };

		// The adapter is created once and reads the fields directly, so later calls only need to
		// notify it after nutConsumed is replaced.
		if (summaryAdapter == null) {

			summaryAdapter = new SummaryAdapter(getActivity());
			listViewSummary.setAdapter(summaryAdapter);

		} else {

			summaryAdapter.notifyDataSetChanged();

		}

	}

	/**
	 * Sums the calories-burned text of every log entry and rounds the total; entries that fail to
	 * parse are skipped, so "120.4" and "80.3" give 200.7 and return "201", and an empty list
	 * returns "0".
	 */
	static String getExerciseCal(ArrayList<Exercise_LogBean> exerciseArrayList) {

		float tot_cal = 0;
		for (int i = 0; i < exerciseArrayList.size(); i++) {

			Exercise_LogBean exeLogObj = exerciseArrayList.get(i);

			try {

				tot_cal = tot_cal + Float.parseFloat(exeLogObj.getKEY_CALORIES_BURNED());

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return "" + Math.round(tot_cal);
	}

	/**
	 * Adapter over the fragment's own arrays: the row count comes from summaryArray and each value
	 * comes from nutConsumed at the same position.
	 */
	private class SummaryAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		SummaryAdapter(Context c) {

			inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return summaryArray.length;
		}

		@Override
		public Object getItem(int position) {
			return "";
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated only when no recycled view is passed in; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.row_summary, parent, false);

				holder = new ViewHolder();

				holder.txtViewNutrition = (TextView) convertView.findViewById(R.id.txtViewNutrition);
				holder.txtViewConsumed = (TextView) convertView.findViewById(R.id.txtViewConsumed);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			holder.txtViewNutrition.setText(summaryArray[position]);

			// If the position has no value, the value text is not set, and a recycled row keeps
			// the text it showed before.
			if (position < nutConsumed.length) {
				holder.txtViewConsumed.setText(nutConsumed[position]);
			}

			return convertView;

		}

		private class ViewHolder {

			private TextView txtViewNutrition;
			private TextView txtViewConsumed;

		}

	}

	protected void addToDiary() {

		// Saves the current offset for initializeGUI to read when this module is built again.
		NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter;

		mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);

	}

	protected void goToTrends() {

		mSlideMenuDelegate.moveToFragment("TRENDS_MODULE", false);

	}

	private void updateHeader(String dateText) {

		txtViewHeader.setText(dateText);

	}

	/**
	 * Returns the stored water total for mCurrentDate as whole ounces; a missing record, an empty
	 * total, or any failure while reading or parsing gives 0.
	 */
	private int getWaterOz() {

		int water = 0;
		NewWaterBean waterObj = null;
		try {

			waterObj = mDataHandler.getCNewWaterObj(mCurrentDate);

			if (waterObj != null) {

				String val = waterObj.getKEY_total();

				if (val.equalsIgnoreCase("")) {

					water = 0;

				} else {

					water = Integer.parseInt(val);

				}

			} else {

				water = 0;

			}

		} catch (Exception e) {

			Log.e("", e.toString());

			water = 0;

		}

		return water;
	}

}
