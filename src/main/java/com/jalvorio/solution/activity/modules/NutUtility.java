/*
 * Holds the custom-food values that the two form steps share, shows a modal alert with a single Ok
 * button, and builds item ids for new foods.
 */
package com.jalvorio.solution.activity.modules;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class NutUtility {
	static String Item_Brand_Name="";
	static String Item_Description="";
	static String Item_Serving_Size_QTY="";
	static String Item_Serving_Size_UNIT="";
	static String Item_Serving_Per_Container="";
	
	
	/**
	 * setCancelable(false) means the Ok button is the only way to close the alert.
	 */
	public  static void showDoalogPopUp(Activity activity, String msg) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
		builder1.setTitle("Alert");
		builder1.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}
	
	
	
	static String  getItemID() {
		// The id is "ITD" followed by the digits of System.currentTimeMillis(), so later calls
		// give larger numbers.
		return "ITD"+System.currentTimeMillis();
	}

}
