/*
 * Shows a searchable list of strength exercises in three tabs (frequent, my and all), each backed
 * by its own DatabaseHandler list query. A tab click reloads mDataListRecords and sets a new
 * adapter, while searching narrows only the All tab through a database query. Tapping a row puts
 * its bean into NT_Constants.msAllStrengthBean, and the create button puts null there. Both then
 * ask the activity's SlideMenuDelegate to open the strength detail screen, which reads that field.
 * The All tab is loaded and shown selected when the view is built.
 */
package com.jalvorio.solution.activity.modules;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.ralviBex.main.R;
import com.ralviBex.objModel.AllStrengthBean;
import com.ralviBex.util.AppUtility;

import java.util.ArrayList;

public class StrengthFragment extends Fragment {

    /**
     * Public and static, so one value is shared by every instance and readable from outside. It
     * holds the second element of AppUtility.getCurrentDate(0), set each time the view is built.
     */
    public static String mCurrentDate = "";
    /**
     * Tab codes kept in selectionType, on which search behaviour depends. getStrengthRecords loads
     * nothing for any other code, leaving the just-cleared list in place.
     */
    private final int STR_FREQUENT=1,STR_MY_STR = 2,STR_ALL_STR = 3;
    private TextView btnViewFrequent, btnViewAllExercise, btnViewMyExercise;
    private ListView listViewData;
    /**
     * Always the same list the adapter shows, so a row's position maps to its bean.
     * getStrengthRecords and filterList replace it together with the adapter's list.
     */
    private ArrayList<AllStrengthBean> mDataListRecords;
    private DatabaseHandler mDataHandler;
    private AllStrengthAdapter allStrengthAdapter;
    private int selectionType;
    private Typeface custom_font;
    /**
     * Cast from the activity in onActivityCreated and used only in click handlers, which run after
     * that.
     */
    private SlideMenuDelegate mSlideMenuDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exercise_layout, container, false);
        initializeGUI(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // get delegate object
        mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
    }

    private void initializeGUI(View v) {
        mCurrentDate = AppUtility.getCurrentDate(0)[1];
        mDataListRecords = new ArrayList<>();
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());


        TextView headerTitle = v.findViewById(R.id.exercise_header_title);
        EditText edtTextSearch = v.findViewById(R.id.exercise_editText_search);
        btnViewFrequent = v.findViewById(R.id.exercise_btn_frequent);
        btnViewMyExercise = v.findViewById(R.id.exercise_btn_my_exercises);
        btnViewAllExercise = v.findViewById(R.id.exercise_btn_all_exercises);
        Button addNewStrengthBtn = v.findViewById(R.id.exercise_create_new_btn);
        addNewStrengthBtn.setText("Create New Strength");
        edtTextSearch.setHint(getResources().getString(R.string.search_for_strength));
        listViewData = v.findViewById(R.id.exercise_listView);

        headerTitle.setText("Strength");
        headerTitle.setVisibility(View.VISIBLE);

        // The selection state matches the All tab loaded at the end of this method.
        btnViewFrequent.setSelected(false);
        btnViewAllExercise.setSelected(true);
        btnViewMyExercise.setSelected(false);

        btnViewMyExercise.setText("My Strength");
        btnViewAllExercise.setText("All Strength");

        // Loaded from assets once per view build and applied to both row texts in getView.
        custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-R.ttf");

        edtTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing filters only in the All tab, and clearing the box there reloads the full
                // All list. In the other tabs, text changes leave the list as it is.
                if (s.length() > 0) {
                    filterList(s.toString());
                } else if (selectionType == STR_ALL_STR) {
                    getStrengthRecords(STR_ALL_STR);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mDataListRecords, which must be the list the
                // adapter holds. The detail screen reads the bean from this static field when its
                // view is built.
                NT_Constants.msAllStrengthBean = mDataListRecords.get(position);
                mSlideMenuDelegate.moveToFragment("STRENGTH_DETAIL_MODULE", false);
            }
        });

        // onCLickListener
        btnViewFrequent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab reloads its list first and then updates which tab shows as selected.
                getStrengthRecords(STR_FREQUENT); //frequent
                btnViewFrequent.setSelected(true);
                btnViewAllExercise.setSelected(false);
                btnViewMyExercise.setSelected(false);
            }
        });

        btnViewMyExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStrengthRecords(STR_MY_STR); // my strength
                btnViewFrequent.setSelected(false);
                btnViewAllExercise.setSelected(false);
                btnViewMyExercise.setSelected(true);
            }
        });

        btnViewAllExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStrengthRecords(STR_ALL_STR); // All Strength
                btnViewFrequent.setSelected(false);
                btnViewAllExercise.setSelected(true);
                btnViewMyExercise.setSelected(false);
            }
        });

        addNewStrengthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // add a new strength
                NT_Constants.msAllStrengthBean = null;
                // With the field null, the detail screen opens in create mode with an editable
                // description.
                mSlideMenuDelegate.moveToFragment("STRENGTH_DETAIL_MODULE", false);
            }
        });

        getStrengthRecords(STR_ALL_STR);
    }

    /*
    * Method for get Strength Records Frequent, ALl and My
    * */
    private void getStrengthRecords(int type) {
        // Clears the list the current adapter holds before the reference is replaced; the new
        // adapter below gets the freshly returned list.
        mDataListRecords.clear();
        selectionType = type;
        if (type == STR_FREQUENT) {
            mDataListRecords = mDataHandler.getFrequentStrengthList();
        } else if (type == STR_MY_STR) {
            mDataListRecords = mDataHandler.getMyStrengthList();
        } else if (type == STR_ALL_STR) {
            mDataListRecords = mDataHandler.getAllStrengthList();
        }
        // A new adapter is set on every tab change, so the list view starts again from the first
        // row.
        allStrengthAdapter = new AllStrengthAdapter(mDataListRecords);
        listViewData.setAdapter(allStrengthAdapter);
    }

    private class AllStrengthAdapter extends BaseAdapter {
        private ArrayList<AllStrengthBean> mDataListRecords;

        AllStrengthAdapter(ArrayList<AllStrengthBean> dataList) {
            this.mDataListRecords = dataList;
        }

        @Override
        public int getCount() {
            // Counts the adapter's own list, which updateFilterList can swap without building a
            // new adapter.
            return mDataListRecords.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean, so the item click reads beans from the
            // fragment's list instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated only when none is offered, and its two text
            // views are cached in a ViewHolder tag so later binds skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.exercise_row, parent, false);

                holder.row_text_1 = convertView.findViewById(R.id.exercise_row_text1);
                holder.row_text_2 = convertView.findViewById(R.id.exercise_row_text2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AllStrengthBean obj = mDataListRecords.get(position);
            holder.row_text_1.setText(obj.getKEY_DESCRIPTION());
            holder.row_text_1.setTypeface(custom_font);
            holder.row_text_2.setTypeface(custom_font);
            // The second line shows only when sets is non-empty. Each non-empty part then adds
            // text ending in ", ", and the last two characters are cut off. Example: sets "3",
            // reps "10", weight "" gives "3 sets, 10 reps, " and then "3 sets, 10 reps". Since
            // sets is present, the text is at least "x sets, ", so the cut never goes below zero.
            if (!(obj.getKEY_NO_OF_SETS() == null || obj.getKEY_NO_OF_SETS().equalsIgnoreCase(""))) {
                holder.row_text_2.setVisibility(View.VISIBLE);
                StringBuilder details = new StringBuilder();
                if (!TextUtils.isEmpty(obj.getKEY_NO_OF_SETS()))
                    details.append(obj.getKEY_NO_OF_SETS()).append(" sets, ");
                if (!TextUtils.isEmpty(obj.getKEY_REPETITION()))
                    details.append(obj.getKEY_REPETITION()).append(" reps, ");
                if (!TextUtils.isEmpty(obj.getKEY_WEIGHT_PER_REPETITION()))
                    details.append(obj.getKEY_WEIGHT_PER_REPETITION()).append (" lbs, ");
                holder.row_text_2.setText(details.substring(0, details.length() - 2));
            } else {
                holder.row_text_2.setVisibility(View.GONE);
            }
            return convertView;
        }

        void updateFilterList(ArrayList<AllStrengthBean> filteredList) {
            // Replaces the list reference and redraws. filterList passes the fragment's own list,
            // so both sides keep the same object.
            this.mDataListRecords = filteredList;
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView row_text_1;
            TextView row_text_2;
        }
    }

    /*
    *  filter All Strength while searching
    * */
    private void filterList(String query) {
        // Other tabs ignore the query. An empty result keeps the previous rows on screen: if "be"
        // matched rows and "bex" matches none, the "be" rows stay.
        if (selectionType == STR_ALL_STR){ // for All Strength
            // The query goes to the database overload of getAllStrengthList rather than being
            // matched in memory.
            ArrayList<AllStrengthBean> filteredList = mDataHandler.getAllStrengthList(query);
            // keep the list in step with what the adapter shows
            if (filteredList.size() > 0) {
                mDataListRecords = filteredList;
                allStrengthAdapter.updateFilterList(mDataListRecords);
            }
        }
    }

}
