/*
 * Draws a 31-bar chart of one daily total per day slot for a month picked by an offset from the
 * current month. The metric comes from the shared NT_Constants.Graph_Current_Type: nutrient types
 * are read from the meal table, water from the water log and exercise from the exercise log. On
 * creation and on each arrow tap, initializeFieldsValue builds the 31 values for
 * currentMonthCounter, showSelectedIndex rebuilds the series and writes those values into
 * graphData, and the header shows the month label. The arrows move the offset one month at a time
 * and undo any step that would leave the allowed range.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.api.graph.BarGraphView;
import com.api.graph.GraphView;
import com.api.graph.GraphViewSeries;
import com.aldalor.database.DatabaseHandler;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.util.AppUtility;

import java.util.Calendar;

public class GraphModule extends Fragment {
	/**
	 * One data point per day slot; the array object is kept for the fragment's life and its
	 * entries are replaced on every reload.
	 */
	private GraphView.GraphViewData[] graphData;
	private GraphView graphView;
	/**
	 * NT_Constants.Graph_Current_Type is compared with these values, ignoring case, to pick which
	 * daily total is charted.
	 */
	public  static final String T_Cal_Consumed="Cal_Consumed";
	public  static final String T_Pro_Consumed="Pro_Consumed";
	public  static final String T_Carb_Consumed="Carb_Consumed";
	public  static final String T_Suger_Consumed="Suger_Consumed";
	public  static final String T_Fat_Consumed="Fat_Consumed";
	public  static final String T_Fiber_Consumed="Fiber_Consumed";
    public  static final String T_Water_Consumed="Water_Consumed";
	public  static final String T_Exercise_Burned="Exercise_Burned";
	
	
	/**
	 * Slots per month no matter how long the month is; the meal, water and exercise loops all run
	 * 31 times.
	 */
	private final int Num_Of_Days=31;

	
	/**
	 * Months away from the current one: 0 is this month and -1 the one before; the arrow handlers
	 * keep it between -2 and 1.
	 */
	private int currentMonthCounter =0;
	private String mCurrentMonth="";

	private TextView txtViewHeader;

	private DatabaseHandler mDataHandler;
	/**
	 * Both are static, so the last fragment created sets them for every reader; onCreateView sets
	 * them only after the graph has been built.
	 */
	public static int displayWidth=0;
	public static int COL_THICKNESS_CONTROLLER;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.nt_graph_module, container, false);
		initializeGUI(v);
		getScreenResolution();
		return v;
	}
	
	
	private void getScreenResolution(){
		 DisplayMetrics displayMetrics = new DisplayMetrics();
		 getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		 displayWidth = displayMetrics.widthPixels;
		 Log.d("displayWidth", displayWidth+"");
		 // Only exact widths match: 480 px gives 21, 720 px gives 31, and any other width, 1080
		 // included, gives 10.
		 if(displayWidth==480)
			 COL_THICKNESS_CONTROLLER = 21;
		 else if(displayWidth==720)
			 COL_THICKNESS_CONTROLLER = 31;
		 else
		     COL_THICKNESS_CONTROLLER = 10;
		  
	}
	
	
	private void initializeGUI(View v) {
		mCurrentMonth = AppUtility.getCurrentMonth(currentMonthCounter);
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.nt_graph_LinearLayout);
		ImageView leftImgBtn = (ImageView) v.findViewById(R.id.nut_graph_leftBtn);
		ImageView rightImgBtn = (ImageView) v.findViewById(R.id.nut_graph_rightBtn);
		txtViewHeader = (TextView) v.findViewById(R.id.nut_graph_headerTxt);
		graphView = new BarGraphView(getActivity() , "Graph");
		// initializeGraph works on graphView, so the view must be created before this call.
		initializeGraph();
		graphView.setHorizontalLabels(new String[]{"1","2", "3", "4", "5", "6", "7", "8", "9", "10",
				"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25",
				"26" ,"27", "28", "29", "30","31"});
		linearLayout.addView(graphView);
		graphView.setGravity(Gravity.CENTER_HORIZONTAL);
		leftImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The counter is stepped first and then checked, and a step that leaves the range
				// is undone: at -2 a tap gives -3, fails the test and returns to -2 with no
				// reload.
				currentMonthCounter--;
				// only the months from two back to one ahead can be shown
				if(currentMonthCounter>-3 && currentMonthCounter<2){
					mCurrentMonth = AppUtility.getCurrentMonth(currentMonthCounter);
					updateHeader(mCurrentMonth);
					int[] monthWiseData = initializeFieldsValue();
					showSelectedIndex(monthWiseData);
				}else{
					currentMonthCounter++;
				}
			}
		});
		rightImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentMonthCounter++;
				// At 1, a tap gives 2, which fails the upper bound and is set back to 1, so
				// nothing is reloaded.
				if(currentMonthCounter>-3 && currentMonthCounter<2){
					mCurrentMonth = AppUtility.getCurrentMonth(currentMonthCounter);
					updateHeader(mCurrentMonth);
					int[] monthWiseData = initializeFieldsValue();
					showSelectedIndex(monthWiseData);
				}else{
					currentMonthCounter--;
				}
			}
		});
		// The first load uses offset 0, so the chart opens on the current month.
		int[] monthWiseData = initializeFieldsValue();
		showSelectedIndex(monthWiseData);
		updateHeader(mCurrentMonth);
	}
	
	/**
	 * The array is allocated only once. Every call replaces all 31 entries with fresh ones (x 1.0,
	 * y 0.0) and replaces the graph's series with one built on them.
	 */
	private void initializeGraph(){
		if(graphData==null){
			 graphData = new GraphView.GraphViewData[Num_Of_Days];
		}
		for (int i = 0; i < graphData.length; i++) {
			graphData[i]= new GraphView.GraphViewData(1.0 , 0.0);
		}
		GraphViewSeries exampleSeries = new GraphViewSeries(graphData);
		graphView.removeAllSeries();
		graphView.addSeries(exampleSeries);
	}

	
	
	
	protected int[] initializeFieldsValue() {
		int[] currentMonthVal = new int[Num_Of_Days];
		String field = "";
		// Only the six nutrient types set a column name; water, exercise and any unknown type
		// leave it empty and skip this loop, so an unknown type yields all zeros.
		if(NT_Constants.Graph_Current_Type.equalsIgnoreCase(T_Cal_Consumed))
			field ="nf_calories";
		else if(NT_Constants.Graph_Current_Type.equalsIgnoreCase(T_Pro_Consumed))
			field ="nf_protein";
		else if(NT_Constants.Graph_Current_Type.equalsIgnoreCase(T_Carb_Consumed))
			field ="nf_total_carbohydrate";
		else if(NT_Constants.Graph_Current_Type.equalsIgnoreCase(T_Fat_Consumed))
			field ="nf_total_fat";
		else if(NT_Constants.Graph_Current_Type.equalsIgnoreCase(T_Fiber_Consumed))
			field ="nf_dietary_fiber";
		else if(NT_Constants.Graph_Current_Type.equalsIgnoreCase(T_Suger_Consumed))
			field ="nf_sugars";
		
		if(!field.equalsIgnoreCase("")){
			for (int i = 0; i < currentMonthVal.length; i++) {
				float fieldValue = mDataHandler.getGraphMealObj(currentMonthCounter, i, field);
				currentMonthVal[i] =0;
				// The cast drops the fraction: 12.7 becomes 12.
				int temp = (int) (fieldValue);
				try {
					currentMonthVal[i] =temp;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// For water and exercise, each slot builds a "year-MM-dd" key in the month of the offset. The
		// day part is the slot index plus one, zero-padded below 10, so slot 0 reads "01" like its label.
		boolean water = NT_Constants.Graph_Current_Type.equalsIgnoreCase(T_Water_Consumed);
		if(water || NT_Constants.Graph_Current_Type.equalsIgnoreCase(T_Exercise_Burned)){
			for (int i = 0; i < currentMonthVal.length; i++) {
				Calendar calendar = Calendar.getInstance();
				// Day 1 is pinned before the month shift so that add(MONTH) cannot clamp a late
				// day into a shorter month.
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.add(Calendar.MONTH, currentMonthCounter);
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, hence the +1 before padding: a month value of 1
				// becomes 2 and is written "02".
				int month = calendar.get(Calendar.MONTH) + 1 ;
				String monthStr="";
				if(month<10)
					monthStr = "0"+month;
				else
					monthStr = month+"";
				String dateStr="";
				dateStr = (i+1)+"";
				if(i+1<10)
					dateStr = "0"+dateStr;
				String monthFinalStr = year+"-"+monthStr+"-"+dateStr;
				currentMonthVal[i] = water ? getWaterOz(monthFinalStr)
						: Integer.parseInt(SummaryModule.getExerciseCal(mDataHandler.getAllExerciseLog(monthFinalStr)));
			}
		}
		
		return currentMonthVal;
	}
	

	// the day's total in ounces from the water log; no record, or a total that is not a whole
	// number, gives 0
	private int getWaterOz(String date) {
		int water = 0;
		try {
			NewWaterBean obj = mDataHandler.getCNewWaterObj(date);
			if (obj != null && !TextUtils.isEmpty(obj.getKEY_total())) {
				water = Integer.parseInt(obj.getKEY_total());
			}
		} catch (Exception e) {
			Log.e("", e.toString());
		}
		return water;
	}
	
	
	/**
	 * initializeGraph first builds a new series on fresh data objects, then slot i gets y =
	 * monthWiseData[i]; both arrays have 31 entries.
	 */
	private void showSelectedIndex(int[] monthWiseData) {
		initializeGraph();
		for (int i = 0; i < monthWiseData.length; i++) {
			graphData[i].setX(0);
			graphData[i].setY(monthWiseData[i]);
		}
	}

	
	

	private void updateHeader(String mCurrentDateStr) {
		txtViewHeader.setText(mCurrentDateStr);
	}

}
