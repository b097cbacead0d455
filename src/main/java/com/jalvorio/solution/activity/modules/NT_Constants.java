/*
 * Holds shared message strings, app id and key strings, and mutable static state that the modules
 * in this package read and write: the graph type GraphModule charts, the entry title and date
 * offset used when a custom food is saved, and the date counters.
 */
package com.jalvorio.solution.activity.modules;

import com.ralviBex.objModel.AllExerciseBean;
import com.ralviBex.objModel.AllStrengthBean;

public class NT_Constants {
	
	static final String WARN_EMPTY_VALUES ="Empty values not allowed";
	public static final String APP_ID="YOUR_APP_ID";
	public static final String APP_KEY="YOUR_APP_KEY";
	static final String MSG_DATA_ADDED_SUCCESSFULLY="Meal has been logged successfully.";
	static final String MSG_DATA_NOT_FOUND="We couldn't find that food in the database.";
	
	/**
	 * GraphModule compares this with its T_ constants, ignoring case; any other value, the empty
	 * default included, gives an all-zero graph.
	 */
	static String Graph_Current_Type="";
	static int Graph_Current_Data_Counter=0;
    static AllExerciseBean msAllExercisenBean=null;
    static AllStrengthBean msAllStrengthBean;
    static  final int NUT_FUTURE_DAYS =2;
    static  final int NUT_PAST_DAYS =-60;
	static String SCANNED_RESULT="";
	static String ADD_ENTRY_MODULE_TITLE="";
	static final String MSG_WATER_DATA_ADDED_SUCCESSFULLY = "Water logged.";
	static final String MSG_WATER_DATA_UPDATED_SUCCESSFULLY = "Water logged.";
	static public int S_F_F_currentDateCounter=0;
	static public int  S_F_F_currentDateCounter_old=0;
	
	

}
