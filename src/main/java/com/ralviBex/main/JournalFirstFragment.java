/*
 * Lists the saved journal entries from the local database, with a search field, a delete mode and
 * buttons that ask the host activity to open other journal screens. Each visit, onResume reloads
 * two lists: mJournalArrayList is what the adapter shows, and mJournalBaseArrayList is the full
 * set that doFilter searches on each keystroke. The edit button toggles flag_Del and each bean's
 * editable flag, and getView turns that flag into visible delete buttons. A delete removes the
 * entry from the database, from the server when online, and from both lists, and reloads through
 * onResume when none remain. Navigation goes through menuClick, which is set once the host
 * activity exists.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.objModel.JournalBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the list of journal entries
 */
public class JournalFirstFragment extends Fragment implements TextWatcher
{

	private ImageView editImageView,calenderImage;
	private Button plusImageView;
	private TextView dateText;
	private ListView mListView;
	/**
	 * Rows currently shown. onResume and doFilter replace this list, and the editable flags on its
	 * beans decide which rows show a delete button.
	 */
	private ArrayList<JournalBean> mJournalArrayList;
	/**
	 * Search base loaded in onResume. doFilter builds the shown list from it, and a row delete
	 * removes the matching id from it as well.
	 */
	private ArrayList<JournalBean> mJournalBaseArrayList;
	private EditText mSearchEditText;
	private TextView upperText;
	/**
	 * True while delete buttons are shown. The edit button toggles it, doFilter clears it, and a
	 * row delete keeps it true while rows remain.
	 */
	private boolean flag_Del = false;
	private JournalListAdapter mJournalListAdapter;
	/**
	 * Host activity used for navigation. It is assigned in onActivityCreated, after onCreateView
	 * has attached the listeners that use it.
	 */
	private ItemSelector menuClick;
	private Context mContext;
	private Activity mCurrentActivity;
	private DatabaseHandler mDataHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.journal_first, container, false);
		initializeGUI(view);
		FlurryAgent.logEvent("Journal Page");

		mContext = getActivity();

		calenderImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks the host to switch to the screen keyed "JOURNAL_Third".
				menuClick.onMenuButtonClick("JOURNAL_Third", false);
			}
		});

		//For New Entry
		plusImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike a row tap in onResume, this call passes no "edit" argument and no entry
				// id.
				menuClick.onMenuButtonClick("JOURNAL_Second", false);
			}
		});

		// Toggles the delete buttons on the list rows
		editImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing when the list is not loaded or is empty; onResume also makes this
				// button invisible in that case.
				if (mJournalArrayList != null && mJournalArrayList.size()>0) {

					// Flips delete mode and copies the new state onto every shown bean, because
					// getView reads isEditable row by row.
					if (flag_Del) {
						flag_Del = false;
						for (int i = 0; i < mJournalArrayList.size(); i++) {
							mJournalArrayList.get(i).setEditable(false);
						}
						
					} else {
						flag_Del = true;
						for (int i = 0; i < mJournalArrayList.size(); i++) {
							mJournalArrayList.get(i).setEditable(true);
						}
					}
					if (mJournalArrayList != null) {
						// Setting a fresh adapter makes every visible row run getView again, so
						// each row shows or hides its delete button.
						mJournalListAdapter = new JournalListAdapter(getActivity(),
								mJournalArrayList);
						mListView.setAdapter(mJournalListAdapter);
					}

				}
			}
		});

		return view;
	}

	/**
	 * Initialize GUI
	 *
	 * @param view
	 */
	private void initializeGUI(View view) {

		// The activity and the database handler are cached here, before onResume and the delete
		// handlers use them.
		mCurrentActivity = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
		editImageView = (ImageView) view.findViewById(R.id.journal_edit_btn);
		plusImageView = (Button) view.findViewById(R.id.journal_plus_btn);
		calenderImage = (ImageView) view.findViewById(R.id.journal_calender_image);
		dateText = (TextView) view.findViewById(R.id.journal_second_date);
		mListView = (ListView) view.findViewById(R.id.jornal_first_listView);
		upperText = (TextView) view.findViewById(R.id.journal_first_middle);
		mSearchEditText = (EditText) view.findViewById(R.id.journal_first_editText);
		// Every edit to the search text reaches onTextChanged, which runs doFilter again.
		mSearchEditText.addTextChangedListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement ItemSelector, or this cast throws ClassCastException.
		menuClick = (ItemSelector) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();

		mJournalArrayList = new ArrayList<>();
		// Hides the host's title while the list is visible; the host must be a JournalActivity for
		// this cast.
		if (mCurrentActivity != null)
			((JournalActivity) mCurrentActivity).setTitleVisibility(false);

		// Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so index 0 is the
		// weekday, 1 the month, 2 the day and 5 the year. parseInt drops a leading zero,
		// turning "05" into 5. The text is built on every visit, so it is always today's.
		String fulldate = "" + Calendar.getInstance().getTime();
		String[] date = fulldate.split(" ");
		String dayName = date[0];
		String currentDay = date[1] + " " + Integer.parseInt(date[2]) + ", " + Integer.parseInt(date[5])
				+ " ("+dayName+")";
		PreferenceUtils.setCurrentDateDay(mContext,currentDay);

		dateText.setText(currentDay);
		// Two separate calls fill the shown list and the search base.
		mJournalArrayList = mDataHandler.getJournalData();
		mJournalBaseArrayList = mDataHandler.getJournalData();
		// With entries, the empty-state text is hidden and the edit button shown; with none, the
		// reverse.
		if (mJournalArrayList.size() > 0) {
			upperText.setVisibility(View.GONE);
			editImageView.setVisibility(View.VISIBLE);
			mJournalListAdapter = new JournalListAdapter(getActivity(), mJournalArrayList);
			mListView.setAdapter(mJournalListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A row tap asks the host to open the entry screen in "edit" mode for that
					// bean's id. The position indexes the fragment's current list, which is the
					// one the adapter shows.
					menuClick.onMenuButtonClick("JOURNAL_Second", false,"edit", mJournalArrayList.get(position).getId());
				}
			});

		} else {
			upperText.setVisibility(View.VISIBLE);
			editImageView.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * List adapter for the journal entries
	 */
	private class JournalListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Holds the list passed in, not a copy, so a row removed here is also gone from the
		 * caller's list.
		 */
		private ArrayList<JournalBean> mJournalArrayList;

		JournalListAdapter(Context context,
						   ArrayList<JournalBean> journalBeanArrayList) {
			mJournalArrayList = journalBeanArrayList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mJournalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return mJournalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new row inflates the layout and caches its views in a
			// ViewHolder tag, and a reused row reads that holder back.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_journal_first,
						parent, false);
				holder = new ViewHolder();
				holder.row_text_insideApple = (TextView) convertView
						.findViewById(R.id.inside_apple_text);

				holder.DateText = (TextView) convertView
						.findViewById(R.id.journal_about_date_text);

				holder.About_DayText = (TextView) convertView
						.findViewById(R.id.jornal_about_dayText);

				holder.HappySadFace = (ImageView) convertView
						.findViewById(R.id.jornal_smile_iamgeView);

				holder.imgBtnDel = (ImageButton) convertView
						.findViewById(R.id.journal_deleteBtn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The position is stored on the button so the shared click handler knows which row was
			// tapped. The button is hidden first because a recycled row may still show it from a
			// previous bean.
			holder.imgBtnDel.setTag(position);
			holder.imgBtnDel.setVisibility(View.GONE);

			holder.row_text_insideApple.setText(mJournalArrayList.get(position)
					.getHungerCount());
			holder.DateText.setText(mJournalArrayList.get(position).getDate());

			holder.About_DayText.setText(mJournalArrayList.get(position)
					.getMessage());

			// getHappyCount must be a numeric string, or parseInt throws. Below 5 shows the sad
			// face and 5 or more the smiley: "4" is sad, "5" is a smiley.
			if (Integer.parseInt(mJournalArrayList.get(position).getHappyCount()) < 5) {
				holder.HappySadFace
						.setBackgroundResource(R.drawable.journal_first_sad);
			} else {
				holder.HappySadFace
						.setBackgroundResource(R.drawable.journal_first_smiley);
			}
			if (mJournalArrayList.get(position).isEditable()) {
				holder.imgBtnDel.setVisibility(View.VISIBLE);
			}

			holder.imgBtnDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();

					// The local row is deleted first. The server call runs only when a connection
					// is available, and its result is only logged.
					mDataHandler.deleteJournalData(mJournalArrayList.get(pos).getId());

					//Delete from server
					if(AppUtility.isConnectivityAvailable(mContext)) {
						deleteJournalData(mJournalArrayList.get(pos).getId());
					}

					//Delete from secondary array.
					if (mJournalBaseArrayList != null) {
						// Removes the same entry from the search base by a case-insensitive id
						// match, so clearing the search does not bring it back. Only the first
						// match is removed.
						for(int index=0;index<mJournalBaseArrayList.size();index++) {
							JournalBean jb = mJournalBaseArrayList.get(index);
							if(jb.getId().equalsIgnoreCase(mJournalArrayList.get(pos).getId())) {
								mJournalBaseArrayList.remove(index);
								break;
							}
						}
					}

					// The row is removed last because the steps above still read its id through
					// pos.
					mJournalArrayList.remove(pos);
					// When the last row goes, onResume reloads from the database and shows the
					// empty-state text; otherwise the adapter just refreshes.
					if (mJournalArrayList.size() == 0) {
						onResume();
					} else {
						//Refresh the list
						mJournalListAdapter.notifyDataSetChanged();
					}
					// Delete mode stays on while rows remain, in line with the buttons still
					// shown.
					flag_Del = !mJournalArrayList.isEmpty();
				}
			});
			return convertView;
		}

	}

	/**
	 * VIEWHOLDER
	 */
	private static class ViewHolder {
		TextView row_text_insideApple;
		TextView DateText;
		ImageView HappySadFace;
		TextView About_DayText;
		ImageButton imgBtnDel;
	}

	@Override
	public void onPause() {
		super.onPause();
		// hide the keyboard if anything appear
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard the search field opened when the screen is left.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
	
	/**
	 * An empty search text restores every base entry. Otherwise doFilter keeps the entries whose
	 * message contains the text, ignoring case under the default locale, so "run" matches "Morning
	 * Run".
	 */
	public void doFilter() {

		String text = mSearchEditText.getText().toString();
		mJournalArrayList = new ArrayList<>();
		if (text.length() == 0) {
			mJournalArrayList.clear();
			if (mJournalBaseArrayList != null)
				mJournalArrayList.addAll(mJournalBaseArrayList);
			else
				mJournalBaseArrayList = new ArrayList<>();
		} else {

			for (JournalBean s : mJournalBaseArrayList) {
				if (s.getMessage().toLowerCase(Locale.getDefault())
						.contains(text.toLowerCase(Locale.getDefault()))) {
					mJournalArrayList.add(s);
				}
			}

		}
		if (mJournalArrayList != null) {
			// Filtering always leaves delete mode and clears every shown bean's flag, so the new
			// adapter starts with all delete buttons hidden.
			flag_Del = false;
			for (int i = 0; i < mJournalArrayList.size(); i++) {
				mJournalArrayList.get(i).setEditable(false);
			}

			JournalListAdapter adapter = new JournalListAdapter
					(mContext, mJournalArrayList);
			mListView.setAdapter(adapter);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The list is filtered on each change; the before and after callbacks do nothing.
		doFilter();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	//Delete Journal Data
	private void deleteJournalData(String journal_id) {
		// Builds {"journal_id": id}. A JSONException is only printed, and the request is still
		// sent.
		JSONObject js = null;
		try {
			js  = new JSONObject();
			js.put("journal_id",journal_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject obj = new RequestObject();
		obj.set_context(mCurrentActivity);
		// A progress indicator is shown over the current activity during the request. Success and
		// failure are only logged, and the local row is already deleted either way.
		obj.set_progressVisibility(true);
		obj.set_url("https://api.example/apps/WebServices2/journal_delete");
		obj.setJsonParams(js);

		obj.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				Log.v("Delete Journal Data Tag", "Response is : "+response );
			}

			@Override
			public void onWebServiceFailure(String error) {
				Log.d("ERROR", "error => "+error);
			}
		});
		WebRequest req = new WebRequest(obj);
		req.sendRequestForDataTransferToServer();
	}

}
