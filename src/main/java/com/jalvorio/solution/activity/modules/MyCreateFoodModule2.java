/*
 * Runs the second step of the custom food form. It reads the nutrient boxes, requires a connection
 * and a calorie value, and builds an NT_FoodBean that merges these with the step-one values held
 * in NutUtility. The bean is added to FoodSearchModule.mVec_Food and uploaded by
 * DetailsUploadAsyncTask. When the upload finishes, the server id is stored on the bean, the bean
 * is saved to the local database, the back stack is popped and the food diary opens.
 * releaseResources clears the shared step-one state right after the upload starts.
 */
package com.jalvorio.solution.activity.modules;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NT_SearchBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.webService.CommonPostMethodBarriapp;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCreateFoodModule2  extends Fragment{
	private EditText editViewCalories;
	private EditText editViewProtein;
	private EditText editViewCarbs;
	private EditText editViewSugar;
	private EditText editViewFat;
	private EditText editViewFiber;
	private SlideMenuDelegate mSlideMenuDelegate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.nut_my_create_food_2, container, false);
		initializeGUI(v);
		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set here, after the view exists; both the save handler and onPostExecute use it.
		mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
	}


	private void initializeGUI(View v) {
		editViewCalories = (EditText) v.findViewById(R.id.editText_calories);
		editViewProtein = (EditText) v.findViewById(R.id.editText_protein);
		editViewCarbs = (EditText) v.findViewById(R.id.editText_carbs);
		editViewSugar = (EditText) v.findViewById(R.id.editText_suger);
		editViewFat = (EditText) v.findViewById(R.id.editText_total_fat);
		editViewFiber = (EditText) v.findViewById(R.id.editText_total_fiber);
		TextView textViewSave = (TextView) v.findViewById(R.id.nut_save);
		textViewSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyborad();
				 // The connection is checked before the form, so an offline user gets the internet
				 // message even when calories is empty.
				 if(AppUtility.isConnectivityAvailable(getActivity())){
					  String mCalories = editViewCalories.getText().toString();
					  String mProtein = editViewProtein.getText().toString();
					  String mCarbs = editViewCarbs.getText().toString();
					  String mSugar = editViewSugar.getText().toString();
					  String mFat = editViewFat.getText().toString();
					  String mFiber = editViewFiber.getText().toString();
					  
					  // Only calories is required; the other nutrient boxes may reach the bean as
					  // empty strings.
					  if(mCalories.equalsIgnoreCase(""))
						  showDialogPopUp("Enter Calories.");
					  else{
						  
						  String item_id = NutUtility.getItemID();
						  String brand_name=NutUtility.Item_Brand_Name;
						  String item_name=NutUtility.Item_Description;
						  String serving_size_qty=NutUtility.Item_Serving_Size_QTY;
						  String serv_uit_name=NutUtility.Item_Serving_Size_UNIT;
						  
						  NT_FoodBean obj = new NT_FoodBean("", item_id , item_name , "0", brand_name, mCalories, mFat , "0", "0" ,"0", "0", "0", "0", mCarbs, mSugar, mProtein, serving_size_qty, serv_uit_name, "", "0", "0", "0", "0", "0", "0", "", mFiber);
						  // Element 1 of the array AppUtility returns for the offset
						  // S_F_F_currentDateCounter_old becomes the food's date.
						  String currFDate = AppUtility.getCurrentDate(NT_Constants.S_F_F_currentDateCounter_old)[1];
						  // The new food is added to the shared search list, and that list's
						  // selected index is reset to 0.
						  FoodSearchModule.mVec_Food.add(obj);
						  FoodSearchModule.sFood_Search_CurrentIndex=0;
						  obj.setNf_date(currFDate);
						  obj.setNf_type(NT_Constants.ADD_ENTRY_MODULE_TITLE);
						  obj.setNf_totalItem(String.valueOf(1.0F));
						  sendFoodDetailToServer(obj);
						  // This runs right after the upload starts; the task keeps its own
						  // reference to the bean, so clearing the list and the step-one fields
						  // does not change what gets saved.
						  releaseResources();
						  
					  }
				  }else{
					  AppUtility.showDoalogPopUp(getActivity(),"The application requires working internet connection.");
				  }
			}
		});
	}

	
	
	private void sendFoodDetailToServer(NT_FoodBean obj) {
		new DetailsUploadAsyncTask(obj).execute();
	}
	
	
	private class DetailsUploadAsyncTask extends AsyncTask<Void, Void, Void>{
		private ProgressDialog mProgressDialog;
		private String mResponseStr ="";
		private NT_FoodBean mFoodObj;


		DetailsUploadAsyncTask(NT_FoodBean obj) {
			mFoodObj = obj;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog= ProgressDialog.show(getActivity(), "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			CommonPostMethodBarriapp obj = new CommonPostMethodBarriapp();
			// Runs off the UI thread; the raw response text is kept for onPostExecute.
			mResponseStr = obj.nut_FoodUpload(mFoodObj);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			Log.d("Response Str", mResponseStr);
			mProgressDialog.dismiss();
			// The dialog is closed first so it goes away even when the fragment has left; after
			// that point, a detached fragment saves nothing.
			if(!isAdded() || getActivity()==null)return;
			
			try {
				String serverID="";
				// The response is expected to hold {"response":{"server_id":...}}; if parsing
				// fails, the bean keeps the ID it was built with and is still saved locally.
				JSONObject respObj = new JSONObject(mResponseStr);
				JSONObject obj = respObj.getJSONObject("response");
				serverID = obj.getString("server_id");
				mFoodObj.setID(serverID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The same bean is written three times: through addFood2, through addMyFood2, and as a
			// search record built from its ID, item id, name and date.
			DatabaseHandler dataBase = new DatabaseHandler(getActivity());
			dataBase.addFood2(mFoodObj, getActivity());
			dataBase.addMyFood2(mFoodObj);
			dataBase.addSearchedFood(new NT_SearchBean(mFoodObj.getID(), mFoodObj.getItem_id(), mFoodObj.getItem_name(), mFoodObj.getNf_date(), "1"));
			// the two wizard steps, the search and the diary it was opened from
			((NutritionTrackerHome)getActivity()).popTwoFragments();
			((NutritionTrackerHome)getActivity()).popTwoFragments();
			mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
		}
	}
	
	
	  protected void releaseResources() {
		  FoodSearchModule.mVec_Food.removeAllElements();
		  NutUtility.Item_Brand_Name = "";
		  NutUtility.Item_Description = "";
		  NutUtility.Item_Serving_Size_QTY = "";
		  NutUtility.Item_Serving_Per_Container = "";
	}

	
	
	private void showDialogPopUp(String warnMsg) {
		NutUtility.showDoalogPopUp(getActivity(), warnMsg);
	}
	
	public void hideKeyborad(){
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View vv=getActivity().getCurrentFocus();
		if(vv==null)
			vv=new View(getActivity());
		// When no view has focus, a new unattached view is used so that the call still has a view
		// to read a token from.
		imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
	}
	
	

	
	

}
