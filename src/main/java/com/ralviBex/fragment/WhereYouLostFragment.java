/*
 * Shows, for each body part named in the measure_parts string array, how much its measurement
 * changed between the first and last records returned by DatabaseHandler, as a percentage and as a
 * rounded number labelled "in". When the view is created, initViews wires the views and fields and
 * starts an AsyncTask. That task shows a progress dialog, loads both Measurement records off the
 * main thread, then dismisses the dialog and attaches the grid adapter. The adapter reads those
 * two shared records and currentMeasurementMethod, converting each stored value with
 * getMeasureValueInInch for the percentage and with getMeasureValue for the displayed difference.
 * Tapping the add label asks the host activity to switch to SelectMeasurementDateFragment.
 */
package com.ralviBex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.ralviBex.main.BaseMeasurementActivity;
import com.ralviBex.main.R;
import com.ralviBex.objModel.Measurement;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * The host must be a BaseMeasurementActivity, because onClick and onResume cast getActivity() to
 * it and would throw ClassCastException otherwise.
 */
public class WhereYouLostFragment extends Fragment implements View.OnClickListener{
	
	private Context mContext;
	private GridView gridMeasurement;
	private TextView txtAddNewMeasurement;
	private ProgressDialog mProgressDialog;
	private DatabaseHandler mDataHandler;
	/**
	 * Both records are written by the background task and read by the adapter, which is created
	 * only in onPostExecute after they are set.
	 */
	private Measurement firstMeasureData;
	private Measurement lastMeasureData;
	/**
	 * Body-part labels whose length sets the grid's row count; getView maps rows 0 to 7 to fixed
	 * Measurement fields, so the array order must match that mapping.
	 */
	private String[] parts;
	/**
	 * Passed as sysType to both conversion helpers; initViews sets it to "1", and with "1" the two
	 * helpers give identical results.
	 */
	String currentMeasurementMethod = "";  
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.where_you_lost_fragment, container, false);
		initViews(view);
		return view;
	}
	

	
	/**
	 * The task is started last, after every field the adapter reads (parts,
	 * currentMeasurementMethod, mDataHandler) has been assigned.
	 */
	private void initViews(View mView){
		mContext = getActivity();
		gridMeasurement = (GridView) mView.findViewById(R.id.gridView);
		txtAddNewMeasurement = (TextView)mView.findViewById(R.id.txtAddNewMeasurement);
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
		parts = getResources().getStringArray(R.array.measure_parts);
		currentMeasurementMethod = "1"; 
		txtAddNewMeasurement.setOnClickListener(this);
		// A new task, and so a fresh database read, runs each time onCreateView runs.
		new WhereToLostAsyncTask().execute();
	}



	@Override
	public void onClick(View v) {
		if(v == txtAddNewMeasurement){
			Bundle mBundle = new Bundle();
			// The "fromLost" flag is placed in the arguments given to
			// SelectMeasurementDateFragment.
			mBundle.putBoolean("fromLost", true);
			((BaseMeasurementActivity)getActivity()).moveToFragment(new SelectMeasurementDateFragment(), mBundle, true);
		}
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the header is reset whenever this screen comes back to the
		// foreground.
		super.onResume();
		((BaseMeasurementActivity)getActivity()).setHeaderTitle("Where you lost");
	}

	@Override
	public void onDestroyView() {
		// If the view is torn down before the task finishes, the dialog is dismissed here so it
		// does not outlive the view.
		if(mProgressDialog!=null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		super.onDestroyView();
	}

	///////////////////////////////// BODY DATA ADAPTER CLASS
	
   private class WhereYouLostAdapter extends BaseAdapter {
	    
	    private LayoutInflater inflater = null;

		    WhereYouLostAdapter() {
		    	inflater = LayoutInflater.from(mContext);
		    }

	    @Override
	    public int getCount() {
	        // One row per label; a label past index 7 has no branch in getView, so its row shows
	        // 0.
	        return parts.length;
	    }

	    @Override
	    public Object getItem(int position) {
	        // No model object backs a row, so the position itself is returned, boxed as an
	        // Integer.
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	        // Rows are recycled: a new row is inflated and its TextViews cached in a ViewHolder
	        // once, and later calls reuse the holder from the tag.
	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.row_where_you_lost, parent, false);
	            holder = new ViewHolder();
	            holder.txtViewBodyPart = (TextView)convertView.findViewById(R.id.txtViewTitle);
	            holder.txtViewPercentLost = (TextView)convertView.findViewById(R.id.tv_LostPercent);
	            holder.txtViewLost = (TextView)convertView.findViewById(R.id.tv_LostInches);
	            holder.txtViewLostUnit = (TextView)convertView.findViewById(R.id.tv_Lostunit);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        // Uppercases only the first character, so "waist" becomes "Waist"; an empty entry
	        // would make substring throw StringIndexOutOfBoundsException.
	        String current = parts[position];
	        String firstChar = current.substring(0, 1);
	        String rest = current.substring(1);
	        current = firstChar.toUpperCase() + rest; 	        
	        holder.txtViewBodyPart.setText(current);
	        // All three start at zero, so a position without a branch below displays 0 and leaves
	        // the percent view unchanged.
	        float firstData = 0, lastData = 0, measureVal = 0.0f;
	        // Positions map to Measurement fields as 0 waist, 1 right thigh, 2 left thigh, 3 hips,
	        // 4 right bicep, 5 left bicep, 6 chest and 7 neck. Every branch runs the same steps:
	        // convert, set the percentage, convert again, then subtract.
	        if(position ==0){
	        	// The first pass uses getMeasureValueInInch so the percentage is worked out on one
	        	// scale whatever sysType is. Float.parseFloat throws if the stored string is null
	        	// or not numeric.
	        	firstData = getMeasureValueInInch(Float.parseFloat(firstMeasureData.getWaistValue()), currentMeasurementMethod, firstMeasureData.getWaistMType());
	        	lastData = getMeasureValueInInch(Float.parseFloat(lastMeasureData.getWaistValue()), currentMeasurementMethod, lastMeasureData.getWaistMType());
	        	// A zero base gives 0%; this includes the 0 returned for an unknown mType. The
	        	// check avoids a float division by zero, which would format as infinity or NaN.
	        	if(firstData==0){
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(0.0) + "%");
	        		firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getWaistValue()), currentMeasurementMethod, firstMeasureData.getWaistMType());
	        		lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getWaistValue()), currentMeasurementMethod, lastMeasureData.getWaistMType());
	        	}
	        	else{
	        		// Example: firstData 3.0 and lastData 2.75 give (0.25 / 3.0) * 100 = 8.333,
	        		// which "##.##" formats as 8.33%; a last value above the first gives a
	        		// negative percentage.
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(((firstData-lastData)/firstData)*100) + "%");
	        		// The second pass converts into the sysType scale for the displayed
	        		// difference; while sysType is "1" these values equal the ones just used for
	        		// the percentage.
	        		firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getWaistValue()), currentMeasurementMethod, firstMeasureData.getWaistMType());
	        		lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getWaistValue()), currentMeasurementMethod, lastMeasureData.getWaistMType());
	        	}
	        	// The difference is positive when the last value is below the first and negative
	        	// when it grew.
	        	measureVal = firstData-lastData;
	        }
	        else if(position ==1){
	        	firstData = getMeasureValueInInch(Float.parseFloat(firstMeasureData.getRightThighValue()), currentMeasurementMethod, firstMeasureData.getRightThighMType());
	        	lastData = getMeasureValueInInch(Float.parseFloat(lastMeasureData.getRightThighValue()), currentMeasurementMethod, lastMeasureData.getRightThighMType());
	        	if(firstData==0){
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(0.0) + "%");
	        		firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getRightThighValue()), currentMeasurementMethod, firstMeasureData.getRightThighMType());
	        		lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getRightThighValue()), currentMeasurementMethod, lastMeasureData.getRightThighMType());
	        	}
	        	else{
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(((firstData-lastData)/firstData)*100) + "%");
	        		firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getRightThighValue()), currentMeasurementMethod, firstMeasureData.getRightThighMType());
	        		lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getRightThighValue()), currentMeasurementMethod, lastMeasureData.getRightThighMType());
	        	}
	        	measureVal = firstData-lastData;
	        }
	        else if(position ==2){
	        	firstData = getMeasureValueInInch(Float.parseFloat(firstMeasureData.getLeftThighValue()), currentMeasurementMethod, firstMeasureData.getLeftThighMType());
	        	lastData = getMeasureValueInInch(Float.parseFloat(lastMeasureData.getLeftThighValue()), currentMeasurementMethod, lastMeasureData.getLeftThighMType());
	        	if(firstData==0){
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(0.0) + "%");
		        	firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getLeftThighValue()), currentMeasurementMethod, firstMeasureData.getLeftThighMType());
		        	lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getLeftThighValue()), currentMeasurementMethod, lastMeasureData.getLeftThighMType());
	        	}
	        	else{
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(((firstData-lastData)/firstData)*100) + "%");
		        	firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getLeftThighValue()), currentMeasurementMethod, firstMeasureData.getLeftThighMType());
		        	lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getLeftThighValue()), currentMeasurementMethod, lastMeasureData.getLeftThighMType());
	        	}
	        	measureVal = firstData-lastData;
	        }
	        else if(position ==3){
	        	firstData = getMeasureValueInInch(Float.parseFloat(firstMeasureData.getHipsValue()), currentMeasurementMethod, firstMeasureData.getHipsMType());
	        	lastData = getMeasureValueInInch(Float.parseFloat(lastMeasureData.getHipsValue()), currentMeasurementMethod, lastMeasureData.getHipsMType());
	        	if(firstData==0){
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(0.0) + "%");
		        	firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getHipsValue()), currentMeasurementMethod, firstMeasureData.getHipsMType());
		        	lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getHipsValue()), currentMeasurementMethod, lastMeasureData.getHipsMType());
	        	}
	        	else{
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(((firstData-lastData)/firstData)*100) + "%");
			    	firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getHipsValue()), currentMeasurementMethod, firstMeasureData.getHipsMType());
			    	lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getHipsValue()), currentMeasurementMethod, lastMeasureData.getHipsMType());
	        	}
	        	measureVal = firstData-lastData;
	        }
	        else if(position ==4){
	        	firstData = getMeasureValueInInch(Float.parseFloat(firstMeasureData.getRightBicepValue()), currentMeasurementMethod, firstMeasureData.getRightBicepMType());
	        	lastData = getMeasureValueInInch(Float.parseFloat(lastMeasureData.getRightBicepValue()), currentMeasurementMethod, lastMeasureData.getRightBicepMType());
	        	if(firstData==0){
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(0.0) + "%");
		        	firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getRightBicepValue()), currentMeasurementMethod, firstMeasureData.getRightBicepMType());
		        	lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getRightBicepValue()), currentMeasurementMethod, lastMeasureData.getRightBicepMType());
	        	}
	        	else{
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(((firstData-lastData)/firstData)*100) + "%");
		        	firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getRightBicepValue()), currentMeasurementMethod, firstMeasureData.getRightBicepMType());
		        	lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getRightBicepValue()), currentMeasurementMethod, lastMeasureData.getRightBicepMType());
	        	}
	        	measureVal = firstData-lastData;
	        }
	        else if(position ==5){
	        	firstData =  getMeasureValueInInch(Float.parseFloat(firstMeasureData.getLeftBicepValue()), currentMeasurementMethod, firstMeasureData.getLeftBicepMType());
	        	lastData = getMeasureValueInInch(Float.parseFloat(lastMeasureData.getLeftBicepValue()), currentMeasurementMethod, lastMeasureData.getLeftBicepMType());
	        	if(firstData==0){
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(0.0) + "%");
	        		firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getLeftBicepValue()), currentMeasurementMethod, firstMeasureData.getLeftBicepMType());
	        		lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getLeftBicepValue()), currentMeasurementMethod, lastMeasureData.getLeftBicepMType());
	        	}
	        	else{
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(((firstData-lastData)/firstData)*100) + "%");
	        		firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getLeftBicepValue()), currentMeasurementMethod, firstMeasureData.getLeftBicepMType());
	        		lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getLeftBicepValue()), currentMeasurementMethod, lastMeasureData.getLeftBicepMType());
	        	}
	        	measureVal = firstData-lastData;
	        }
	        else if(position ==6){
	        	firstData =  getMeasureValueInInch(Float.parseFloat(firstMeasureData.getChestValue()), currentMeasurementMethod, firstMeasureData.getChestMType());
	        	lastData = getMeasureValueInInch(Float.parseFloat(lastMeasureData.getChestValue()), currentMeasurementMethod, lastMeasureData.getChestMType());
	        	if(firstData==0){
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(0.0) + "%");
	        		firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getChestValue()), currentMeasurementMethod, firstMeasureData.getChestMType());
	        		lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getChestValue()), currentMeasurementMethod, lastMeasureData.getChestMType());
	        	}
	        	else{
		        	holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(((firstData-lastData)/firstData)*100) + "%");
	        		firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getChestValue()), currentMeasurementMethod, firstMeasureData.getChestMType());
	        		lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getChestValue()), currentMeasurementMethod, lastMeasureData.getChestMType());
	        	}
	        	measureVal = firstData-lastData;
	        }
	        else if(position ==7){
	        	firstData = getMeasureValueInInch(Float.parseFloat(firstMeasureData.getNeckValue()), currentMeasurementMethod, firstMeasureData.getNeckMType());
	        	lastData = getMeasureValueInInch(Float.parseFloat(lastMeasureData.getNeckValue()), currentMeasurementMethod, lastMeasureData.getNeckMType());
	        	if(firstData==0){
	        		holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(0.0) + "%");
	        		firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getNeckValue()), currentMeasurementMethod, firstMeasureData.getNeckMType());
	        		lastData = getMeasureValue(Float.parseFloat(lastMeasureData.getNeckValue()), currentMeasurementMethod, lastMeasureData.getNeckMType());
	        	}
	        	else{
		        	holder.txtViewPercentLost.setText( new DecimalFormat("##.##").format(((firstData-lastData)/firstData)*100) + "%");
		        	firstData = getMeasureValue(Float.parseFloat(firstMeasureData.getNeckValue()), currentMeasurementMethod, firstMeasureData.getNeckMType());
		        	lastData =  getMeasureValue(Float.parseFloat(lastMeasureData.getNeckValue()), currentMeasurementMethod, lastMeasureData.getNeckMType());
	        	}
	        	measureVal = firstData-lastData;
	        }
	        // Math.round turns the float into an int, so the fraction is lost: 0.25 shows 0 and
	        // 0.5 shows 1.
	        holder.txtViewLost.setText( Math.round(measureVal)+"");
	        // The unit label is fixed and does not follow the sysType that getMeasureValue
	        // converted into.
	        holder.txtViewLostUnit.setText( "in");
	        return convertView;
	    }
	}
    /**
     * Holds a row's four TextViews in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView txtViewBodyPart;
        TextView txtViewPercentLost;
        TextView txtViewLost;
        TextView txtViewLostUnit;
    }

    
    /////////////////////// END BODY DATA ADAPTER CLASS
	
	private class WhereToLostAsyncTask extends AsyncTask<String, Integer, String>{


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The indeterminate dialog is kept in a field so that both onPostExecute and
			// onDestroyView can dismiss it.
			mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading, please wait..", true);
		}

		@Override
		protected String doInBackground(String... arg0) {
			
			// Runs on a worker thread and stores both records in fields shared with the adapter;
			// the null it returns is ignored by onPostExecute.
			firstMeasureData = mDataHandler.getFirstMeasurementData();
			lastMeasureData = mDataHandler.getLastMeasurementData();
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog may already be gone if onDestroyView dismissed it first.
			if(mProgressDialog!=null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss(); 
			}
		
			// The adapter is attached only here, once both records are loaded, because getView
			// dereferences them without a null check.
			gridMeasurement.setAdapter(new WhereYouLostAdapter());
		}
		
		
	}
	
	// Converts a stored value of type mType (1 = inches, 2 = cm) into the unit system sysType
	private float getMeasureValue(float dblValue, String sysType, String mType) {
		// Stays 0 when either type is something other than "1" or "2"; both type strings must be
		// non-null. Each branch builds a "%02d.%02d" string and parses it, so the value keeps at
		// most the two decimal digits the branch chose.
		float mValue = 0;

		// Example: dblValue 30 gives iPart 2 and fPart round(6 / 12 * 100) = 50, so "02.50" parses
		// to 2.5, and 2.5 * 2.54 yields 6.35.
		if (mType.equalsIgnoreCase("1") && sysType.equalsIgnoreCase("2")) {
			int iPart = (int) (dblValue / 12);
			int fPart = Math.round((dblValue % 12) / 12 * 100);
			StringBuilder builderInch = new StringBuilder();
			builderInch.append(String.format(Locale.US, "%02d", iPart));
			builderInch.append(".");
			builderInch.append(String.format(Locale.US, "%02d", fPart));
			mValue = (float) (Float.parseFloat(builderInch.toString()) * 2.54);
		}
		else if (mType.equalsIgnoreCase("2") && sysType.equalsIgnoreCase("1")) {
			int iPart = (int) (dblValue / 10);
			// The cast binds tighter than %, so fPart is the last whole digit times ten. For 85.7,
			// iPart is 8 and fPart is 50; "08.50" is 8.5, and 8.5 / 2.54 is about 3.35.
			int fPart = (int)dblValue % 10 * 10;
			StringBuilder builderCm = new StringBuilder();
			builderCm.append(String.format(Locale.US, "%02d", iPart));
			builderCm.append(".");
			builderCm.append(String.format(Locale.US, "%02d", fPart));
			mValue = (float) (Float.parseFloat(builderCm.toString()) / 2.54);
		}
		else if (mType.equalsIgnoreCase("2") && sysType.equalsIgnoreCase("2")) {
			// The digit split is the same as the branch above, but without scaling, so 85.7 yields
			// 8.5.
			int iPart = (int) (dblValue / 10);
			int fPart = (int)dblValue % 10 * 10;
			StringBuilder builderCm = new StringBuilder();
			builderCm.append(String.format(Locale.US, "%02d", iPart));
			builderCm.append(".");
			builderCm.append(String.format(Locale.US, "%02d", fPart));
			mValue = Float.parseFloat(builderCm.toString());
		}
		else if (mType.equalsIgnoreCase("1") && sysType.equalsIgnoreCase("1")) {
			// dblValue / 12 is rounded to hundredths before splitting. For 40, 333.33 rounds to
			// 333, giving iPart 3, fPart 33 and a result of 3.33.
			int iPart = Math.round(dblValue / 12 * 100) / 100;
			int fPart = Math.round(dblValue / 12 * 100) % 100;
			StringBuilder builderInch = new StringBuilder();
			builderInch.append(String.format(Locale.US, "%02d", iPart));
			builderInch.append(".");
			builderInch.append(String.format(Locale.US, "%02d", fPart));
			mValue = Float.parseFloat(builderInch.toString());
		}

		return mValue;
	}
	
	/**
	 * Unlike getMeasureValue, the result stays on the mType "1" scale whatever sysType is: mType
	 * "2" values are always divided by 2.54 and mType "1" values are never multiplied by it. It
	 * returns 0 for any other type string.
	 */
	private float getMeasureValueInInch(float dblValue, String sysType, String mType) {
		float mValue = 0;

		// The arithmetic matches the mType "1", sysType "1" branch of getMeasureValue: 30 gives
		// 2.5.
		if (mType.equalsIgnoreCase("1") && sysType.equalsIgnoreCase("1")) {
			int iPart = Math.round(dblValue / 12 * 100) / 100;
			int fPart = Math.round(dblValue / 12 * 100) % 100;
			StringBuilder builderInch = new StringBuilder();
			builderInch.append(String.format(Locale.US, "%02d", iPart));
			builderInch.append(".");
			builderInch.append(String.format(Locale.US, "%02d", fPart));
			mValue = Float.parseFloat(builderInch.toString());
		}
		else if (mType.equalsIgnoreCase("2") && sysType.equalsIgnoreCase("2")) {
			int iPart = (int) (dblValue / 10);
			int fPart = (int)dblValue % 10 * 10;
			StringBuilder builderCm = new StringBuilder();
			builderCm.append(String.format(Locale.US, "%02d", iPart));
			builderCm.append(".");
			builderCm.append(String.format(Locale.US, "%02d", fPart));
			// The value is divided by 2.54 here even though sysType is "2", so it lands on the
			// same scale as the branch below.
			mValue = (float) (Float.parseFloat(builderCm.toString()) / 2.54);
		}
		else if (mType.equalsIgnoreCase("2") && sysType.equalsIgnoreCase("1")) {
			int iPart = (int) (dblValue / 10);
			int fPart = (int)dblValue % 10 * 10;
			StringBuilder builderCm = new StringBuilder();
			builderCm.append(String.format(Locale.US, "%02d", iPart));
			builderCm.append(".");
			builderCm.append(String.format(Locale.US, "%02d", fPart));
			mValue = (float) (Float.parseFloat(builderCm.toString()) / 2.54);
		}
		else if (mType.equalsIgnoreCase("1") && sysType.equalsIgnoreCase("2")) {
			int iPart = (int) (dblValue / 12);
			int fPart = Math.round((dblValue % 12) / 12 * 100);
			StringBuilder builderInch = new StringBuilder();
			builderInch.append(String.format(Locale.US, "%02d", iPart));
			builderInch.append(".");
			builderInch.append(String.format(Locale.US, "%02d", fPart));
			// The whole-twelves and rounded-remainder split of getMeasureValue is used without its
			// multiplication by 2.54, so 30 gives 2.5 rather than 6.35.
			mValue = Float.parseFloat(builderInch.toString());
		}
		return mValue;
	}
	
}
