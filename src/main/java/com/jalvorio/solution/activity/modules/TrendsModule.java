/*
 * Shows per-nutrient daily averages in a six-row list, each with a lifetime column and a
 * current-month column. All meal rows are loaded once when the view is created, and each of the
 * twelve averages is computed from them by a key string that selects one nutrient field. An
 * average is the sum of that field divided by the number of distinct days counted while scanning.
 * The adapter then reads the three parallel arrays by position, so their index order must match.
 */
package com.jalvorio.solution.activity.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NT_FoodBean;

import java.util.ArrayList;
import java.util.Calendar;

public class TrendsModule extends Fragment {

	/**
	 * Row labels; index order (calories, carbs, sugar, fiber, fat, protein) matches the order in
	 * which initializeRootView fills lifeTimeAvg and monthAvg.
	 */
	private String[] trendsArray = new String[] { "CALORIES", "CARBS (g)",
			"SUGAR (g)", "FIBER (g)", "FAT (g)", "PROTEIN(g)" };
	private String[] lifeTimeAvg = new String[6];
	private String[] monthAvg = new String[6];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.nut_trends, container, false);

		initializeRootView(rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void initializeRootView(View rootView) {

		DatabaseHandler dbHandler = DatabaseHandler
				.getDataBaseHandler(getActivity());
		// One list serves all twelve averages, so the values are computed only here and are not
		// refreshed while the view exists.
		ArrayList<NT_FoodBean> allMealObj = dbHandler.getTrendsMealObjList();

		lifeTimeAvg[0] = getLifeTimeAvgInfo(allMealObj, "totalMonthCalo");
		lifeTimeAvg[1] = getLifeTimeAvgInfo(allMealObj,
				"totalMonthCarbohydrate");
		lifeTimeAvg[2] = getLifeTimeAvgInfo(allMealObj, "totalMonthSugar");
		lifeTimeAvg[3] = getLifeTimeAvgInfo(allMealObj, "totalMonthFiber");
		lifeTimeAvg[4] = getLifeTimeAvgInfo(allMealObj, "totalMonthFat");
		lifeTimeAvg[5] = getLifeTimeAvgInfo(allMealObj, "totalMonthProtein");

		monthAvg[0] = getMonthAvgInfo(allMealObj, "totalMonthCalo");
		monthAvg[1] = getMonthAvgInfo(allMealObj, "totalMonthCarbohydrate");
		monthAvg[2] = getMonthAvgInfo(allMealObj, "totalMonthSugar");
		monthAvg[3] = getMonthAvgInfo(allMealObj, "totalMonthFiber");
		monthAvg[4] = getMonthAvgInfo(allMealObj, "totalMonthFat");
		monthAvg[5] = getMonthAvgInfo(allMealObj, "totalMonthProtein");

		ListView listViewTrends = (ListView) rootView
				.findViewById(R.id.listViewTrends);

		TrendsAdapter trendsAdapter = new TrendsAdapter(getActivity());
		listViewTrends.setAdapter(trendsAdapter);

	}

	/**
	 * Adds up the chosen field across all rows and divides by the day count; for example 3 rows on
	 * two dates with 500, 700 and 800 calories give 2000 / 2 = "1000". A row whose value fails to
	 * parse still counts its date.
	 */
	private String getLifeTimeAvgInfo(ArrayList<NT_FoodBean> allMealObj,
			String key) {

		float total = 0.0f;

		String currentDate = "";

		int dateCount = 0;

		for (int i = 0; i < allMealObj.size(); i++) {

			NT_FoodBean mealObj = allMealObj.get(i);

			// count each distinct day once
			if (!currentDate.equalsIgnoreCase(mealObj.getNf_date())) {

				currentDate = mealObj.getNf_date();

				dateCount++;

			}

			float data = 0;

			try {

				if (key.equalsIgnoreCase("totalMonthCalo")) {

					data = Float.parseFloat(mealObj.getNf_calories());

				} else if (key.equalsIgnoreCase("totalMonthCarbohydrate")) {

					data = Float.parseFloat(mealObj.getNf_total_carbohydrate());

				} else if (key.equalsIgnoreCase("totalMonthFat")) {

					data = Float.parseFloat(mealObj.getNf_total_fat());

				} else if (key.equalsIgnoreCase("totalMonthProtein")) {

					data = Float.parseFloat(mealObj.getNf_protein());

				} else if (key.equalsIgnoreCase("totalMonthFiber")) {

					data = Float.parseFloat(mealObj.getNf_dietary_fiber());

				} else if (key.equalsIgnoreCase("totalMonthSugar")) {

					data = Float.parseFloat(mealObj.getNf_sugars());

				} else {
					// An unrecognised key skips the row's value but not its date count.
					continue;
				}

				total = total + data;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// With no rows, 0f / 0 is NaN, and the cast turns it into 0.
		int result = (int) (total / dateCount);

		return result + "";
	}

	/**
	 * Same day-counting and summing as getLifeTimeAvgInfo, restricted to rows whose date falls in
	 * the current calendar month and year; a month with no rows yields "0" through the same NaN
	 * cast.
	 */
	private String getMonthAvgInfo(ArrayList<NT_FoodBean> allMealObj, String key) {

		float total = 0.0f;

		String currentDate = "";

		int dateCount = 0;

		for (int i = 0; i < allMealObj.size(); i++) {

			NT_FoodBean mealObj = allMealObj.get(i);

			if (isInMonth(mealObj.getNf_date())) { // verifies the month

				if (!currentDate.equalsIgnoreCase(mealObj.getNf_date())) {

					currentDate = mealObj.getNf_date();

					dateCount++;

				}

				float data = 0;

				try {

					if (key.equalsIgnoreCase("totalMonthCalo")) {

						data = Float.parseFloat(mealObj.getNf_calories());

					} else if (key.equalsIgnoreCase("totalMonthCarbohydrate")) {

						data = Float.parseFloat(mealObj
								.getNf_total_carbohydrate());

					} else if (key.equalsIgnoreCase("totalMonthFat")) {

						data = Float.parseFloat(mealObj.getNf_total_fat());

					} else if (key.equalsIgnoreCase("totalMonthProtein")) {

						data = Float.parseFloat(mealObj.getNf_protein());

					} else if (key.equalsIgnoreCase("totalMonthFiber")) {

						data = Float.parseFloat(mealObj.getNf_dietary_fiber());

					} else if (key.equalsIgnoreCase("totalMonthSugar")) {

						data = Float.parseFloat(mealObj.getNf_sugars());

					} else {
						continue;
					}

					total = total + data;

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

		int result = (int) (total / dateCount);

		return result + "";
	}

	/**
	 * Compares the year and month digits of a yyyy-MM-dd text with today's; a date too short or
	 * not numeric there is caught and counts as outside the month.
	 */
	private boolean isInMonth(String date) {

		Calendar cal = Calendar.getInstance();

		// Calendar.MONTH is zero-based, so 1 is added to compare with the two-digit month in the
		// date text.
		int month = cal.get(Calendar.MONTH) + 1;

		try {

			// year and month parts of a yyyy-MM-dd date
			if (month == Integer.parseInt(date.substring(5, 7))
					&& cal.get(Calendar.YEAR) == Integer.parseInt(date.substring(0, 4))) {

				return true;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Adapter over the three parallel arrays: position selects the label, the lifetime average and
	 * the month average for one row.
	 */
	private class TrendsAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		TrendsAdapter(Context c) {

			inflater = LayoutInflater.from(c);

		}

		@Override
		public int getCount() {
			return trendsArray.length;
		}

		@Override
		public Object getItem(int position) {
			return trendsArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.row_trend, parent,
						false);
				holder = new ViewHolder();
				holder.txtViewTrends = (TextView) convertView
						.findViewById(R.id.txtViewTrends);
				holder.txtViewLifeTimeAverage = (TextView) convertView
						.findViewById(R.id.txtViewLifeTimeAverage);
				holder.txtViewMonthAverage = (TextView) convertView
						.findViewById(R.id.txtViewMonthAverage);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			holder.txtViewTrends.setText(trendsArray[position]);
			holder.txtViewLifeTimeAverage.setText(lifeTimeAvg[position]);
			holder.txtViewMonthAverage.setText(monthAvg[position]);

			return convertView;

		}

		private class ViewHolder {

			private TextView txtViewTrends;
			private TextView txtViewLifeTimeAverage;
			private TextView txtViewMonthAverage;

		}

	}

}
