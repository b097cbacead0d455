/*
 * Runs the first step of a two-step custom food form. It requires a description, a serving size
 * and a servings-per-container value, and it splits the serving size into a quantity and a unit.
 * All values go into NutUtility's static fields before the host activity is asked, through
 * SlideMenuDelegate, to open "MY_CREATE_FOOD_MODULE_2". The same static fields refill this form
 * whenever its view is created again, so the entries survive moving back and forth between the
 * steps.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.ralviBex.main.R;

public class MyCreateFoodModule  extends Fragment{
	private EditText editViewBrandName;
	private EditText editViewDescription;
	private EditText editViewServingSize;
	private EditText editViewServingContain;
	private SlideMenuDelegate mSlideMenuDelegate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.nut_my_create_food_1, container, false);
		initializeGUI(v);
		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement SlideMenuDelegate or this cast throws; the Next handler
		// relies on this field being set.
		mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
	}


	private void initializeGUI(View v) {
		editViewBrandName = (EditText) v.findViewById(R.id.editText_brand_name);
		editViewDescription = (EditText) v.findViewById(R.id.editText_description);
		editViewServingSize = (EditText) v.findViewById(R.id.editText_serving_size);
		editViewServingContain = (EditText) v.findViewById(R.id.editText_serving_per_container);
		TextView textViewNext = (TextView) v.findViewById(R.id.nut_next);
		
		textViewNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mBrandName = editViewBrandName.getText().toString();
				String mDescription = editViewDescription.getText().toString();
				String mServingSize = editViewServingSize.getText().toString();
				String mServingContain = editViewServingContain.getText().toString();
				
				
				// The checks run in order and only the first missing field is reported; the brand
				// name may be left blank.
				if(mDescription.equalsIgnoreCase(""))
					 showDialogPopUp("Please enter description.");
				 else if(mServingSize.equalsIgnoreCase(""))
					 showDialogPopUp("Please enter serving size.");
				 else if(mServingContain.equalsIgnoreCase(""))
					 showDialogPopUp("Please enter serving size container.");
				 else{
					 // serving size is "<quantity> <unit>"; without a space it falls back to 1 Cup
					 String serving_size_QTY ="1";
					 String serving_size_unit ="Cup";
					 try {
						  // With no space, indexOf returns -1 and substring(0, -1) throws, so the
						  // catch keeps both defaults.
						  int index = mServingSize.indexOf(" ");
						  serving_size_QTY = mServingSize.substring(0, index);
						  // The unit keeps its leading space: "2 tbsp" gives quantity "2" and unit
						  // " tbsp", which is why the refill below trims it.
						  serving_size_unit = mServingSize.substring(index, mServingSize.length());
						} catch (Exception e) {
							e.printStackTrace();
						}
					 NutUtility.Item_Brand_Name=mBrandName;
					 NutUtility.Item_Description=mDescription;
					 NutUtility.Item_Serving_Size_QTY=serving_size_QTY;
					 NutUtility.Item_Serving_Size_UNIT=serving_size_unit;
					 NutUtility.Item_Serving_Per_Container=mServingContain;
					 
					 mSlideMenuDelegate.moveToFragment("MY_CREATE_FOOD_MODULE_2", false);
				 }
			}
		});
		// Refills the fields when the user comes back to this step. The quantity and unit are put
		// back together in the serving-size box.
		if(!NutUtility.Item_Brand_Name.equalsIgnoreCase("")){
			editViewBrandName.setText(NutUtility.Item_Brand_Name);
		}
		if(!NutUtility.Item_Description.equalsIgnoreCase("")){
			editViewDescription.setText(NutUtility.Item_Description);
		}
		if(!NutUtility.Item_Serving_Size_QTY.equalsIgnoreCase("")){
			editViewServingSize.setText(NutUtility.Item_Serving_Size_QTY + " " + NutUtility.Item_Serving_Size_UNIT.trim());
		}
		if(!NutUtility.Item_Serving_Per_Container.equalsIgnoreCase("")){
			editViewServingContain.setText(NutUtility.Item_Serving_Per_Container);
		}
	}
	
	
	/**
	 * Goes through NutUtility so that both steps show the same non-cancelable alert.
	 */
	private void showDialogPopUp(String warnMsg) {
		NutUtility.showDoalogPopUp(getActivity(), warnMsg);
	}

}
