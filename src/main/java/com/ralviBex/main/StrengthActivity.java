/*
 * Shows a list of strength exercises in three tabs (frequent, user-created and all), each loaded
 * from DatabaseHandler, and opens a detail screen for a tapped row or for a new entry.
 * getStrengthRecords replaces both the activity's list field and the adapter, and records the
 * active tab in selectionType. The search watcher and filterList read selectionType to decide
 * whether to filter. The item click handler reads the activity's list field, so that field must be
 * the same list the adapter is drawing. While alive, the activity registers itself in
 * AppConstants.msStrengthActivity so the detail screen can finish it after a save.
 */
package com.ralviBex.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.ralviBex.objModel.AllStrengthBean;
import com.ralviBex.util.AppConstants;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("Recycle")
public class StrengthActivity extends BaseActivity {
    private ListView listViewData;
    private TextView btnViewFrequent;
    private TextView btnViewAllExercise;
    private TextView btnViewMyExercise;
    private DatabaseHandler mDataHandler;
    private AllStrengthAdapter allStrengthAdapter;

    /**
     * Active tab, one of STR_FREQUENT, STR_MY_STR or STR_ALL_STR; it is set only by
     * getStrengthRecords and read by the search watcher and filterList.
     */
    private int selectionType;
    private final int STR_FREQUENT = 1;
    private final int STR_MY_STR = 2;
    private final int STR_ALL_STR = 3;
    private Typeface custom_font;

    /**
     * Rows currently shown. Each load or successful filter replaces this list object rather than
     * changing it, and the adapter is given the same instance so clicked positions index into it.
     */
    private ArrayList<AllStrengthBean> mDataListRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataListRecords = new ArrayList<>();
        mDataHandler = DatabaseHandler.getDataBaseHandler(this);
        // Loaded once here and applied to both row text views in the adapter's getView.
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        LinearLayout subView = findViewById(R.id.baseLinearLayout);
        // Inflated without a parent so it can be appended to the base container; the ids below are
        // then looked up through that container.
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.exercise_layout, null);
        subView.addView(linearLayout);
        TextView exerciseHeaderTitle = subView.findViewById(R.id.exercise_header_title);
        EditText editText_search = subView.findViewById(R.id.exercise_editText_search);
        btnViewFrequent = subView.findViewById(R.id.exercise_btn_frequent);
        btnViewMyExercise = subView.findViewById(R.id.exercise_btn_my_exercises);
        btnViewAllExercise = subView.findViewById(R.id.exercise_btn_all_exercises);
        Button newExerciseBtn = subView.findViewById(R.id.exercise_create_new_btn);

        newExerciseBtn.setText("Create New Strength");
        editText_search.setHint(getResources().getString(R.string.search_for_strength));
        listViewData = subView.findViewById(R.id.exercise_listView);
        exerciseHeaderTitle.setText("Strength");

        // All Strength starts selected, matching the initial load at the end of onCreate.
        btnViewFrequent.setSelected(false);
        btnViewAllExercise.setSelected(true);
        btnViewMyExercise.setSelected(false);
        btnViewMyExercise.setText("My Strength");
        btnViewAllExercise.setText("All Strength");
        editText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search box on the "All Strength" tab restores the full list.
                // Non-empty text triggers filtering.
                if (s.length() > 0) {
                    filterList(s.toString());
                } else if (selectionType == STR_ALL_STR) {
                    getStrengthRecords(STR_ALL_STR);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // After a search this list holds the filtered rows, so the position matches what
                // the adapter shows.
                AllStrengthBean allStrengthBean = mDataListRecords.get(position);
                Intent intent = new Intent(StrengthActivity.this, StrengthDetailActivity.class);
                // The bean travels as a Serializable extra, and the detail screen prefills its
                // fields from it.
                intent.putExtra(StrengthDetailActivity.B_KEY_OBJ, allStrengthBean);
                startActivity(intent);
            }
        });

        btnViewFrequent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab button reloads its list from the database and then marks only itself as
                // selected.
                getStrengthRecords(STR_FREQUENT);
                btnViewFrequent.setSelected(true);
                btnViewAllExercise.setSelected(false);
                btnViewMyExercise.setSelected(false);
            }

        });

        btnViewMyExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStrengthRecords(STR_MY_STR);
                btnViewFrequent.setSelected(false);
                btnViewAllExercise.setSelected(false);
                btnViewMyExercise.setSelected(true);
            }
        });

        btnViewAllExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStrengthRecords(STR_ALL_STR);
                btnViewFrequent.setSelected(false);
                btnViewAllExercise.setSelected(true);
                btnViewMyExercise.setSelected(false);
            }
        });
        newExerciseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is passed, so the detail screen takes its new-exercise path.
                Intent intent = new Intent(StrengthActivity.this, StrengthDetailActivity.class);
                startActivity(intent);
            }
        });
        // The detail screen finishes this instance through this static reference after saving.
        AppConstants.msStrengthActivity = StrengthActivity.this;
        getStrengthRecords(STR_ALL_STR);
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points to this instance, so a newer StrengthActivity
        // that registered itself is not unset.
        if (AppConstants.msStrengthActivity == StrengthActivity.this) {
            AppConstants.msStrengthActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its font handling to views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Loads the list for the given tab and installs a new adapter over it. Clearing first empties
     * the list object the previous adapter holds. If the value matches none of the three
     * constants, that emptied list stays and a blank list is shown.
     */
    private void getStrengthRecords(int selectionType) {
        mDataListRecords.clear();
        this.selectionType = selectionType;
        if (selectionType == STR_FREQUENT) {
            mDataListRecords = mDataHandler.getFrequentStrengthList();
        } else if (selectionType == STR_MY_STR) {
            mDataListRecords = mDataHandler.getMyStrengthList();
        } else if (selectionType == STR_ALL_STR) {
            mDataListRecords = mDataHandler.getAllStrengthList();
        }
        // A new adapter is created on every load, whereas filterList reuses the existing one
        // through updateFilterList.
        allStrengthAdapter = new AllStrengthAdapter(mDataListRecords);
        listViewData.setAdapter(allStrengthAdapter);
    }

    // Search only applies to the "All Strength" tab; an empty result keeps the current list.
    private void filterList(String query) {
        if (selectionType != STR_ALL_STR) {
            return;
        }
        // Queries the database with the raw search text rather than filtering the loaded rows in
        // memory.
        ArrayList<AllStrengthBean> filteredList = mDataHandler.getAllStrengthList(query);

        if (filteredList.size() > 0) {
            mDataListRecords = filteredList;
            allStrengthAdapter.updateFilterList(mDataListRecords);
        }
    }

    /**
     * Binds a bean list to exercise_row views. It keeps its own reference to the list, which
     * updateFilterList replaces.
     */
    private class AllStrengthAdapter extends BaseAdapter {
        private ArrayList<AllStrengthBean> mDataListRecords;

        AllStrengthAdapter(ArrayList<AllStrengthBean> allStrengthList) {
            mDataListRecords = allStrengthList;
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
            View conView = convertView;
            ViewHolder holder;
            // Inflates a row and caches its two text views in a ViewHolder tag only when no view
            // is recycled; recycled rows reuse the tag.
            if (conView == null) {
                holder = new ViewHolder();
                LayoutInflater mInflater = LayoutInflater.from(
                        getApplicationContext());

                conView = mInflater.inflate(R.layout.exercise_row, parent, false);

                holder.row_text_1 = conView.findViewById(R.id.exercise_row_text1);
                holder.row_text_2 = conView.findViewById(R.id.exercise_row_text2);
                conView.setTag(holder);
            } else {
                holder = (ViewHolder) conView.getTag();
            }
            AllStrengthBean allStrengthObj = mDataListRecords.get(position);
            holder.row_text_1.setText(allStrengthObj.getKEY_DESCRIPTION());
            holder.row_text_1.setTypeface(custom_font);
            holder.row_text_2.setTypeface(custom_font);
            // The second line is hidden when the set count is null or empty. Otherwise it lists
            // each non-empty value among sets, reps and weight, each followed by a comma and
            // space.
            if (allStrengthObj.getKEY_NO_OF_SETS() == null
                    || allStrengthObj.getKEY_NO_OF_SETS().equalsIgnoreCase("")) {
                holder.row_text_2.setVisibility(View.GONE);
            } else {
                holder.row_text_2.setVisibility(View.VISIBLE);
                StringBuilder strBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(allStrengthObj.getKEY_NO_OF_SETS())) {
                    strBuilder.append(allStrengthObj.getKEY_NO_OF_SETS());
                    strBuilder.append(" sets, ");
                }
                if (!TextUtils.isEmpty(allStrengthObj.getKEY_REPETITION())) {
                    strBuilder.append(allStrengthObj.getKEY_REPETITION());
                    strBuilder.append(" reps, ");
                }
                if (!TextUtils.isEmpty(allStrengthObj.getKEY_WEIGHT_PER_REPETITION())) {
                    strBuilder.append(allStrengthObj.getKEY_WEIGHT_PER_REPETITION());
                    strBuilder.append(" lbs, ");
                }
                // The set count is non-empty here, so at least " sets, " was appended, and
                // dropping the last two characters removes the trailing comma and space. For
                // example, sets 3, reps 10 and an empty weight give "3 sets, 10 reps, ", which
                // becomes "3 sets, 10 reps".
                holder.row_text_2.setText(strBuilder.substring(0, strBuilder.length() - 2));
            }
            return conView;
        }

        class ViewHolder {
            TextView row_text_1;
            TextView row_text_2;
        }

        /**
         * Swaps in the filtered list and redraws without creating a new adapter. The caller
         * assigns the same list to the activity field so clicks stay aligned with the rows.
         */
        void updateFilterList(ArrayList<AllStrengthBean> newArrayList) {
            mDataListRecords = newArrayList;
            notifyDataSetChanged();
        }
    }
}
