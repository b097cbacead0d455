/*
 * Lists exercises from the local DatabaseHandler under three tabs (frequent, my exercises and all
 * exercises) and opens the detail form for a tapped row or for a new entry. Each tab click reloads
 * mDataListRecords from the database and installs a new adapter. Typing in the search box narrows
 * only the all-exercises tab. The chosen exercise, or null for a new one, is handed to the detail
 * screen through the static NT_Constants.msAllExercisenBean before navigating through the hosting
 * activity cast to SlideMenuDelegate.
 */
package com.jalvorio.solution.activity.modules;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.ralviBex.main.R;
import com.ralviBex.objModel.AllExerciseBean;
import com.ralviBex.util.AppUtility;

import java.util.ArrayList;

public class ExerciseFragment extends Fragment {

	private SlideMenuDelegate mSlideMenuDelegate;
    /**
     * Values for selectionType; its initial 0 matches none of them until the first
     * getExerciseRecords call at the end of initializeGUI.
     */
    private final int EX_FREQUENT = 1, EX_MY_EXERCISE = 2, EX_ALL_EXERCISE = 3;
	private Typeface custom_font;
	
	private DatabaseHandler mDataHandler;
	
	/**
	 * Rows currently shown; the click listener indexes tapped positions here, so it must be the
	 * same list the adapter holds.
	 */
	private ArrayList<AllExerciseBean> mDataListRecords;
	/**
	 * Public and static, so it outlives this fragment; set to element 1 of
	 * AppUtility.getCurrentDate(0) each time the view is built.
	 */
	public static String mCurrentDate = "";
	private ListView listViewData;
	private TextView btnViewFrequent, btnViewMyExercise, btnViewAllExercise;

	private int selectionType;
	private AllExerciseAdapter allExerciseAdapter;

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		View viewFragment = inflator.inflate(
				R.layout.exercise_layout, container, false);

		initializeGUI(viewFragment);

		return viewFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
	}

	private void initializeGUI(View viewFragment) {
		FlurryAgent.logEvent("exercise  Information");
		
		mCurrentDate = AppUtility.getCurrentDate(0)[1];
		
		mDataListRecords = new ArrayList<AllExerciseBean>();
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		TextView txtViewHeaderTitle = (TextView) viewFragment.findViewById(R.id.exercise_header_title);
		EditText edtViewSearch = (EditText) viewFragment.findViewById(
                R.id.exercise_editText_search);

		btnViewFrequent = (TextView) viewFragment.findViewById(
                R.id.exercise_btn_frequent);
		btnViewMyExercise = (TextView) viewFragment.findViewById(
                R.id.exercise_btn_my_exercises);
		btnViewAllExercise = (TextView) viewFragment.findViewById(
                R.id.exercise_btn_all_exercises);

		Button btnAddNewExercise = (Button) viewFragment
				.findViewById(R.id.exercise_create_new_btn);

		listViewData = (ListView) viewFragment
                .findViewById(R.id.exercise_listView);

		// Loaded once per view and applied to the text of every row.
		custom_font = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Ubuntu-R.ttf");
		
			txtViewHeaderTitle.setText("Aerobic");
			txtViewHeaderTitle.setVisibility(View.VISIBLE);
		

		// All starts selected to match the list loaded at the end of this method.
		btnViewFrequent.setSelected(false);
		btnViewAllExercise.setSelected(true);
		btnViewMyExercise.setSelected(false);
		
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> arg0, final View arg1,
		                            int position, long arg3) {
		        
		    	// Skips clicks on an empty list; the position maps directly into mDataListRecords
		    	// because the adapter shows that same list.
		    	if (mDataListRecords != null && mDataListRecords.size() > 0) {
		    		NT_Constants.msAllExercisenBean = mDataListRecords.get(position);
		    		mSlideMenuDelegate.moveToFragment("EXERCISE_DETAIL_MODULE", false);
		    	}
		    }
		});

		// Each tab button reloads its list and then marks only itself as selected.
		btnViewFrequent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getExerciseRecords(EX_FREQUENT);

				btnViewFrequent.setSelected(true);
				btnViewAllExercise.setSelected(false);
				btnViewMyExercise.setSelected(false);
			}
		});

		btnViewMyExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getExerciseRecords(EX_MY_EXERCISE);

				btnViewFrequent.setSelected(false);
				btnViewAllExercise.setSelected(false);
				btnViewMyExercise.setSelected(true);
			}
		});

		btnViewAllExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getExerciseRecords(EX_ALL_EXERCISE);

				btnViewFrequent.setSelected(false);
				btnViewAllExercise.setSelected(true);
				btnViewMyExercise.setSelected(false);
			}
		});

		btnAddNewExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FlurryAgent.logEvent(" Add Entry in exercise Information");
			
				
				// Null tells the detail screen to open an empty form for a new exercise.
				NT_Constants.msAllExercisenBean = null;
				mSlideMenuDelegate.moveToFragment("EXERCISE_DETAIL_MODULE", false);
			}
		});

		edtViewSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the search text on the All tab reloads the whole list.
				if (s.length() > 0) {
					// Outside the All tab, filterList ignores the text.
					filterList(s.toString());
				} else if (selectionType == EX_ALL_EXERCISE) {
					getExerciseRecords(EX_ALL_EXERCISE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable arg0) {
			}

		});

		getExerciseRecords(EX_ALL_EXERCISE);
	}

	/**
	 * Search only applies in the "all exercises" tab. An empty result keeps the previous rows,
	 * and mDataListRecords with them.
	 */
	private void filterList(String str) {

		if (selectionType == EX_ALL_EXERCISE) {
			ArrayList<AllExerciseBean> filterRecords = mDataHandler.getAllExerciseList(str);

			if (filterRecords.size() > 0) {

				mDataListRecords = filterRecords;
				allExerciseAdapter.updateFilterList(mDataListRecords);
			}
		}
	}

	private void getExerciseRecords(int selType) {

		// Empties the list object the current adapter still holds, then points the field at a
		// fresh list from the database that a new adapter will show.
		mDataListRecords.clear();

		selectionType = selType;

		if (selType == EX_FREQUENT) {

			mDataListRecords = mDataHandler.getFrequentExerciseList();

		} else if (selType == EX_MY_EXERCISE) {

			mDataListRecords = mDataHandler.getMyExerciseList();

		} else if (selType == EX_ALL_EXERCISE) {

			mDataListRecords = mDataHandler.getAllExerciseList();
		}

		allExerciseAdapter = new AllExerciseAdapter(mDataListRecords);
		listViewData.setAdapter(allExerciseAdapter);
	}

	/**
	 * Keeps its own reference to the rows, separate from the outer field of the same name;
	 * updateFilterList swaps it and redraws.
	 */
	private class AllExerciseAdapter extends BaseAdapter {

		private ArrayList<AllExerciseBean> mDataListRecords;

		AllExerciseAdapter(ArrayList<AllExerciseBean> arrayList) {
			mDataListRecords = arrayList;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return mDataListRecords.size();
		}

		/**
		 * Returns the position rather than a bean; getView and the click listener read beans from
		 * their lists instead.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			ViewHolder holder;

			// Inflates and caches the two text views only for a new row; recycled rows reuse the
			// holder stored in their tag.
			if (rowView == null) {
				holder = new ViewHolder();

				LayoutInflater inflater = LayoutInflater
						.from(getActivity());
				rowView = inflater.inflate(
                        R.layout.exercise_row, parent, false);
				holder.row_text_1 = (TextView) rowView
						.findViewById(R.id.exercise_row_text1);
				holder.row_text_2 = (TextView) rowView
						.findViewById(R.id.exercise_row_text2);

				rowView.setTag(holder);

			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			AllExerciseBean objRecord = mDataListRecords.get(position);

			holder.row_text_1.setText(objRecord.getKEY_DESCRIPTION());
			holder.row_text_1.setTypeface(custom_font);

			// An empty minutes value hides the second line, otherwise it shows text like "30
			// minutes"; visibility is set in both branches because a recycled row may carry the
			// other state.
			if ( objRecord.getKEY_MINUTES().equalsIgnoreCase("")) {

				holder.row_text_2.setVisibility(View.GONE);
			} else {

				String minuteStr = objRecord.getKEY_MINUTES() + " minutes";
				
				holder.row_text_2.setVisibility(View.VISIBLE);
				holder.row_text_2.setText(minuteStr);
				holder.row_text_2.setTypeface(custom_font);
			}

			return rowView;
		}

		void updateFilterList(ArrayList<AllExerciseBean> datalist) {

			mDataListRecords = datalist;
			notifyDataSetChanged();
		}

		class ViewHolder {
			TextView row_text_1;
			TextView row_text_2;
		}
	}
}
