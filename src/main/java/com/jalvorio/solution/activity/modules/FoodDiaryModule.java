/*
 * Shows one day of a food, water and workout diary and lets the user move between days, edit
 * entries and delete them. A day offset is kept in both currentDateCounter and the shared
 * NT_Constants.S_F_F_currentDateCounter_old, and showData turns that offset into a date and starts
 * dataAsyncTask. The task reads the day's meals, water, exercise and strength entries from
 * DatabaseHandler in the background. It then rebuilds every section on the UI thread through
 * initList, initListWater, initExercise, initStrength and addFoodLayout. Deletes remove the local
 * record, send a matching request to the web service and call showData again so the screen
 * reloads. A separate step-calories request refreshes a local table, and
 * calculateCaloriesBurnForThisDate adds that day's stored value to the logged exercise calories.
 */
package com.jalvorio.solution.activity.modules;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.R;
import com.ralviBex.objModel.Exercise_LogBean;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.objModel.StepCaloriesData;
import com.ralviBex.objModel.Strength_LogBean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodDiaryModule extends Fragment {
	

	
	
	private Context mCurrentActivity;
	
	/**
	 * Machine-form date for the day on screen, taken from the second element
	 * AppUtility.getCurrentDate returns; every database read and the water delete request use it.
	 */
	private String mCurrentDate="";
	
	/**
	 * Day offset handed to AppUtility.getCurrentDate. The arrow handlers keep it between -59 and 1
	 * inclusive, and showData reloads it from the shared constant, so it survives leaving this
	 * fragment and coming back.
	 */
	private int currentDateCounter = 0;
	/**
	 * When true, every row is drawn with its delete button visible and a row tap deletes instead
	 * of opening the editor; the section delete button toggles it and both arrows reset it.
	 */
	private boolean isInEditMode = false;
	
	
	private DatabaseHandler mDataHandler;
	
	
	private ImageView btnViewLeft,btnViewRight;
	
	
	/**
	 * mExercise is reset to 0 in doInBackground and then holds the day's logged exercise calories,
	 * which calculateCaloriesBurnForThisDate adds to the step calories.
	 */
	private float mFood, mExercise;
	private String TotalCaloriesStr;
	private SlideMenuDelegate mSlideMenuDelegate;

	
	private TextView txtViewHeader;  // top header
	private TextView txtViewFood;
	private TextView txtVeiwExercise;
	private TextView txtViewNoFood;  // if not food found show this msg
	
	private RelativeLayout rlView_Breakfast; // outer rl of breakfast
	private LinearLayout llView_Breakfast;   // the ll under rl of breakfast
	private TextView txtViewBreakFastCal; // breakfast cal
	
	private LinearLayout llView_Lunch;   // the ll under rl of lunch
	private LinearLayout llView_Dinner;   // the ll under rl of Dinner
	private LinearLayout llView_Snacks;   // the ll under rl of Snacks
	private LinearLayout llView_Water;   // the ll under rl of Water
	private LinearLayout llView_Exercise;   // the ll under rl of Exercise
	private LinearLayout llView_Strength;   // the ll under rl of Strength
	
	private RelativeLayout rlView_Lunch; // outer rl of lunch
	private RelativeLayout rlView_Dinner; // outer rl of dinner
	private RelativeLayout rlView_Snacks; // outer rl of snacks
	private RelativeLayout rlView_Water; // outer rl of water
	private RelativeLayout rlView_Exercise; // outer rl of Exercise
	private RelativeLayout rlView_Strength; // outer rl of Strength
	
	private TextView txtViewLunchCal; // lunch cal
	private TextView txtViewDinnerCal; // dinner cal
	private TextView txtViewSnacksCal; // snacks cal
	private TextView txtViewExercise; // Exercise cal
	private TextView txtViewStrength; // Strength cal
	
	/**
	 * Static hand-off of the food row tapped for editing, read by the food edit fragment that
	 * moveToFragment opens.
	 */
	public static NT_FoodBean mFoodPassBeanObj=null;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    final View rootView = inflater.inflate(R.layout.nut_food_diary, container, false);
	    		
	    // Builds the views and listeners only; the day's data is first loaded from
	    // onActivityCreated through showData.
	    initializeGUI(rootView);
	    return rootView;
	}

	
	
	private void initializeGUI(View view) {
		
		
		// Records an analytics event each time the diary view is built.
		FlurryAgent.logEvent("Food Log Information"); // flurry log.
		
		mCurrentActivity=getActivity();
		// The context and database handler are cached here and used by every later helper and row
		// listener.
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
	
		btnViewLeft=(ImageView)view.findViewById(R.id.nut_food_diary_leftBtn1);
		btnViewRight=(ImageView)view.findViewById(R.id.nut_food_diary_rightBtn1);
		txtViewHeader=(TextView)view.findViewById(R.id.nut_food_diary_headerTxt);
		
		txtViewFood=(TextView)view.findViewById(R.id.nut_food_diary_goalTxt22);
		txtVeiwExercise=(TextView)view.findViewById(R.id.nut_food_diary_exerciseTxt32);
		txtViewNoFood=(TextView)view.findViewById(R.id.nut_food_diary_txtNoFood);
		
		rlView_Breakfast=(RelativeLayout)view.findViewById(R.id.nut_food_diary_rl1);
		llView_Breakfast=(LinearLayout)view.findViewById(R.id.nut_food_diary_ll1);
		txtViewBreakFastCal=(TextView)view.findViewById(R.id.nut_food_diary_BreakfastCalInfo);
		
		llView_Lunch=(LinearLayout)view.findViewById(R.id.nut_food_diary_ll2);
		llView_Dinner=(LinearLayout)view.findViewById(R.id.nut_food_diary_ll3);
		llView_Snacks=(LinearLayout)view.findViewById(R.id.nut_food_diary_ll4);
		llView_Water=(LinearLayout)view.findViewById(R.id.nut_food_diary_ll5);
		llView_Exercise=(LinearLayout)view.findViewById(R.id.nut_food_diary_ll6);  // Exercise layout
		llView_Strength=(LinearLayout)view.findViewById(R.id.nut_food_diary_ll7);  // Strength layout
		
		rlView_Lunch=(RelativeLayout)view.findViewById(R.id.nut_food_diary_rl2);
		rlView_Dinner=(RelativeLayout)view.findViewById(R.id.nut_food_diary_rl3);
		rlView_Snacks=(RelativeLayout)view.findViewById(R.id.nut_food_diary_rl4);
		rlView_Water=(RelativeLayout)view.findViewById(R.id.nut_food_diary_rl5);
		rlView_Exercise=(RelativeLayout)view.findViewById(R.id.nut_food_diary_rl6);// Exercise RelativeLayout
		rlView_Strength=(RelativeLayout)view.findViewById(R.id.nut_food_diary_rl7);// Strength RelativeLayout
		
		
		txtViewLunchCal=(TextView)view.findViewById(R.id.nut_food_diary_LunchCalInfo);
		txtViewDinnerCal=(TextView)view.findViewById(R.id.nut_food_diary_DinnerCalInfo);
		txtViewSnacksCal=(TextView)view.findViewById(R.id.nut_food_diary_SnackCalInfo);
		txtViewExercise=(TextView)view.findViewById(R.id.nut_food_diary_ExerciseInfo);// Exercise TextView
		txtViewStrength=(TextView)view.findViewById(R.id.nut_food_diary_StrengthInfo);// Strength TextView
		
		
		
		// Steps one day back. If the new offset reaches -60 it is stepped forward again, so with
		// the offset at -59 a press leaves it at -59 and nothing reloads.
		btnViewLeft.setOnClickListener( clickedView -> {
		    
		    
		    isInEditMode=false;
		    currentDateCounter--;
		    // This is stored before the bounds check and stored again after a rejected press is
		    // undone, so the shared value matches the field.
		    NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter;
		        
		     // The valid window is -59 through 1; any value outside it undoes the step just taken.
		     if(currentDateCounter <= -60 || currentDateCounter >= 2)
		     {
		         currentDateCounter++;
		         NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter;
		     }else {
		         
		         // Element 0 is the text shown in the header and element 1 is the date used for
		         // queries.
		         String dateArr[] =AppUtility.getCurrentDate(currentDateCounter);
		            
		            updateHeader(dateArr[0]);
		            mCurrentDate = dateArr[1];
		            
		            new dataAsyncTask().execute();
		         
		     }
		        
		  
		    });
		
		

		
		// Mirror of the left arrow: steps one day forward. With the offset at 1, a press makes it
		// 2, which fails the check and is undone, so the view stays on the same day.
		btnViewRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {

				
				 isInEditMode=false;
				 
				currentDateCounter++;
				NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter;
				
				  if(currentDateCounter <= -60 || currentDateCounter >= 2)
				  {
					  currentDateCounter--;
					  NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter;
				  }else {
					  
					 	String dateArr[] = AppUtility.getCurrentDate(currentDateCounter);
						
						updateHeader(dateArr[0]);
						mCurrentDate = dateArr[1];
						
						  new dataAsyncTask().execute();
					  
				}
				 
				
				
			}
		});

			
			
	
		// SEND REQUEST TO GET DAILY CALORIES BURN 
		
		if(AppUtility.isConnectivityAvailable(getActivity()))
		{
			// Started once per view creation; when the response arrives it refills the
			// step-calories table and updates the exercise total for whatever mCurrentDate is at
			// that moment.
			sendDailyCaloriesBurnedRequestToServer();
		}else
		{
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
		}	
		
		
		
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs after onCreateView has bound every field, so showData can write into the header and
		// the section containers.
		showData();
		
	}

	
	private void showData()
	{
		// Reads back the shared offset so returning from the add, edit or search screens shows the
		// same day the user left.
		currentDateCounter = NT_Constants.S_F_F_currentDateCounter_old;	
		
		try {
			
			String dateArr[]=AppUtility.getCurrentDate(currentDateCounter);
			
			updateHeader(dateArr[0]);
			mCurrentDate = dateArr[1];
			
			// A new task is created on each call because an AsyncTask instance can only be
			// executed once.
			new dataAsyncTask().execute();
			
		} catch (Exception e) 
		{
			
			e.printStackTrace();
		}
	
		// The host activity must implement SlideMenuDelegate; the cast fails otherwise. The
		// delegate is used only by click handlers, which run after this point.
		mSlideMenuDelegate = (SlideMenuDelegate) mCurrentActivity;
		
		
	}
	

	private void updateHeader(String msg)
	{
		txtViewHeader.setText(msg);
		
	}
	
	
	/**
	 * Appends one row per food to llContainer, newest first, drawing at most the last 20 entries.
	 * Each row shows brand and name, macros and calories scaled by the item count, and taps either
	 * delete the entry or open the editor.
	 */
	void initList(final ArrayList<NT_FoodBean> foodList, final LinearLayout llContainer) {
		
		LayoutInflater inflator;
		inflator = getActivity().getLayoutInflater();

		
		int startIndex = 0;
		
		// show at most the last 20 items
		if (foodList.size() > 20) 
		{
			// With 25 items startIndex is 5, so the loop below draws indices 24 down to 5, which
			// is 20 rows; indices 0 to 4 are not drawn.
			startIndex = foodList.size() - 20;
		}
		
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
		  LinearLayout.LayoutParams lpSeparator = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) AppUtility.convertDpToPixel(1, mCurrentActivity));		
		
		// Walks the list backwards so the most recently added entries appear at the top of the
		// section.
		for (int i = foodList.size(); i > startIndex; i--) 
		{
		  int currentIndex = i-1;
			NT_FoodBean ntFoodBean = foodList.get(currentIndex);		
			
			
			View view1=null;
			
				view1 = inflator.inflate(R.layout.nut_food_diary_row, null, false);
			
			 
			TextView textViewFoodName = (TextView) view1.findViewById(R.id.nut_food_diary_txt1);
			TextView textViewFoodMacros = (TextView) view1.findViewById(R.id.nut_food_diary_txt2);
			TextView textViewFoodCal = (TextView) view1.findViewById(R.id.nut_food_diary_txt3);
			
			View  seperatorView=(View)view1.findViewById(R.id.rowSeparator2);
			final ImageButton btnDelete= (ImageButton)view1.findViewById(R.id.nut_food_diary_deleteBtn);
			
			// The delete button is shown only in edit mode, which the section's delete toggle
			// switches.
			if(isInEditMode)
			{
				btnDelete.setVisibility(View.VISIBLE);
			}else {
				btnDelete.setVisibility(View.GONE);
			}
			
				
			
			
			// totalItem starts at 1, so when the item count cannot be parsed the row shows the
			// unscaled calories. Example: calories "120" with count "2" shows 240 Cal; with count
			// "x" it shows 120 Cal.
			float calorie = 0, totalItem = 1;
			try {
				calorie = Float.parseFloat(ntFoodBean.getNf_calories());
				totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
				calorie = calorie * totalItem;
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			
			String food_ID=ntFoodBean.getItem_id();
			String foodName = ntFoodBean.getItem_name();
			String brandName = ntFoodBean.getBrand_name();
			
			// Empty brands and the listed generic source names are dropped; any other brand is
			// followed by a space so it reads "Brand Food".
			if (TextUtils.isEmpty(brandName)
					|| (brandName.equalsIgnoreCase("Nutritionix")
							|| brandName.equalsIgnoreCase("USDA")
							|| brandName.equalsIgnoreCase("unknown")
							|| brandName.equalsIgnoreCase(" "))) {
				brandName = "";
			} else {
				brandName += " ";
			}

			
			// keep only the part before the first dash
			if(foodName.contains("-") && ((!food_ID.contains("ITD")) && (!food_ID.contains("RECIPE"))))
			{
				// Food names are cut at the first dash except when the item ID contains ITD or
				// RECIPE. For example "Apple - raw" becomes "Apple ".
				foodName=foodName.split("-")[0];
				textViewFoodName.setText(brandName + foodName);
				
			}else {
				
				
				textViewFoodName.setText(brandName + foodName);
			}
			
			
			
			
			String protein = ntFoodBean.getNf_protein(); // protein
			int prot = 0;
			// Each macro is shown only when its text is present and passes
			// checkValueOtherThanFloat; otherwise it shows 0. The value is multiplied by the same
			// item count as the calories and then rounded, so protein "4.4" with count 2 shows 9.
			if ((!TextUtils.isEmpty(protein)) && (!checkValueOtherThanFloat(protein))) 
			{
				prot = Math.round(Float.parseFloat(protein) * totalItem);
			}

			// carbohydrate
			String carbohydrate = ntFoodBean.getNf_total_carbohydrate();
			int carb = 0;
			if ((!TextUtils.isEmpty(carbohydrate)) && (!checkValueOtherThanFloat(carbohydrate))) {
				carb = Math.round(Float.parseFloat(carbohydrate) * totalItem);
			}

			
			// sugar
			String sugar = ntFoodBean.getNf_sugars();
			int sug = 0;
			if ((!TextUtils.isEmpty(sugar)) && (!checkValueOtherThanFloat(sugar))) 
			{
				sug = Math.round(Float.parseFloat(sugar) * totalItem);
			}

			// fat
			String fat = ntFoodBean.getNf_total_fat();
			int totalfat = 0;
			if ((!TextUtils.isEmpty(fat)) && (!checkValueOtherThanFloat(fat))) 
			{
				totalfat = Math.round(Float.parseFloat(fat) * totalItem);
			}

			textViewFoodMacros.setText(prot + " Protein, " + carb + " Carbs, "	+ sug + " Sugar, " + totalfat + " Fat");

			
			textViewFoodCal.setText(Math.round(calorie) + " Cal");
			
			llContainer.addView(view1,lp);
			
			// i equals 1 only when the row for index 0 is drawn, which happens only for lists of
			// 20 or fewer. That last row hides its own separator and gets a 1dp grey line appended
			// after it instead.
			if (i==1)
			{
				
				// adding separator as last child
				
				View view22=new View(mCurrentActivity);
				view22.setBackgroundColor(Color.parseColor("#e6e6e6"));
				llContainer.addView(view22,lpSeparator);
				
				seperatorView.setVisibility(View.GONE);
				
			}else {
				seperatorView.setVisibility(View.VISIBLE);
			}
			
		
				// The tag stores the item's index in foodList, not the row position, so both
				// listeners below map a click back to the right bean even though rows are drawn in
				// reverse.
				btnDelete.setTag(currentIndex);
				view1.setTag(currentIndex);
			
			
			view1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Reads the list index stored in the row tag.
					int fvPos = (Integer) v.getTag();
					

					
					if (foodList!=null && foodList.size()>0)
					{
						
						// In edit mode a row tap deletes the entry, but only when the network is
						// available, so the local and server copies are removed together. Outside
						// edit mode the tap opens the editor.
						if (isInEditMode)
						{
						
						
							if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
								
							NT_FoodBean formBean=foodList.get(fvPos);
								
							mDataHandler.deleteFoodInfo2(formBean);
							deleteFoodFromServerTask(formBean.getID());
							// Reloads the whole day so the removed row disappears and the totals
							// are recalculated.
							showData();

						
						} else {
							AppUtility.showDoalogPopUp(
									getActivity(),
									"The application requires working internet connection.");
						}	
							
							
						}else {
							
							Log.v("ON ROW CLICK","UNIQUE ID IS : "+foodList.get(Integer.valueOf(v.getTag().toString())).getID());
							
							// The entry's ID must parse as an integer. Only IDs above 300000 open
							// the editor, for example "300001" opens it while "1500" shows the
							// toast.
							int uniqueID=Integer.parseInt(foodList.get(fvPos).getID());
							
							if (uniqueID>300000)
							{
								mFoodPassBeanObj = foodList.get(fvPos);
								// The edit screen's title is taken from the meal type of the entry
								// being edited.
								NT_Constants.ADD_ENTRY_MODULE_TITLE = mFoodPassBeanObj.getNf_type();
					    		mSlideMenuDelegate.moveToFragment("FOOD_EDIT_MODULE",false);
								
							}else {
								
								// show editing not allowed 
								Toast.makeText(mCurrentActivity,"You cannot edit Food.",Toast.LENGTH_SHORT).show();
							}
							
							
							
							
						}
								
					}
				
				}
			});	
			
			
			
			
			
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Same delete path as a row tap in edit mode. The button is only visible in
					// edit mode, and the check below repeats that condition.
					int fvPos = (Integer) v.getTag();

					if (foodList!=null && foodList.size()>0)
					{
						
						
						if (isInEditMode)
						{
									 
									 if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
											
										 
										 NT_FoodBean formBean=foodList.get(fvPos);
											
											mDataHandler.deleteFoodInfo2(formBean);
											deleteFoodFromServerTask(formBean.getID());
											showData();

										
									} else {
										AppUtility.showDoalogPopUp(
												getActivity(),
												"The application requires working internet connection.");
									}										 
								
						}
						
								
					}
				
				}
			});
			
			
		}
		

		
	}
	

	
	/**
	 * Draws the water section. The list comes from dataAsyncTask with at most one entry, the day's
	 * total, so this normally adds one row showing only the ounce figure.
	 */
	void initListWater(final ArrayList<NewWaterBean> waterList, final LinearLayout llContainer) {
		
		LayoutInflater inflator;
		inflator = getActivity().getLayoutInflater();


		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		  LinearLayout.LayoutParams lpSeparator = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) AppUtility.convertDpToPixel(1, mCurrentActivity));		
		
		for (int i = 0; i < waterList.size(); i++) 
		{
		    			
			View view1 = inflator.inflate(R.layout.nut_food_diary_row, null, false);
			 
			TextView textViewFoodName = (TextView) view1.findViewById(R.id.nut_food_diary_txt1);
			TextView textViewFoodMacros = (TextView) view1.findViewById(R.id.nut_food_diary_txt2);
			TextView textViewFoodCal = (TextView) view1.findViewById(R.id.nut_food_diary_txt3);
			
			View  seperatorView=(View)view1.findViewById(R.id.rowSeparator2);
			final ImageButton btnDelete= (ImageButton)view1.findViewById(R.id.nut_food_diary_deleteBtn);
			
			if(isInEditMode)
			{
				btnDelete.setVisibility(View.VISIBLE);
			}else {
				btnDelete.setVisibility(View.GONE);
			}
			
			
			// setting layout body
		
			
			textViewFoodName.setText(waterList.get(i).getKEY_total()+" Oz");
			
			// The shared row layout also has macro and calorie fields, which a water row does not
			// use.
			textViewFoodMacros.setVisibility(View.GONE);
			textViewFoodCal.setVisibility(View.GONE);
			
			
			btnDelete.setTag(i);
			
		
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
						// The local record is always deleted. The server request depends on
						// connectivity and identifies the water by date rather than by record.
						int fvPos = (Integer) v.getTag();	
								 
								 // here take action
								 mDataHandler.deleteCNewWaterInfo(waterList.get(fvPos));
								 
								 
								 if(AppUtility.isConnectivityAvailable(mCurrentActivity))
								 {
									 deleteWaterData(mCurrentDate);
									 
								 }
								 
								 showData();  // refresh list
						
				}
			});
			
			llContainer.addView(view1,lp);
			
			// The last row hides its own separator and a 1dp grey line is appended after it,
			// closing the section.
			if (i==waterList.size()-1)
			{
				
				// adding separator as last child
				View view2=new View(mCurrentActivity);
				view2.setBackgroundColor(Color.parseColor("#e6e6e6"));
				llContainer.addView(view2,lpSeparator);
				
				seperatorView.setVisibility(View.GONE);
				
			}else {
				seperatorView.setVisibility(View.VISIBLE);
			}
			
		}
		

		
	}
	
	
	
	
	
	/**
	 * Draws one row per exercise log in stored order, showing the description, minutes and rounded
	 * calories burned, with a delete button per row.
	 */
	void initExercise(final ArrayList<Exercise_LogBean> exerciseList, final LinearLayout llContainer) {
		
		LayoutInflater inflator;
		inflator = getActivity().getLayoutInflater();


		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams lpSeparator = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) AppUtility.convertDpToPixel(1, mCurrentActivity));		
			
		
		for (int i = 0; i < exerciseList.size(); i++) 
		{
		    final Exercise_LogBean ntExerciseBean = exerciseList.get(i);    			
		
			View view1 = inflator.inflate(R.layout.nut_food_diary_row, null, false);
			 
			TextView textViewExerciseName = (TextView) view1.findViewById(R.id.nut_food_diary_txt1);
			TextView textViewExerciseMacros = (TextView) view1.findViewById(R.id.nut_food_diary_txt2);
			TextView textViewExerciseCal = (TextView) view1.findViewById(R.id.nut_food_diary_txt3);
			
			View  seperatorView=(View)view1.findViewById(R.id.rowSeparator2);
			final ImageButton btnDelete= (ImageButton)view1.findViewById(R.id.nut_food_diary_deleteBtn);
			
			if(isInEditMode)
			{
				btnDelete.setVisibility(View.VISIBLE);
			}else {
				btnDelete.setVisibility(View.GONE);
			}
			
			
			// Concatenating with "" turns a null description or minutes value into the text "null"
			// instead of throwing.
			String exerciseName=""+ntExerciseBean.getKEY_DESCRIPTION();
			String exerciseMacros=""+ntExerciseBean.getKEY_MINUTES()+" minutes"; 
			
			textViewExerciseName.setText(exerciseName);
			textViewExerciseMacros.setText(exerciseMacros);
			textViewExerciseMacros.setVisibility(View.VISIBLE);
			
			
			btnDelete.setTag(i);
			
			// The bean is captured by the listener rather than looked up by tag. The local record
			// is deleted and the server request is sent without a connectivity check, with the
			// entry identified by its log time.
			btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
								 
								 // here take action
								 mDataHandler.deleteExerciseInfo(ntExerciseBean);
								 deleteExerciseLogData(ntExerciseBean.getKEY_LOG_TIME());
								 showData();  // refresh list
						
					}
				});
				
			
			
			
			
			// calories
			
			String exerciseCal = ntExerciseBean.getKEY_CALORIES_BURNED();
			
			
			// An unparseable calorie value shows as 0 Cal. A null value would throw
			// NullPointerException, which this catch does not handle.
			float calorie = 0;
			try {
				calorie = Float.parseFloat(exerciseCal);
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		
			textViewExerciseCal.setText(Math.round(calorie)+" Cal");
			

			
			
			llContainer.addView(view1,lp);
			
			if (i==exerciseList.size()-1)
			{
				
				// adding separator as last child
				View view2=new View(mCurrentActivity);
				view2.setBackgroundColor(Color.parseColor("#e6e6e6"));
				llContainer.addView(view2,lpSeparator);
				
				seperatorView.setVisibility(View.GONE);
				
			}else {
				seperatorView.setVisibility(View.VISIBLE);
			}
			
		}
		

		
	}
	
	
	
	/**
	 * Draws one row per strength log with a sets, reps and weight summary; the calorie field is
	 * hidden for these rows.
	 */
	void initStrength(final ArrayList<Strength_LogBean> strengthList, final LinearLayout llContainer) {
		
		LayoutInflater inflator;
		inflator = getActivity().getLayoutInflater();


		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams lpSeparator = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) AppUtility.convertDpToPixel(1, mCurrentActivity));		
			
		
		for (int i = 0; i < strengthList.size(); i++) 
		{
		    final Strength_LogBean ntStrengthBean = strengthList.get(i);   			
		
			View view1 = inflator.inflate(R.layout.nut_food_diary_row, null, false);
			 
			TextView textViewStrengthName = (TextView) view1.findViewById(R.id.nut_food_diary_txt1);
			TextView textViewStrengthMacros = (TextView) view1.findViewById(R.id.nut_food_diary_txt2);
			TextView textViewStrengthCal = (TextView) view1.findViewById(R.id.nut_food_diary_txt3);
			
			View  seperatorView=(View)view1.findViewById(R.id.rowSeparator2);
			final ImageButton btnDelete= (ImageButton)view1.findViewById(R.id.nut_food_diary_deleteBtn);
			
			if(isInEditMode)
			{
				btnDelete.setVisibility(View.VISIBLE);
			}else {
				btnDelete.setVisibility(View.GONE);
			}
			
			
			String strengthName=""+ntStrengthBean.getKEY_DESCRIPTION();
			
			textViewStrengthName.setText(strengthName);
			
			textViewStrengthMacros.setVisibility(View.VISIBLE);
			textViewStrengthCal.setVisibility(View.GONE);  // Strength calories not show
			
			
			btnDelete.setTag(i);
			
		
			// Each present part adds text plus ", " and the last two characters are cut
			// afterwards. For example, sets "3", empty reps and weight "50" build "3 sets, 50 lbs,
			// ", which is shown as "3 sets, 50 lbs"; with no parts the text is empty.
			StringBuilder strengthMacros = new StringBuilder(); 
			if (!TextUtils.isEmpty(ntStrengthBean.getKEY_NUM_OF_SETS())) {
				strengthMacros.append(ntStrengthBean.getKEY_NUM_OF_SETS());
				strengthMacros.append(" sets, ");
			}
			
			if (!TextUtils.isEmpty(ntStrengthBean.getKEY_REPETITION())) {
				strengthMacros.append(ntStrengthBean.getKEY_REPETITION());
				strengthMacros.append(" reps, ");
			}
			if (!TextUtils.isEmpty(ntStrengthBean.getKEY_WEIGHT_PER_REP())) {
				strengthMacros.append(ntStrengthBean.getKEY_WEIGHT_PER_REP());
				strengthMacros.append(" lbs, ");
			}
			// drop the trailing ", "
			textViewStrengthMacros.setText(strengthMacros.length() >= 2 ? strengthMacros.substring(0, strengthMacros.length() - 2) : "");
			
			
			btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
								 
								 // here take action
								 mDataHandler.deleteStrengthInfo(ntStrengthBean);
								 // The server delete is keyed by the log time, as for exercise,
								 // and is sent without a connectivity check.
								 deleteStrengthLogData(ntStrengthBean.getKEY_LOG_TIME());
								 showData();  // refresh list
						
					}
				});
				
			llContainer.addView(view1,lp);
			
			if (i==strengthList.size()-1)
			{
				
				// adding separator as last child
				View view2=new View(mCurrentActivity);
				view2.setBackgroundColor(Color.parseColor("#e6e6e6"));
				llContainer.addView(view2,lpSeparator);
				
				seperatorView.setVisibility(View.GONE);
				
			}else {
				seperatorView.setVisibility(View.VISIBLE);
			}
			
		}
		

		
	}
	
	
	/**
	 * Asks the server to delete a meal by its ID. The listener only logs the result, and a failure
	 * does not restore the local record already removed by the caller.
	 */
	private void deleteFoodFromServerTask(String id) {

		// send request only for edit or delete

		JSONObject jsonObject = new JSONObject();

		try {

			// A JSONException from put leaves the object without "id", and the request is still
			// sent.
			jsonObject.put("id", id);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObj = new RequestObject();
		requestObj.set_context(mCurrentActivity);
		// A progress indicator is requested while this request runs.
		requestObj.set_progressVisibility(true);
		requestObj.set_url("https://apps.diaryservice.example/apps/WebServices2/delete_meal");
		requestObj.setJsonParams(jsonObject);
		requestObj.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				Log.d("Web_Response", response);

		
			}

			@Override
			public void onWebServiceFailure(String ErrorMsg) {
				Log.d("ERROR", "error => " + ErrorMsg);

			

			}
		});

		WebRequest requestSender = new WebRequest(requestObj);
		requestSender.sendRequestToServer();

	}

	
	/**
	 * Asks the server to delete the exercise entry with the given log time; the listener only logs
	 * the outcome.
	 */
	private void deleteExerciseLogData(String logTIme) {

		// send request only for edit or delete

		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("log_Time", logTIme);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObj = new RequestObject();
		requestObj.set_context(mCurrentActivity);
		requestObj.set_progressVisibility(true);
		requestObj.set_url("https://apps.diaryservice.example/apps/WebServices2/exercise_delete");
		requestObj.setJsonParams(jsonObject);
		requestObj.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				Log.v("Get Exercise Log Data ", "Response is : "+response);

		
			}

			@Override
			public void onWebServiceFailure(String ErrorMsg) {
				Log.d("ERROR", "error => " + ErrorMsg);

			

			}
		});

		WebRequest requestSender = new WebRequest(requestObj);
		requestSender.sendRequestForDataTransferToServer();

	}
	

	/**
	 * Asks the server to delete the strength entry with the given log time; the listener only logs
	 * the outcome.
	 */
	private void deleteStrengthLogData(String logTime) {

		// send request only for edit or delete

		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("log_Time", logTime);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObj = new RequestObject();
		requestObj.set_context(mCurrentActivity);
		requestObj.set_progressVisibility(true);
		requestObj.set_url("https://apps.diaryservice.example/apps/WebServices2/strength_delete");
		requestObj.setJsonParams(jsonObject);
		requestObj.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				Log.v("Get Strength Log Data ", "Response is : "+response);

		
			}

			@Override
			public void onWebServiceFailure(String ErrorMsg) {
				Log.d("ERROR", "error => " + ErrorMsg);

			

			}
		});

		WebRequest requestSender = new WebRequest(requestObj);
		requestSender.sendRequestForDataTransferToServer();

	}
	
	
	/**
	 * Asks the server to delete the water data for a date, matching the one-entry-per-day water
	 * list.
	 */
	private void deleteWaterData(String date) {

		// send request only for edit or delete

		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("date", date);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObj = new RequestObject();
		requestObj.set_context(mCurrentActivity);
		requestObj.set_progressVisibility(true);
		requestObj.set_url("https://apps.diaryservice.example/apps/WebServices2/new_water_delete_second");
		requestObj.setJsonParams(jsonObject);
		requestObj.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				Log.v("Get Water Delete Data ", "Response is : "+response);

		
			}

			@Override
			public void onWebServiceFailure(String ErrorMsg) {
				Log.d("ERROR", "error => " + ErrorMsg);

			

			}
		});

		WebRequest requestSender = new WebRequest(requestObj);
		requestSender.sendRequestForDataTransferToServer();

	}
	
	
	/**
	 * Sums calories times item count over the list and returns the rounded total as text. Example:
	 * (100 cal × 2) + (50 cal × "x") gives 200 + 50 = "250".
	 */
	private String getCalories(ArrayList<NT_FoodBean> ntfoodBean) {
		float calories = 0;
		for (int i = 0; i < ntfoodBean.size(); i++) {
			NT_FoodBean singleFoodBean = ntfoodBean.get(i);
			float calorie = 0, totalItem = 1;
			try {
				calorie = Float.parseFloat(singleFoodBean.getNf_calories());
				totalItem = Float
						.parseFloat(singleFoodBean.getNf_totalItem());
				calorie = calorie * totalItem;
				calories = calories + calorie;
			} catch (NumberFormatException | NullPointerException e) {
				// Reached when a value fails to parse. If the calories failed, calorie is still 0
				// and nothing is added. If only the count failed, totalItem is still 1 and the
				// calories are added once.
				calories = calories + calorie * totalItem;
				e.printStackTrace();
			}
		}
		
		return String.valueOf(Math.round(calories));
	}
	
	
	/**
	 * Sums calories burned over the exercise logs; unparseable entries add nothing, and the total
	 * is rounded to a whole number returned as text.
	 */
	private String getExerciseCal(ArrayList<Exercise_LogBean> exerciseBean) {
		float calories = 0;
		for (int i = 0; i < exerciseBean.size(); i++) {
			Exercise_LogBean singleExerciseBean = exerciseBean.get(i);
			
			try {
				float calorie = 0;
				calorie =Float.parseFloat(singleExerciseBean.getKEY_CALORIES_BURNED());
				calories = calories + calorie;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return String.valueOf(Math.round(calories));
	}
	

	
	/**
	 * Rounds to at most two decimals through a text round trip: 3.14159 formats as "3.14" and
	 * parses back to 3.14f, and 2.0 formats as "2".
	 */
	float roundTwoDecimals(double d)
	{
	    DecimalFormat twoDForm = new DecimalFormat("#.##");
	   	return Float.valueOf(twoDForm.format(d));
	}
	
	 



	/**
	 * Appends the footer row for one section, with an add button and an edit-mode toggle. The tag
	 * names the section and decides both the label and where the add button navigates.
	 */
	private void addFoodLayout(LinearLayout llContainer,String tag)
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		LayoutInflater inflator;
		inflator = getActivity().getLayoutInflater();
			
		View view1 = inflator.inflate(R.layout.nut_add_food_layout, null, false);
			 
			TextView buttonAddFood = (TextView) view1.findViewById(R.id.button_add_food);
			TextView buttonDeleteFood = (TextView) view1.findViewById(R.id.button_delete_food);
			
			buttonAddFood.setTag(tag);
			buttonDeleteFood.setTag(tag);
			
			// Meal sections keep the add label from the layout; only water, exercise and strength
			// get their own text.
			if (buttonAddFood.getTag().equals("water")) {
				buttonAddFood.setText("Add Water");
			}

			else if (buttonAddFood.getTag().equals("exercise")) {
				buttonAddFood.setText("Add Exercise");
			}
			
			else if (buttonAddFood.getTag().equals("strength")) {
				buttonAddFood.setText("Add Strength");
			}
			
			buttonAddFood.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Stores the current offset before leaving so that showData reopens this same
					// day on return.
					NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter;
					
					// The four meal tags all open the food search screen and differ only in the
					// title they store for it; water stores its own title, while exercise and
					// strength set none.
					if (buttonAddFood.getTag().equals("breakfast")) {
						NT_Constants.ADD_ENTRY_MODULE_TITLE = "Breakfast";
						mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
						
					}

					else if (buttonAddFood.getTag().equals("lunch")) {
						NT_Constants.ADD_ENTRY_MODULE_TITLE = "Lunch";
						mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
						
					} else if (buttonAddFood.getTag().equals("dinner")) {
						NT_Constants.ADD_ENTRY_MODULE_TITLE = "Dinner";
						mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
						
					} else if (buttonAddFood.getTag().equals("snacks")) {
						NT_Constants.ADD_ENTRY_MODULE_TITLE = "Snacks";
						mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
						
					} else if (buttonAddFood.getTag().equals("water")) 
					{
						NT_Constants.ADD_ENTRY_MODULE_TITLE = "Water";
						mSlideMenuDelegate.moveToFragment("Water_Module", false);
						
					}
					
					else if (buttonAddFood.getTag().equals("exercise")) 
					{
						mSlideMenuDelegate.moveToFragment("EXERCISE_MODULE", false);
					}
					
					else if (buttonAddFood.getTag().equals("strength")) 
					{
						mSlideMenuDelegate.moveToFragment("STRENGTH_MODULE", false);
					}

				}
			});
			
			
			
			buttonDeleteFood.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Flips edit mode for every section at once and redraws, because the delete
					// button visibility is decided only while rows are being built.
					isInEditMode = !isInEditMode;
					NT_Constants.S_F_F_currentDateCounter_old = currentDateCounter;
					showData();
				}
			});
			
		llContainer.addView(view1,lp);
		
	}
	
	
	
	
	 /**
	  * Fetches the user's daily step calories and mirrors them into the local table. The table is
	  * emptied first and then refilled from the response.
	  */
	 private void sendDailyCaloriesBurnedRequestToServer() {

			JSONObject jsonObject = new JSONObject();

			try {

				jsonObject.put("clinic_id", "56");
				jsonObject.put("user_id", AppConstants.USER_ID);

				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RequestObject requestObj = new RequestObject();
			requestObj.set_context(getActivity());
			requestObj.set_progressVisibility(false);
			requestObj.set_url("https://apps.diaryservice.example/apps/WebServices2/user_calories");
			requestObj.setJsonParams(jsonObject);
			requestObj.setOnWebServiceListener(new OnWebServiceListener() {

				@Override
				public void onWebServiceSuccess(String response) {
					Log.d("Web_Response", response);

					
					// The table is cleared as soon as any response arrives, so a reply that then
					// fails to parse leaves it empty until the next successful request.
					mDataHandler.deleteStepCaloriesTable();
					
					if (response != null) {

						try {
							
							
							JSONObject jsonObj = new JSONObject(response);
							JSONObject jsonResponseObj = jsonObj.getJSONObject("response");
							// Each array element must carry "calories" and "step_date" strings; a
							// missing key throws, stops the loop and skips the recalculation
							// below.
							JSONArray jsonAr = jsonResponseObj.getJSONArray("FitbitStep");
							
							for (int i = 0; i < jsonAr.length(); i++) {

								JSONObject stepsCC = jsonAr.getJSONObject(i);
								
								StepCaloriesData calcSteps=new StepCaloriesData();
								
								calcSteps.setCaloriesBurnData(stepsCC.getString("calories"));
								calcSteps.setDate(stepsCC.getString("step_date"));

								mDataHandler.insertStepsCaloriesData(calcSteps);
								
							}

							
							// Refreshes the exercise figure for the day on screen now that the
							// table holds new data.
							calculateCaloriesBurnForThisDate();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		
				}

				@Override
				public void onWebServiceFailure(String ErrorMsg) {
					Log.d("ERROR", "error => " + ErrorMsg);

				

				}
			});

			WebRequest requestSender = new WebRequest(requestObj);
			requestSender.sendRequestToServer();

		}

	 
	 
	 /**
	  * Shows the day's total burned calories: stored step calories for mCurrentDate plus
	  * mExercise, rounded. Example: mExercise 250 and a stored "180.6" shows 431.
	  */
	 private void calculateCaloriesBurnForThisDate()
	 {
		 
		 StepCaloriesData calcSteps=mDataHandler.getStepsCaloriesDataByDate(mCurrentDate);
		 
		 String calcStepToday=calcSteps.getCaloriesBurnData();
			
			// Empty or non-numeric stored values count as 0 rather than throwing.
			float calories =Float.parseFloat(TextUtils.isEmpty(calcStepToday)||checkValueOtherThanFloat(calcStepToday) ? "0":calcStepToday);
		 
	 
			// update
			
			 txtVeiwExercise.setText(""+Math.round(mExercise+calories));
	 }
	
	
	 /**
	  * Returns true when the text must not be parsed as a number. It tests case-sensitive contains
	  * for "N", "A", "/", ".." and "null", plus exact "." and "NaN". For example "12.5" gives
	  * false and "N/A" gives true.
	  */
	 private boolean checkValueOtherThanFloat(String value) {

			if (value.contains("N") || value.equalsIgnoreCase("NaN")
					|| value.equalsIgnoreCase(".") || value.contains("/")
					|| value.contains("A") || value.contains("..")
					|| value.contains("null"))
				return true;

			return false;

		}
	 
	
	

	/**
	 * Loads one day of diary data off the UI thread and rebuilds all sections when done. A new
	 * instance is created per load, so the list fields always start out empty or null.
	 */
	private class dataAsyncTask extends AsyncTask<Void, Void, Void> {
	    
		private ProgressDialog _ProgressDialog;
		
		
		
		private ArrayList<NT_FoodBean> mAllFoodList,mBreakFastList,mLunchList,mDinnerList,mSnacksList;
		
		/**
		 * Remains null when the day has no water record; otherwise it holds exactly one entry.
		 */
		private ArrayList<NewWaterBean> mWaterList;
		
		private ArrayList<Exercise_LogBean> mExerciseList; // Exercise List
		
		private ArrayList<Strength_LogBean> mStrengthList; // Strength List
		
		
		
		
		@Override
		protected void onPreExecute() {
			// A blocking "Loading.." dialog covers the screen until onPostExecute dismisses it.
			_ProgressDialog = ProgressDialog.show(mCurrentActivity, "","Loading..", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
	
			try {
				
				
				  // Totals are reset before the reads so values from the previously viewed day
				  // never carry over.
				  mFood=0;
				  mExercise=0;
				  TotalCaloriesStr="0";
				
				  mAllFoodList = new ArrayList<NT_FoodBean>();
				  mBreakFastList = new ArrayList<NT_FoodBean>();
				  mLunchList = new ArrayList<NT_FoodBean>();
				  mDinnerList = new ArrayList<NT_FoodBean>();
				  mSnacksList = new ArrayList<NT_FoodBean>();
				  mExerciseList=new ArrayList<Exercise_LogBean>();
				  mStrengthList=new ArrayList<Strength_LogBean>();
				  
				  
				  // The meal lists are filled later in onPostExecute by splitting this combined
				  // list.
				  mAllFoodList = mDataHandler.getMealObjList(mCurrentDate,"all data");
				  mExerciseList = mDataHandler.getAllExerciseLog(mCurrentDate);
				  mStrengthList = mDataHandler.getAllStrengthLog(mCurrentDate);
				  
				  NewWaterBean cWaterBean=mDataHandler.getCNewWaterObj(mCurrentDate);
				  
				  if(cWaterBean!=null)
				  {
					  mWaterList=new ArrayList<NewWaterBean>();
					  mWaterList.add(cWaterBean);
				  }
				
					
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// The dialog is dismissed before the rebuild, so it closes even if the rebuild below
			// throws.
			_ProgressDialog.dismiss();		
			
		
			try {
				
				
				txtViewNoFood.setVisibility(View.GONE);
				
				// Clears every container first, because each draw helper only appends and repeated
				// loads would otherwise stack rows.
				llView_Breakfast.removeAllViews();
				llView_Lunch.removeAllViews();
				llView_Dinner.removeAllViews();
				llView_Snacks.removeAllViews();
				llView_Water.removeAllViews();
				llView_Exercise.removeAllViews();
				llView_Strength.removeAllViews();
				
				// MAKE LISTS
				
				boolean isBreakfastEmpty=false,isLunchEmpty=false,isDinnerEmpty=false,isSnacksEmpty=false,isWaterEmpty=false,isExerciseEmpty=false,isStrengthEmpty=false;
				String foodType=null;
				
				
				for (int i = 0; i < mAllFoodList.size(); i++) {
					
					
					 foodType = mAllFoodList.get(i).getNf_type();
					
					NT_FoodBean nt_FoodBean=mAllFoodList.get(i);
					
					// Meal types are matched case-sensitively in capitalised and lower-case forms.
					// Any other type is dropped here but still counts toward the day total, since
					// that is computed from the full list.
					switch (foodType) {
					
					     case "Breakfast":
					    	 	mBreakFastList.add(nt_FoodBean);
					    	 	break;
					    	 
					     case "Lunch":
					    	 	mLunchList.add(nt_FoodBean);
					    	 	break;
					    	 	
					     case "Dinner":
					    	 	mDinnerList.add(nt_FoodBean);
					    	 	break;
					    	 	
					     case "Snacks":
					    	 	mSnacksList.add(nt_FoodBean);
					    	 	 break;
					    	 
					     
					     case "breakfast":   // small
				    	 	mBreakFastList.add(nt_FoodBean);
				    	 	break;
					    	 
					     case "lunch":		// small
					    	 	mLunchList.add(nt_FoodBean);
					    	 	break;
					    	 	
					     case "dinner":		// small
					    	 	mDinnerList.add(nt_FoodBean);
					    	 	break;
					    	 	
					     case "snacks":	// small
					    	 	mSnacksList.add(nt_FoodBean);
					    	 	break;
					    	 	
					     
					     
					     default:
					    	   break;
					}
				}
				
				
				
				// The day's food total covers every entry for the date, including types that match
				// no meal section.
				TotalCaloriesStr = getCalories(mAllFoodList);
				txtViewFood.setText(TotalCaloriesStr);
				
				
				// A meal section with entries shows its subtotal and rows; an empty one shows "0
				// Cal" and is flagged for the empty-day message.
				if(mBreakFastList!=null && mBreakFastList.size()>0)
				{
					// when we have breakfast items
					
					rlView_Breakfast.setVisibility(View.VISIBLE);
					llView_Breakfast.setVisibility(View.VISIBLE);
					
					String brealCal=getCalories(mBreakFastList);
					txtViewBreakFastCal.setText(brealCal+" Cal");	
					
					initList(mBreakFastList,llView_Breakfast);
					
					
				}else {
					txtViewBreakFastCal.setText("0 Cal");
					isBreakfastEmpty=true;
				}
				
				// The footer is appended after the rows, so the add and edit buttons sit at the
				// bottom of each section, including empty ones.
				addFoodLayout(llView_Breakfast,"breakfast");
				
				
				
				
				if(mLunchList!=null && mLunchList.size()>0)
				{
					// when we have lunch items
					
					rlView_Lunch.setVisibility(View.VISIBLE);
					llView_Lunch.setVisibility(View.VISIBLE);
					
					String lunchCal=getCalories(mLunchList);
					txtViewLunchCal.setText(lunchCal+" Cal");	
					
					initList(mLunchList,llView_Lunch);
					
				}else {
					txtViewLunchCal.setText("0 Cal");
					isLunchEmpty=true;
				}
				
				addFoodLayout(llView_Lunch,"lunch");
				
				
				if(mDinnerList!=null && mDinnerList.size()>0)
				{
					// when we have Dinner items
					
					rlView_Dinner.setVisibility(View.VISIBLE);
					llView_Dinner.setVisibility(View.VISIBLE);
					
					String dinnerCal=getCalories(mDinnerList);
					txtViewDinnerCal.setText(dinnerCal+" Cal");	
					
					initList(mDinnerList,llView_Dinner);
					
				}else {
					txtViewDinnerCal.setText("0 Cal");
					isDinnerEmpty=true;
				}
				
				addFoodLayout(llView_Dinner,"dinner");
				
				
				if(mSnacksList!=null && mSnacksList.size()>0)
				{
					// when we have snacks items
					
					rlView_Snacks.setVisibility(View.VISIBLE);
					llView_Snacks.setVisibility(View.VISIBLE);
					
					String snackCal=getCalories(mSnacksList);
					txtViewSnacksCal.setText(snackCal+" Cal");	
					
					initList(mSnacksList,llView_Snacks);
					
				}else {
					txtViewSnacksCal.setText("0 Cal");
					isSnacksEmpty=true;
				}
				
				addFoodLayout(llView_Snacks,"snacks");
				
				
				
				// add water here
				
				if(mWaterList!=null && mWaterList.size()>0)
				{
					// when we have water items
					
					rlView_Water.setVisibility(View.VISIBLE);
					llView_Water.setVisibility(View.VISIBLE);
					
					// The water section has no calorie subtotal; it shows only the ounce row.
					initListWater(mWaterList,llView_Water);
					
				}else {
					isWaterEmpty=true;
				}
				
				addFoodLayout(llView_Water,"water");
				
				
				
				
				// add Exercise here
				
				if(mExerciseList!=null && mExerciseList.size()>0)
				{
					// when we have exercise items
					
					rlView_Exercise.setVisibility(View.VISIBLE);
					llView_Exercise.setVisibility(View.VISIBLE);
					
					
					initExercise(mExerciseList,llView_Exercise);
				
					// Calories are summed after the rows are drawn. The string total is parsed
					// back into mExercise so calculateCaloriesBurnForThisDate can add the step
					// calories to it.
					String exerciseCal=getExerciseCal(mExerciseList);
					
					txtViewExercise.setText(exerciseCal+" Cal");	
					
					
					
					
					// adding Exercise to mExercise
					try {
						mExercise = mExercise+Float.parseFloat(exerciseCal);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
				}else {
					
					txtViewExercise.setText("");
					isExerciseEmpty=true;
				}
				
				
				
				// ADDING FITBIT CALORIES HERE
				
				
				 final Handler handler=new Handler(Looper.getMainLooper());
					// Queues the step-calorie update to run on the main thread after onPostExecute
					// finishes, by which time mExercise already holds this day's exercise total.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
						
							calculateCaloriesBurnForThisDate();
							
						}
					});
				
				
				addFoodLayout(llView_Exercise,"exercise");
				
				
				
				// add Strength here
				
				if(mStrengthList!=null && mStrengthList.size()>0)
				{
					// when we have Strength items
					
					rlView_Strength.setVisibility(View.VISIBLE);
					llView_Strength.setVisibility(View.VISIBLE);
					
					
					initStrength(mStrengthList,llView_Strength);
				
					// The strength header shows the number of entries, not calories.
					txtViewStrength.setText(""+mStrengthList.size());	
					
					
					
					
				}else {
					
					txtViewStrength.setText("");
					isStrengthEmpty=true;
				}
				
				
				
				
				addFoodLayout(llView_Strength,"strength");
				
				
				
				// The no-food message appears only when all seven sections are empty, so any
				// water, exercise or strength entry hides it.
				if (isBreakfastEmpty && isLunchEmpty && isDinnerEmpty && isSnacksEmpty && isWaterEmpty && isExerciseEmpty
						&& isStrengthEmpty) {
					txtViewNoFood.setVisibility(View.VISIBLE); // text show.
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
		
	}
	

}
