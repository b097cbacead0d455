/*
 * Lists exercises from the local database under three tabs (frequent, user-created and all), with
 * a search box that filters only the All tab. A tab click calls getExerciseRecords, which replaces
 * the shared record list and builds a fresh adapter, while a search swaps the list inside the
 * existing adapter. The activity field and the adapter's list must stay the same list, because a
 * row tap reads the record from the field by position and passes it to ExerciseDetailActivity.
 * Create New opens that screen with no record, and the activity stores itself in AppConstants so
 * the detail screen can finish it later.
 */
package com.ralviBex.main;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.ralviBex.objModel.AllExerciseBean;
import com.ralviBex.util.AppConstants;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ExerciseActivity extends BaseActivity {

    private DatabaseHandler mDataHandler;
    private ArrayList<AllExerciseBean> mDataListRecords;
    private AllExerciseAdapter allExerciseAdapter;
    private ListView listViewData;
    private TextView btnViewFrequent, btnViewMyExercise, btnViewAllExercise;
    private Typeface custom_font;
    /**
     * Which tab is loaded, one of the three constants below; set by getExerciseRecords and read by
     * the search watcher and filterList, which act only when it equals EX_ALL_EXERCISE.
     */
    private int selectionType;

    private final int EX_FREQUENT = 1;
    private final int EX_MY_EXERCISE = 2;
    private final int EX_ALL_EXERCISE = 3;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataListRecords = new ArrayList<AllExerciseBean>();
        mDataHandler = DatabaseHandler.getDataBaseHandler(ExerciseActivity.this);
        // Loaded once here and applied to both text lines of each row in getView.
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");

        LinearLayout content = (LinearLayout) findViewById(R.id.baseLinearLayout);
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout exercise_layout = (LinearLayout) inflater.inflate(R.layout.exercise_layout, null);
        content.addView(exercise_layout);

        final TextView txtViewDescription = (TextView) content.findViewById(R.id.exercise_header_title);

        EditText edtTxtSearch = (EditText) content.findViewById(R.id.exercise_editText_search);

        btnViewFrequent = (TextView) content.findViewById(R.id.exercise_btn_frequent);
        btnViewMyExercise = (TextView) content.findViewById(R.id.exercise_btn_my_exercises);
        btnViewAllExercise = (TextView) content.findViewById(R.id.exercise_btn_all_exercises);

        Button btnCreateNew = (Button) content.findViewById(R.id.exercise_create_new_btn);
        listViewData = (ListView) content.findViewById(R.id.exercise_listView);

        FlurryAgent.logEvent("exercise  Information");

        txtViewDescription.setText("Aerobic");

        // Starts with All selected, matching the list loaded by the last call in onCreate.
        btnViewFrequent.setSelected(false);
        btnViewAllExercise.setSelected(true);
        btnViewMyExercise.setSelected(false);


        edtTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied search box on the All tab reloads the whole list.
                if(s.length() > 0){

                    // On the Frequent or My Exercises tab the text still reaches filterList, which
                    // then does nothing.
                    filterList(s.toString());
                } else if (selectionType == EX_ALL_EXERCISE) {
                    getExerciseRecords(EX_ALL_EXERCISE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads from the activity's list, which filterList keeps equal to the adapter's
                // list, so the position points at the row the user tapped.
                AllExerciseBean obj = mDataListRecords.get(position);
                Intent intent = new Intent(ExerciseActivity.this, ExerciseDetailActivity.class);
                // The bean travels as a Serializable extra; the detail screen reads it back under
                // the same key and pre-fills its fields.
                intent.putExtra(ExerciseDetailActivity.B_KEY_OBJ, obj);
                startActivity(intent);
            }
        });

        btnViewFrequent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click reloads from the database first, then marks only its own tab as
                // selected.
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


        btnCreateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No record extra is added, so the detail screen takes the new-exercise path.
                Intent intent = new Intent(ExerciseActivity.this, ExerciseDetailActivity.class);
                startActivity(intent);

                FlurryAgent.logEvent(" Add Entry in exercise Information");
            }
        });


        // Kept so ExerciseDetailActivity can finish this screen after an entry is logged.
        AppConstants.msExerciseActivity = this;

        // Loads the All tab, matching the selection flags set above.
        getExerciseRecords(EX_ALL_EXERCISE);
    }

    //region ============== Methods ==============

    private void getExerciseRecords(int type) {
        // Empties the list the current adapter still holds, then the field is replaced by a list
        // from the database handler; a type matching none of the constants leaves the cleared list
        // and an empty view.
        mDataListRecords.clear();
        selectionType = type;
        if (type == EX_FREQUENT) {
            mDataListRecords = mDataHandler.getFrequentExerciseList();
        } else if (type == EX_MY_EXERCISE) {
            mDataListRecords = mDataHandler.getMyExerciseList();
        } else if (type == EX_ALL_EXERCISE) {
            mDataListRecords = mDataHandler.getAllExerciseList();
        }
        // A new adapter is built on every tab change; only a search reuses the existing adapter.
        allExerciseAdapter = new AllExerciseAdapter(mDataListRecords);
        listViewData.setAdapter(allExerciseAdapter);
    }

    /**
     * Queries the database with the search text through getAllExerciseList(String); on the other
     * two tabs nothing changes.
     */
    private void filterList(String filter) {
        if(selectionType == EX_ALL_EXERCISE) {
            ArrayList<AllExerciseBean> filterRecords = mDataHandler.getAllExerciseList(filter);
            // An empty search result keeps the current rows, and the list a row tap reads them from.
            if (filterRecords.size() > 0) {
                // The field and the adapter get the same list, so tap positions keep matching the
                // rows shown.
                mDataListRecords = filterRecords;
                allExerciseAdapter.updateFilterList(mDataListRecords);
            }

        }
    }

    //endregion

    /*
    ***********************************
	    ADAPTER CLASS
	***********************************
	 */

    private class AllExerciseAdapter extends BaseAdapter {

        /**
         * The adapter's own reference, separate from the activity field with the same name;
         * updateFilterList replaces it.
         */
        private ArrayList<AllExerciseBean> mDataListRecords;

        AllExerciseAdapter(ArrayList<AllExerciseBean> mRecords) {
            this.mDataListRecords = mRecords;
        }

        @Override
        public int getCount() {
            return mDataListRecords.size();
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

            ViewHolder viewHolder = null;
            View view = null;

            // Inflates only when no recycled view is passed; the holder stored as the tag spares
            // the findViewById lookups when a view is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                view = inflater.inflate(R.layout.exercise_row, parent, false);

                viewHolder.row_text_1 = (TextView) view.findViewById(R.id.exercise_row_text1);
                viewHolder.row_text_2 = (TextView) view.findViewById(R.id.exercise_row_text2);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;

            }

            AllExerciseBean obj = mDataListRecords.get(position);
            viewHolder.row_text_1.setText(obj.getKEY_DESCRIPTION());
            viewHolder.row_text_1.setTypeface(custom_font);


            // An empty minutes value hides the second line. VISIBLE is set again in the other
            // branch because a recycled row may arrive hidden. For example, "30" shows as "30
            // minutes".
            if (obj.getKEY_MINUTES().equalsIgnoreCase("")) {

                viewHolder.row_text_2.setVisibility(View.GONE);
            } else {

                String str = obj.getKEY_MINUTES() + " minutes";
                viewHolder.row_text_2.setVisibility(View.VISIBLE);
                viewHolder.row_text_2.setText(str);
                viewHolder.row_text_2.setTypeface(custom_font);
            }

            return view;
        }

        void updateFilterList(ArrayList<AllExerciseBean> filterList){
            mDataListRecords = filterList;
            // getCount then reads the new list's size when the ListView redraws.
            notifyDataSetChanged();
        }

        /*
        ***********************************
            VIEW HOLDER CLASS
        ***********************************
         */

        class ViewHolder {
            TextView row_text_1, row_text_2;
        }
    }
}
