/*
 * Journal summary screen that counts the stored entries as happy or sad, shows the totals, and
 * shows a quote with its author. The quote is shown from the cache first. When a connection is
 * available, QuoteAsyncTask fetches a new one and, if the reply holds both fields, caches and
 * shows it. When offline with nothing cached, a dialog asks for an internet connection.
 * mQuoteResponse is shared by the cache read, the background fetch and the post-execute parse.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.ralviBex.objModel.JournalBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.PostMethodInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JournalThirdFragment extends Fragment {
	private DatabaseHandler mDataHandler;
	private TextView HappyFacesCount;
	private TextView SadFacesCount;
	private TextView TotalDayOfNote;
	/**
	 * Stays 0 when there are no entries, so the total still reads 0.
	 */
	private int dayTotalNote;
	private TextView WriterNameTextView;
	private TextView QuoteTextView;
	private String mQuoteResponse = "";
	private Context mContext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.journal_third, container, false);
		initializeGUI(view);

		// Get Count of Total Happy and Sad Faces
		ArrayList<JournalBean> mJournalArrayList = mDataHandler
				.getJournalData();

		// With no entries, the happy and sad fields keep their layout text.
		if (mJournalArrayList.size() > 0) {

			dayTotalNote = 0;
			int mHappyCount = 0;
			int mSadCount = 0;
			for (int i = 0; i < mJournalArrayList.size(); i++) {
                dayTotalNote++;
				// Same threshold as the list screen: below 5 is sad. Counts "3", "7" and "5" give
				// 1 sad, 2 happy and 3 in total.
				if (Integer.parseInt(mJournalArrayList.get(i).getHappyCount()) < 5) {
					mSadCount++;

				} else {
					mHappyCount++;
				}
			}
			SadFacesCount.setText(mSadCount + "");
			HappyFacesCount.setText(mHappyCount + "");
		}
		TotalDayOfNote.setText( dayTotalNote + "");
		
		mQuoteResponse = CacheUtils.getQuoteData(getActivity());

		// A cached quote is shown at once, before any network call.
		if (!mQuoteResponse.equalsIgnoreCase(""))
			getQuoteModelParse(mQuoteResponse);

		// The quote is fetched again even when a cached one exists; the cached quote stays on
		// screen until a valid reply replaces it.
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			new QuoteAsyncTask().execute();
		} else {
			if (mQuoteResponse.equalsIgnoreCase(""))
				AppUtility
						.showDoalogPopUp(
								getActivity(),
								"The application requires working internet connection.");

		}
		return view;
	}

	/**
	 * Initialize GUI
	 * 
	 * @param view
	 */
	private void initializeGUI(View view) {
        mContext = getActivity();
		mDataHandler =DatabaseHandler.getDataBaseHandler(getActivity());
		HappyFacesCount = (TextView) view.findViewById(R.id.HappyFacesCount);
		SadFacesCount = (TextView) view.findViewById(R.id.SadFacesCount);
		TotalDayOfNote = (TextView) view
				.findViewById(R.id.TotalDaysWriteNotes);
		WriterNameTextView = (TextView) view.findViewById(R.id.writer_name);
		QuoteTextView = (TextView) view.findViewById(R.id.journal_quote_text);
	}

	private class QuoteAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// /For 1st time visible progressbar
			if (mQuoteResponse.equalsIgnoreCase(""))
				mProgressDialog = ProgressDialog.show(mContext, "",
						"Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			PostMethodInterface mPostMethodClass = new CommonPostMethodBarriapp();
			// Runs off the main thread and overwrites the shared mQuoteResponse with the raw
			// reply.
			mQuoteResponse = mPostMethodClass.Quote_Data("56");

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// A response that parses is cached, so the next visit shows it immediately.
			try {
				// Both getString calls throw if their field is missing, so only a reply that holds
				// both name and quote_description is cached. Any failure is printed and leaves the
				// previous quote on screen.
				JSONObject mParams = new JSONObject(mQuoteResponse).getJSONObject("response");
				mParams.getString("name");
				mParams.getString("quote_description");
				CacheUtils.setQuoteData(mContext, mQuoteResponse);
				getQuoteModelParse(mQuoteResponse);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	public void getQuoteModelParse(String response) {

		try {

			JSONObject mJsonobject = new JSONObject(response);
			JSONObject mParams = mJsonobject.getJSONObject("response");
			// The author is shown with a leading "- ". A missing field throws JSONException, which
			// stops the update at that point.
			WriterNameTextView.setText("- " + mParams.getString("name"));
			QuoteTextView.setText(mParams.getString("quote_description"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// hide the keyborad if anything appear
		if (getView() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		}
	}

}
