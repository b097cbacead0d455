/*
 * Shows the total change across eight body measurements and a percentage change, and sends three
 * taps to other screens of the hosting BaseMeasurementActivity. onCreateView inflates the layout,
 * and initializeView binds views, gets the DatabaseHandler and starts MeasureAsyncTask. The task
 * loads two lists in the background and fills the summary views in onPostExecute. Each body part's
 * first and last stored values pass through getMeasureValue before differences and sums are taken.
 * The lists the task loads are fields that onClick also reads, and onClick queries the database
 * before moving on.
 */
package com.ralviBex.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.ralviBex.main.BaseMeasurementActivity;
import com.ralviBex.main.R;
import com.ralviBex.objModel.Measurement;
import com.ralviBex.util.AppUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Listens for clicks on its own three TextViews; the host activity must be a
 * BaseMeasurementActivity because onResume and onClick cast to it.
 */
public class MeasurementFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Set from getActivity() in initializeView, so it stays null until onCreateView has run;
	 * onResume uses it after that.
	 */
	private Activity mContext;
	private TextView addNewMeasure, whereYouLost, previousMeasurement;
	private DatabaseHandler mDataHandler;
	/**
	 * Starts as an empty list and is replaced by the task; until the task finishes, tapping
	 * previous measurements sees it empty and shows the prompt dialog.
	 */
	private ArrayList<HashMap<String, String>> measureArrayList;
	/**
	 * Replaced in doInBackground; onPostExecute reads element 0 as the first record and the last
	 * element as the latest one.
	 */
	private ArrayList<Measurement> measureArrayListForPercentLost;
	private TextView txtViewInch, txtViewDecimal, txtViewUnit,
			txtViewPercentLost;
	/**
	 * Passed as the method argument to getMeasureValue; initializeView sets it to "1", so the
	 * method "1" branches are the ones taken here.
	 */
	private String currentMeasurementMethod = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.mesaurement_fragment, container,
				false);
		// Views, the handler and listeners are set up here before the view is returned, so the
		// task started inside writes to views that already exist.
		initializeView(view);
		
		return view;
	}

	@Override
	public void onResume() {
		// The header title is set each time the fragment resumes, so it shows again after
		// returning from a fragment pushed by onClick.
		super.onResume();
		((BaseMeasurementActivity) mContext).setHeaderTitle("My Progress");
		
	}

	private void initializeView(View view) {

		mContext = getActivity();
		addNewMeasure = (TextView) view
				.findViewById(R.id.txtViewAddNewMeasurement);
		whereYouLost = (TextView) view.findViewById(R.id.txtViewWhereYouLost);
		previousMeasurement = (TextView) view
				.findViewById(R.id.txtViewPreviousMeasurement);
		txtViewInch = (TextView) view.findViewById(R.id.value_InInches);
		txtViewDecimal = (TextView) view.findViewById(R.id.value_AfterDecimal);
		txtViewUnit = (TextView) view.findViewById(R.id.value_inch);
		txtViewPercentLost = (TextView) view
				.findViewById(R.id.txtView_Percent_Lost);
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
		measureArrayList = new ArrayList<HashMap<String, String>>();
		measureArrayListForPercentLost = new ArrayList<Measurement>();
		currentMeasurementMethod = "1";
		addNewMeasure.setOnClickListener(this);
		whereYouLost.setOnClickListener(this);
		previousMeasurement.setOnClickListener(this);
		// Started last, after all views and the database handler are assigned, because
		// onPostExecute writes to those views and doInBackground uses mDataHandler.
		new MeasureAsyncTask().execute();
	}

	/**
	 * Database reads run in doInBackground off the main thread, and view updates run in
	 * onPostExecute on the main thread; the String result is always null.
	 */
	private class MeasureAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// Both fields are reassigned to the lists the handler returns; onClick later reads
			// measureArrayList.
			measureArrayList = mDataHandler.getAllMeasurementDateByDate();
			measureArrayListForPercentLost = mDataHandler.getAllMeasurementForTotalLostCalc();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// With an empty list nothing is shown; with one record, first and last are the same
			// element, so every difference is zero.
			if (measureArrayListForPercentLost.size() > 0) {
				int totalLost = 0;
				float previousValue = 0.0f, currentValue = 0.0f;
				// Each body part repeats one pattern: parse the stored string of the first and
				// last record, convert each by its own stored type, then subtract first from last.
				// Float.parseFloat throws NumberFormatException for a string that is not a number.
				previousValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(0)
								.getWaistValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(0).getWaistMType());
				currentValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getWaistValue()),
						currentMeasurementMethod,
						measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getWaistMType());
				
				// Last minus first, so a shrinking measurement gives a negative value; for example
				// first 2.5 and last 2.2 give -0.3.
				float waistLost = currentValue - previousValue;
				// Running sums of the first and latest values, used for the percentage
				float previousTotal = previousValue;
				float currentTotal = currentValue;

				previousValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(0)
								.getRightThighValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(0).getRightThighMType());
				currentValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getRightThighValue()),
						currentMeasurementMethod,
						measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getRightThighMType());
				
				float rightThighLost = currentValue - previousValue;
				previousTotal += previousValue;
				currentTotal += currentValue;

				previousValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(0)
								.getLeftThighValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(0).getLeftThighMType());
				currentValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getLeftThighValue()),
						currentMeasurementMethod,
						measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getLeftThighMType());
				
				float leftThighLost = currentValue - previousValue;
				previousTotal += previousValue;
				currentTotal += currentValue;

				previousValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(0)
								.getHipsValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(0).getHipsMType());
				currentValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getHipsValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getHipsMType());
				
				float hipsLost = currentValue - previousValue;
				previousTotal += previousValue;
				currentTotal += currentValue;

				previousValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(0)
								.getRightBicepValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(0).getRightBicepMType());
				currentValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getRightBicepValue()),
						currentMeasurementMethod,
						measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getRightBicepMType());
				
				float rightBicepLost = currentValue - previousValue;
				previousTotal += previousValue;
				currentTotal += currentValue;

				previousValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(0)
								.getLeftBicepValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(0).getLeftBicepMType());
				currentValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getLeftBicepValue()),
						currentMeasurementMethod,
						measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getLeftBicepMType());
				
				float leftBicepLost = currentValue - previousValue;
				previousTotal += previousValue;
				currentTotal += currentValue;

				previousValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(0)
								.getChestValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(0).getChestMType());
				currentValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getChestValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getChestMType());
				// Chest values are kept in their own variables because previousValue and
				// currentValue are reused for neck next, and the zero checks below test chest and
				// neck together.
				float chestPrevios = previousValue;
				float chestCurrentas = currentValue;
				
				previousValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(0)
								.getNeckValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(0).getNeckMType());
				currentValue = getMeasureValue(Float
						.parseFloat(measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getNeckValue()), currentMeasurementMethod,
						measureArrayListForPercentLost.get(
								measureArrayListForPercentLost.size() - 1)
								.getNeckMType());
				
				// Chest and neck both zero in the last record: the handler is given the first
				// record and the last record's date, and the last values are set to the first ones
				// so these two parts add no change. If all four values are zero, this branch and
				// the next both run.
				if ((chestCurrentas == 0 && currentValue == 0)) {
					mDataHandler
							.updateMeasurementDataWhenZero(
									measureArrayListForPercentLost
											.get(0),
									measureArrayListForPercentLost.get(
											measureArrayListForPercentLost
													.size() - 1).getMeasureDate(), getActivity());
					
					chestCurrentas = chestPrevios;
					currentValue = previousValue;
				}

				// Chest and neck both zero in the first record: the store is updated from the last
				// record, and the first values are set to the last ones so these parts add no change.
				if ((chestPrevios == 0 && previousValue == 0)) {
					mDataHandler
							.updateMeasurementDataWhenZero(
									measureArrayListForPercentLost.get(
											measureArrayListForPercentLost
													.size() - 1),
									measureArrayListForPercentLost
											.get(0).getMeasureDate(), getActivity());
					
					chestPrevios = chestCurrentas;
					previousValue = currentValue;
				}

				// After the zero checks, previousValue and currentValue still hold neck values,
				// which the percentage below also uses.
				float neckTotalLost = currentValue - previousValue;
				
				float chestTotalLost = chestCurrentas - chestPrevios;
				// The int cast truncates toward zero, so a summed change of -3.7 shows as -3.
				totalLost = (int) (waistLost + rightThighLost + leftThighLost
						+ hipsLost + rightBicepLost + leftBicepLost
						+ chestTotalLost + neckTotalLost);

				// The decimal view is hidden, so only the whole-number total and the unit text are
				// shown.
				txtViewDecimal.setText("0");
				txtViewDecimal.setVisibility(View.GONE);
				txtViewInch.setText(String.valueOf(totalLost));
				txtViewUnit.setText("in");

				if (measureArrayListForPercentLost.size() == 1) {
					txtViewPercentLost.setText("0%");
				} else {
					// previousTotal and currentTotal cover six parts only; chest and neck are
					// added here, using their values after the zero checks.
					float currentSum = currentTotal + chestCurrentas + currentValue;
					// Change relative to the latest sum: previous sum 200 and latest sum 180 give
					// (180 - 200) / 180 * 100, about -11.11, which DecimalFormat "##.##" prints
					// with at most two decimals as "-11.11%".
					float per = (currentSum - (previousTotal + previousValue + chestPrevios))
							/ currentSum * 100;
					DecimalFormat df = new DecimalFormat("##.##");
					txtViewPercentLost.setText(df.format(per) + "%");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Views are compared by reference against the three fields bound in initializeView; clicks
		// on any other view do nothing.
		if (v == addNewMeasure) {

			((BaseMeasurementActivity) mContext).moveToFragment(
					new SelectMeasurementDateFragment(), null, true);
		} else if (v == whereYouLost) {
			// This check queries the database at click time, whereas the previous-measurements
			// check below uses the list loaded by the task.
			if (mDataHandler.getMeasurementDataTotalCount() > 0) {
				((BaseMeasurementActivity) mContext).moveToFragment(
						new WhereYouLostFragment(), null, true);
			} else {
				AppUtility.showDoalogPopUp(getActivity(),
						"Please add your measurements.");
			}
		} else if (v == previousMeasurement) {
			if (measureArrayList.size() > 0) {
				((BaseMeasurementActivity) mContext).moveToFragment(
						new PreviousMeasurementFragment(), null, true);
			} else {
				AppUtility.showDoalogPopUp(getActivity(),
						"Please add your measurements.");
			}
		}
	}

	/**
	 * Splits a stored number by its stored type into a whole.part value, then scales it by 2.54
	 * for the two mixed combinations. For type "1", 30 gives quotient 2 and remainder round(6 / 12
	 * * 100) = 50, so "02.50" parses to 2.5. For type "2", 75 gives "07" and (75 % 10) * 10 = 50,
	 * so "07.50" is 7.5, and with method "1" that is divided by 2.54 to about 2.95. Any other
	 * combination of type and method returns 0.
	 */
	private float getMeasureValue(float measureValue, String selectedButton,
			String editTextInchValue) {

		String selectedInch = "";
		// Stored type "1", method "2": scaled up by 2.54
		if (editTextInchValue.equalsIgnoreCase("1")
				&& selectedButton.equalsIgnoreCase("2")) {
			int quotient = (int) (measureValue / 12);
			// The remainder is the leftover part of 12 written as hundredths, e.g. 3 left over
			// gives 25.
			int remainder = Math.round((measureValue % 12 / 12) * 100);

			String quotient1 = String.format(Locale.US, "%02d", quotient);
			String remainder1 = String.format(Locale.US, "%02d", remainder);

			selectedInch = quotient1 + "." + remainder1;
			float value = Float.parseFloat(selectedInch);
			// Example: type "1" with 30 gives 2.5, times 2.54 is 6.35.
			value = (float) (value * 2.54);
			return value;
		}
		// Stored type "2", method "1": scaled down by 2.54
		else if (editTextInchValue.equalsIgnoreCase("2")
				&& selectedButton.equalsIgnoreCase("1")) {
			// The int cast drops any fractional part before the ones digit is taken, so 75.6 gives
			// the same "07.50" as 75.
			String quotient = String.format(Locale.US, "%02d", (int) (measureValue / 10));
			String remainder = String
					.format(Locale.US, "%02d", (((int) measureValue % 10) * 10));

			selectedInch = quotient + "." + remainder;
			float value = Float.parseFloat(selectedInch);
			value = (float) (value / 2.54);
			return value;
		} else if (editTextInchValue.equalsIgnoreCase("2")
				&& selectedButton.equalsIgnoreCase("2")) {
			// Same split as the branch above, without scaling: 75 gives 7.5.
			String quotient = String.format(Locale.US, "%02d", (int) (measureValue / 10));
			String remainder = String
					.format(Locale.US, "%02d", (((int) measureValue % 10) * 10));

			selectedInch = quotient + "." + remainder;
			float value = Float.parseFloat(selectedInch);
			return value;
		} else if (editTextInchValue.equalsIgnoreCase("1")
				&& selectedButton.equalsIgnoreCase("1")) {
			// Same split as the method "2" branch above, without scaling: 30 gives 2.5.
			int quotient = (int) (measureValue / 12);
			int remainder = Math.round((measureValue % 12 / 12) * 100);

			String quotient1 = String.format(Locale.US, "%02d", quotient);
			String remainder1 = String.format(Locale.US, "%02d", remainder);

			selectedInch = quotient1 + "." + remainder1;
			float value = Float.parseFloat(selectedInch);
			return value;
		} else {
			return 0;
		}
	}
	
	/**
	 * Uses the same splits as getMeasureValue, but type "1" results are never scaled and both type
	 * "2" results are divided by 2.54, whichever method is passed. Unmatched combinations return
	 * 0.
	 */
	private float getMeasureValueInInch(float measureValue, String selectedButton,
			String editTextInchValue) {

		String selectedInch = "";
		// Stored type "1", method "2": no scaling
		if (editTextInchValue.equalsIgnoreCase("1")
				&& selectedButton.equalsIgnoreCase("2")) {
			int quotient = (int) (measureValue / 12);
			int remainder = Math.round((measureValue % 12 / 12) * 100);

			String quotient1 = String.format(Locale.US, "%02d", quotient);
			String remainder1 = String.format(Locale.US, "%02d", remainder);

			selectedInch = quotient1 + "." + remainder1;
			float value = Float.parseFloat(selectedInch);
			
			return value;
		}
		// Stored type "2", method "1": scaled down by 2.54
		else if (editTextInchValue.equalsIgnoreCase("2")
				&& selectedButton.equalsIgnoreCase("1")) {
			String quotient = String.format(Locale.US, "%02d", (int) (measureValue / 10));
			String remainder = String
					.format(Locale.US, "%02d", (((int) measureValue % 10) * 10));

			selectedInch = quotient + "." + remainder;
			float value = Float.parseFloat(selectedInch);
			value = (float) (value / 2.54);
			return value;
		} 
		// Stored type "2", method "2": scaled down by 2.54
		else if (editTextInchValue.equalsIgnoreCase("2")
				&& selectedButton.equalsIgnoreCase("2")) {
			// Matches the type "2" with method "1" branch exactly, so for type "2" the method
			// argument has no effect here.
			String quotient = String.format(Locale.US, "%02d", (int) (measureValue / 10));
			String remainder = String
					.format(Locale.US, "%02d", (((int) measureValue % 10) * 10));

			selectedInch = quotient + "." + remainder;
			float value = Float.parseFloat(selectedInch);
			value = (float) (value / 2.54);
			return value;
		} else if (editTextInchValue.equalsIgnoreCase("1")
				&& selectedButton.equalsIgnoreCase("1")) {
			// Same as the type "1" with method "2" branch above: 30 gives 2.5.
			int quotient = (int) (measureValue / 12);
			int remainder = Math.round((measureValue % 12 / 12) * 100);

			String quotient1 = String.format(Locale.US, "%02d", quotient);
			String remainder1 = String.format(Locale.US, "%02d", remainder);

			selectedInch = quotient1 + "." + remainder1;
			float value = Float.parseFloat(selectedInch);
			return value;
		} else {
			return 0;
		}
	}

}
