/*
 * Form for logging one exercise session, either for an exercise chosen on the list screen or for a
 * new one typed in. It reads the chosen bean from the static NT_Constants.msAllExercisenBean,
 * where null means a new entry, and prefills the fields from it. Pressing Next on the minutes
 * keyboard recalculates calories. The next button validates the form and writes the log and
 * exercise rows to the local DatabaseHandler. It then posts the log to a web service or, when
 * offline, moves straight to the diary screen through the hosting activity cast to
 * SlideMenuDelegate.
 */
package com.jalvorio.solution.activity.modules;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.R;
import com.ralviBex.objModel.AllExerciseBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseDetailFragment  extends Fragment{

	private SlideMenuDelegate mSlideMenuDelegate;

	/**
	 * Exercise chosen on the list screen, or null when a new exercise is being created; the
	 * prefill and the save logic both branch on this.
	 */
	private AllExerciseBean mAllExObj;
	private EditText edtViewDescription, edtViewMinutes, edtViewCaloriesBurned;
	private DatabaseHandler mDataHandler;
	private Activity mCurrentActivity;

    /**
     * Calories and minutes stored on the chosen bean, kept as the baseline ratio for recalculating
     * calories when the bean has no METs value; both stay empty for a new exercise.
     */
    private String mPreCalories = "", mPreMinutes = "";

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		View viewFragment = inflator.inflate(
				R.layout.exercise_detail_layout, container, false);

		initializeGUI(viewFragment);

		return viewFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
	}

	private void initializeGUI(View viewFragment) {
		// Read once per view creation, so the list screen must set this static before navigating
		// here.
		mAllExObj = NT_Constants.msAllExercisenBean;
		mCurrentActivity = getActivity();
		
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
		
		edtViewDescription = (EditText) viewFragment
				.findViewById(R.id.exercise_txt_descr);
		edtViewMinutes = (EditText) viewFragment
				.findViewById(R.id.exercise_edtText_min);
		edtViewCaloriesBurned = (EditText) viewFragment
				.findViewById(R.id.exercise_edtText_calories);
		
		TextView txtViewDescription = (TextView) viewFragment.findViewById(R.id.txtViewDescription);
		LinearLayout layoutDescription = (LinearLayout) viewFragment.findViewById(R.id.layoutDescription);
		ImageView nextButton = (ImageView) viewFragment
				.findViewById(R.id.imageView_next);

		edtViewMinutes
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Recalculates calories from the typed minutes; returning false leaves the
						// action unconsumed, so the keyboard still moves focus as usual.
						if (actionId == EditorInfo.IME_ACTION_NEXT) { // IME_ACTION_NEXT==5
                            calculateCalories(edtViewMinutes.getText().toString());
						}
						return false;
					}
				});

        edtViewCaloriesBurned
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        // Done on the calories field only closes the keyboard; returning false
                        // again lets the default handling run.
                        if (actionId == EditorInfo.IME_ACTION_DONE) { // IME_ACTION_DONE==6

                            hide_keyboard(mCurrentActivity);
                        }
                        return false;
                    }
                });

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				hide_keyboard(mCurrentActivity);
                
				String descr = edtViewDescription.getText().toString();
                String minutes = edtViewMinutes.getText().toString();
                String ebCalories = edtViewCaloriesBurned.getText().toString();

                // Checks run in the order description, calories, minutes, and only the first empty
                // field is reported; nothing is saved until all three have text, and whitespace
                // counts as text.
                if(descr.equalsIgnoreCase("")){
					AppUtility.showDoalogPopUp(mCurrentActivity,"Please enter description.");
				} else if(ebCalories.equalsIgnoreCase("")){
					AppUtility.showDoalogPopUp(mCurrentActivity,"Please enter calories.");
				}else if(minutes.equalsIgnoreCase("")){
					AppUtility.showDoalogPopUp(mCurrentActivity,"Please enter minutes.");
				} else {
					
					FlurryAgent.logEvent("exercise log Information");
					
					if (mAllExObj != null) {
						
						// The saved description is the bean's, which matches the field text
						// because that field is disabled for existing exercises.
						String cCode = mAllExObj.getKEY_CODES();
						//CODE,CALORIES_BURNED,MINUTES, LOG_DATE,DESCRIPTION
						String[] data = { cCode, edtViewCaloriesBurned.getText().toString(), edtViewMinutes.getText().toString(), 
								AppUtility.convertTimeToDate(
										NT_Constants.S_F_F_currentDateCounter_old, System.currentTimeMillis()), mAllExObj.getKEY_DESCRIPTION()};
						
						// The local insert comes first and its returned id is what gets uploaded,
						// so the local row exists whether or not the upload runs.
						String id = mDataHandler.addExerciseLog(data);
						
						// get and set exercise frequency
						String gotFrecv = "1";
						// The third slot is the frequency: the bean's frequency plus one, or "1"
						// when the frequency is empty or reading it throws.
						String[] upData = { ebCalories, minutes, 0 + "" };
						
						try {
							if ( !mAllExObj.getKEY_FREQUENCY().equalsIgnoreCase("") ) {
								
								int frecv = Integer.parseInt(mAllExObj.getKEY_FREQUENCY()) + 1;
								String frec = frecv + "";
								upData[2] = frec;
								
							} else {
								
								upData[2] = gotFrecv;
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							
							upData[2] = gotFrecv;
						}
						
						String id2 = mAllExObj.getKEY_CODES();
						// Writes the typed calories, minutes and new frequency onto the exercise
						// row with this code; a stored frequency of "3" becomes "4".
						mDataHandler.updateAllExerciseTableList(upData, id2);
                        // Online, navigation waits for the web service callback; offline it
                        // happens at once, after both local writes.
                        if(AppUtility.isConnectivityAvailable(mCurrentActivity)){
                            addExerciseLogData(id, data);
                        }else {
                            mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);

                        }



					} else {
						
						// A new exercise has no code, so a millisecond timestamp string becomes
						// its id.
						String id = getCodeID();
						String dat = AppUtility.convertTimeToDate(NT_Constants.S_F_F_currentDateCounter_old, System.currentTimeMillis());
						
						// Same first five slots as the existing-exercise array plus a sixth value
						// "My_Ex"; the same array goes to both inserts, while addExerciseLogData
						// reads only slots 0 to 4.
						String[] data = { id, ebCalories, minutes, 
								dat, descr, "My_Ex"};
						
						String logID = mDataHandler.addExerciseLog(data);
						
						// get and set exercise
						mDataHandler.insertMyExerciseTableList(data);
                        if(AppUtility.isConnectivityAvailable(mCurrentActivity)){
                            addExerciseLogData(logID, data);
                        }else {
                            mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
                        }
					}
				}

            }
		});
		msgN:{
			// Existing exercise: prefill the fields, keep the stored calories and minutes as
			// baseline, and show the locked description as plain text; new exercise: show the
			// editable description block instead.
			if (mAllExObj != null) {

				txtViewDescription.setText( mAllExObj.getKEY_DESCRIPTION());
				edtViewDescription.setText(mAllExObj.getKEY_DESCRIPTION());
                edtViewCaloriesBurned.setText(mAllExObj.getKEY_CALORIES_BURNED());
                edtViewMinutes.setText(mAllExObj.getKEY_MINUTES());

                mPreCalories = mAllExObj.getKEY_CALORIES_BURNED();
                mPreMinutes = mAllExObj.getKEY_MINUTES();

                edtViewDescription.setFocusable(false);
                edtViewDescription.setEnabled(false);

                layoutDescription.setVisibility(View.GONE);
                txtViewDescription.setVisibility(View.VISIBLE);

			} else {
                layoutDescription.setVisibility(View.VISIBLE);
                txtViewDescription.setVisibility(View.GONE);
			}
		}
	}
	


	/**
	 * Two calls within the same millisecond return the same string.
	 */
	private String getCodeID() {
		return "" + System.currentTimeMillis();
	}


	/**
	 * Without a METs value it scales the stored ratio: 200 calories over 30 minutes with 45 typed
	 * gives 45 * (200 / 30) = 300. With METs, 6 METs and a start weight of 165 give 6 * 75 / 60 *
	 * 30 = 225 for 30 minutes. Any exception, such as non-numeric minutes or no chosen bean, is
	 * caught and the field keeps its text.
	 */
	private void calculateCalories(String minute) {
        float cal = 0;

        try {
			int min = Integer.parseInt(minute);

			// Only a null METs picks the ratio path; an empty METs string goes to the other path
			// and fails in parseFloat.
			if (mAllExObj.getKEY_METS() == null) {

                cal = min * (Float.parseFloat(mPreCalories) / Float.parseFloat(mPreMinutes));
            } else {

                float weight = Float.parseFloat( PreferenceUtils.getUserStartWeight(mCurrentActivity));
				float Mets = Float.parseFloat(mAllExObj.getKEY_METS());
				// weight in pounds converted to kilograms, METs per minute
				cal = (float) ( Mets * (weight/2.2) /60 * min );
				
			}

			// Rounded to a whole number but kept as float, so the field shows text like "225.0".
			float res = (float) Math.round(cal);

			String strRes = "" + res;
			updatedCalories(strRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updatedCalories(String res) {
		edtViewCaloriesBurned
				.setText(res);
	}

	public static void hide_keyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Find the currently focused view, so we can grab the correct window
		// token from it.
		View view = activity.getCurrentFocus();
		// If no view currently has focus, create a new one, just so we can grab
		// a window token from it
		if (view == null) {
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

    /**
     * Uploads the local log id and slots 0 to 4 of data as JSON, with a progress indicator. Both
     * callbacks end on the same diary screen, and each first checks isAdded and the activity
     * because the response can arrive after the fragment is detached.
     */
    private void addExerciseLogData(String id, String[] data) {
        JSONObject jsonData = new JSONObject();
        try {

            jsonData.put("id", id);

            jsonData.put("Codes", data[0]);
            jsonData.put("CaloriesBurned", data[1]);
            jsonData.put("Minutes", data[2]);
            jsonData.put("log_Time", data[3]);
            jsonData.put("Description", data[4]);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.exercise-log.example/apps/WebServices2/exercise_add";

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mCurrentActivity);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(url);

        requestObject.setJsonParams(jsonData);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {

                Log.v("Add Exercise Data ", "Response is : " + response);

                if (isAdded() && mCurrentActivity != null) {

                    mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
                }
            }

            @Override
            public void onWebServiceFailure(String response) {

                // On failure the entry stays in the local database only, and is synced later, so
                // the diary opens as it does offline.
                Log.d("ERROR", "error => " + response);
                if (isAdded() && mCurrentActivity != null) {
                    mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
                }
            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestForDataTransferToServer();
    }

}
