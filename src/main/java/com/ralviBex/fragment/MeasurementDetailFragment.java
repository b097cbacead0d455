/*
 * Shows the body measurements saved for one date, read from a "SelectedDate" argument, as a grid
 * of eight labelled rows. initViews loads the single Measurement for that date, writes the date
 * heading and installs the adapter. For each row, the adapter picks one measurement field by grid
 * position and passes its value through getMeasureValue. Tapping a row opens
 * AddNewMeasurementFragment with that position and the same date.
 */
package com.ralviBex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class MeasurementDetailFragment extends Fragment{

	private Context mContext;
	public GridView measurementDetail;
	public DatabaseHandler mDataHandler;
	/**
	 * One record holding all eight values for the date; every grid row reads from it, so it must
	 * be loaded before the adapter is set.
	 */
	private Measurement measureList;
	/**
	 * Row labels indexed by grid position; the array needs at least eight entries, or getView
	 * throws for the missing positions.
	 */
	private String[] parts;
	public TextView txtViewDate;
	private DecimalFormat decimalFormat;
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.measurement_detail_fragment, container, false);
        initViews(view);
        
        return view;
    }

    /**
     * Initializing view objects
     */
    private void initViews(View parent) {
    	
    	mContext = getActivity();
    	
    	mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
    	measurementDetail = (GridView)parent.findViewById(R.id.gridView);
    	txtViewDate = (TextView)parent.findViewById(R.id.txtViewDate);
    	
    	parts = getResources().getStringArray(R.array.measure_parts);
    	
    	// The arguments must contain "SelectedDate"; the click handler reads the same key again to
    	// pass it on.
    	measureList=mDataHandler.getAllMeasurementByDate(getArguments().getString("SelectedDate"));
    	decimalFormat = new DecimalFormat("##.##");
    	
    	// The date is expected as three parts joined by '-'. The second part is a 1-based month
    	// number picking from month_measure (1 picks the first entry). The heading shows month,
    	// then the third part, then the first part.
    	String[] separated = getArguments().getString("SelectedDate").split("-");
    	String[] monthData=getActivity().getResources().getStringArray(R.array.month_measure);
    	
    	txtViewDate.setText("Date : "+monthData[Integer.parseInt(separated[1])-1]+" "+separated[2]+", "+separated[0]);
    	
    	measurementDetail.setAdapter(new MeasurementDetailAdapter());
    	
    	// Only the row index and date are handed on, so the next fragment must map the position to
    	// the same field order used in getView.
    	measurementDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {

				Bundle b = new Bundle();
				b.putBoolean("popTwo", false);
				b.putInt("position", position);
				b.putString("selectedDate", getArguments().getString("SelectedDate"));
				
				((BaseMeasurementActivity) getActivity()).moveToFragment(new AddNewMeasurementFragment(), b, true);
			}
		});
    	
    }

	private class MeasurementDetailAdapter extends BaseAdapter{

    	private LayoutInflater inflater;
		
    	
    	MeasurementDetailAdapter(){
			
    		inflater = LayoutInflater.from(mContext);
    	}

		@Override
		public int getCount() {
			// Fixed at eight to match the eight position branches in getView.
			return 8;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;

			Float conversionValue;
			
			// New rows are inflated once and cache their TextViews in the tag; recycled rows reuse
			// that holder.
			if (convertView == null) {
		           
				convertView = inflater.inflate(R.layout.row_measurement_detail, parent, false);
				
		            holder = new ViewHolder();
		            holder.txtViewPart = (TextView) convertView.findViewById(R.id.txtViewTitle);
		            holder.txtViewValue = (TextView) convertView.findViewById(R.id.tv_LostInches);
		            
		            convertView.setTag(holder);
		     } else {
		    	
		    	 holder = (ViewHolder) convertView.getTag();
		     }
			
			String selectedVal=parts[position];
				
				// Capitalises only the first letter of the label; an empty label would make
				// substring throw.
				holder.txtViewPart.setText(selectedVal.substring(0, 1).toUpperCase() + selectedVal.substring(1));
				
				
				// Position order is waist, right thigh, left thigh, hips, right bicep, left bicep,
				// chest, neck. Float.parseFloat throws if the stored value is null or not numeric.
				if(position==0){
					
					conversionValue=Float.parseFloat(measureList.getWaistValue());
	
					// Each call passes "1" as lastSelectedType, so only the measured-type "1" and
					// "2" branches of getMeasureValue are reached here.
					holder.txtViewValue.setText(decimalFormat.format(getMeasureValue(conversionValue,"1",measureList.getWaistMType()))+"");
				}else if(position==1){
	    			    
					conversionValue=Float.parseFloat(measureList.getRightThighValue());
	
					holder.txtViewValue.setText(decimalFormat.format(getMeasureValue(conversionValue,"1",measureList.getRightThighMType()))+"");
	    		}else if(position==2){
	    			    
					conversionValue=Float.parseFloat(measureList.getLeftThighValue());
	
					holder.txtViewValue.setText(decimalFormat.format(getMeasureValue(conversionValue,"1",measureList.getLeftThighMType()))+"");
	    		}else if(position==3){
	    			    
					conversionValue=Float.parseFloat(measureList.getHipsValue());
	
					holder.txtViewValue.setText(decimalFormat.format(getMeasureValue(conversionValue,"1",measureList.getHipsMType()))+"");
	    		}else if(position==4){
	    			    
					conversionValue=Float.parseFloat(measureList.getRightBicepValue());
	
					holder.txtViewValue.setText(decimalFormat.format(getMeasureValue(conversionValue,"1",measureList.getRightBicepMType()))+"");
	    		}else if(position==5){
	    			    
					conversionValue=Float.parseFloat(measureList.getLeftBicepValue());
	
					holder.txtViewValue.setText(decimalFormat.format(getMeasureValue(conversionValue,"1",measureList.getLeftBicepMType()))+"");
	    		}else if(position==6){
	    			    
					conversionValue=Float.parseFloat(measureList.getChestValue());
	
					holder.txtViewValue.setText(decimalFormat.format(getMeasureValue(conversionValue,"1",measureList.getChestMType()))+"");
	    		}else if(position==7){
	    			   
					conversionValue=Float.parseFloat(measureList.getNeckValue());
	
					holder.txtViewValue.setText(decimalFormat.format(getMeasureValue(conversionValue,"1",measureList.getNeckMType()))+"");
	    		}
		
			return convertView;
		}
    	
    }
	
	 /**
	  * Returns 0 for type pairs outside "1"/"2". For ("1","1"), 14 gives (int)(14/12)=1 plus
	  * round(2/12*100)/100=0.17, so 1.17. For ("1","2"), 175 is rebuilt as the string "17.50" from
	  * (int)(175/10) and (175%10)*10, then divided by 2.54 to give about 6.89. The ("2",…)
	  * branches mirror these, multiplying by 2.54 or skipping the division.
	  */
	 private float getMeasureValue(float value,String lastSelectedType,String measuredType){
	    	return (float) (lastSelectedType.equalsIgnoreCase("2") && measuredType.equalsIgnoreCase("1")?
	    			
	    			((int)(value/12) + Math.round(value%12/12*100.0f)/100.0f) *2.54 :
	    		    lastSelectedType.equalsIgnoreCase("1") && measuredType.equalsIgnoreCase("2") ?
	    		    Float.parseFloat(String.format(Locale.US, "%02d", (int)(value/10))+ "."+ String.format(Locale.US, "%02d", (int)value%10*10)) /2.54:
	    		    lastSelectedType.equalsIgnoreCase("2") && measuredType.equalsIgnoreCase("2") ?
	    		    Float.parseFloat(String.format(Locale.US, "%02d", (int)(value/10))+ "."+ String.format(Locale.US, "%02d", (int)value%10*10)) :
	    		    lastSelectedType.equalsIgnoreCase("1") && measuredType.equalsIgnoreCase("1") ?
	    		    ((int)(value/12) + Math.round(value%12/12*100.0f)/100.0f)
	    		    :0);
	    	
	    	
	    }
    
	 @Override
	 public void onResume() {
		 // Resets the shared header each time this fragment returns to the foreground.
		 super.onResume();

		 ((BaseMeasurementActivity)getActivity()).setHeaderTitle("Measurements");
	 }

    
    /**
     * Holds a row's two TextViews so recycled rows skip findViewById.
     */
    class ViewHolder{
    	
    	 TextView txtViewPart;
         TextView txtViewValue;
    }

}
