/*
 * Shows an About Us screen that first renders a cached server reply, then fetches a fresh one in
 * the background when the device is online. Both paths go through handleResponse, which either
 * opens BariWebViewActivity on a given URL or fills the title, HTML body and image in the inflated
 * layout. The reply string is shared through mAboutUsResponse between onCreate, the task and the
 * cache. The task compares the new reply with the cached copy so that an unchanged reply is not
 * handled twice.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.util.ImageLoader;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.PostMethodInterface;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AboutUsActivity extends BaseActivity {
	
	private LinearLayout ll_Parent;
	private ImageLoader mImageLoader;
	private TextView txtViewAboutUs;
	private ImageView imgViewAboutUs;
	/**
	 * Holds the last reply: the cached copy after onCreate, then the server's reply after the task
	 * runs; an empty string means there is none.
	 */
	private String mAboutUsResponse = "";
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	
	@Override
	protected void onDestroy() {
		mImageLoader.stopThread();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceStance) {
		super.onCreate(savedInstanceStance);
		
		//Common code to find the ll_Parents(Base LinearLayout) and 
		//inflate particular layout in ll_Parent for
		//particular activity
		
		ll_Parent = (LinearLayout)findViewById(R.id.baseLinearLayout);
		final LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.about_us_false_response, null);
		ll_Parent.addView(layout);
		txtViewAboutUs = (TextView)ll_Parent.findViewById(R.id.about_us_titletxt);
		imgViewAboutUs = (ImageView)ll_Parent.findViewById(R.id.aboutus_page_imageView);
		mImageLoader = new ImageLoader(getApplicationContext());
		
		mAboutUsResponse = CacheUtils.getAboutUsData(this);
		
		// With a cached reply the screen is filled at once, before any network request, and the
		// task later shows no loading dialog.
		if (!mAboutUsResponse.equalsIgnoreCase("")) {
			handleResponse(mAboutUsResponse);
		}
		
		if (AppUtility.isConnectivityAvailable(this)) {
			new AboutUsAsyncTask().execute();
		} else if (mAboutUsResponse.equalsIgnoreCase("")){
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
	}
	
	/**
	 * Handle Respones for About Us.
	 * 
	 * @param aboutUsResponse
	 */
	private void handleResponse(final String aboutUsResponse) {
		
		try {
			JSONObject jsonObject = new JSONObject(aboutUsResponse);
			final JSONObject jsonAboutUsArray = jsonObject.getJSONObject("response");
			
			// An is_url of "1" means the reply carries a link instead of inline content. Anything
			// else takes the inline branch, where a missing content, title or image key throws
			// JSONException and leaves the screen unchanged.
			if(jsonAboutUsArray.getString("is_url").equals("1")){		
				final String aboutUsUrl = jsonAboutUsArray.getString("url");				
				// The literal text "null" is skipped as well as an empty URL, so such a reply
				// opens nothing.
				if(!TextUtils.isEmpty(aboutUsUrl) && !aboutUsUrl.equalsIgnoreCase("null")){
					final Intent intent = new Intent(AboutUsActivity.this, BariWebViewActivity.class);
					final Bundle bundle = new Bundle();
					bundle.putString(BariWebViewActivity.B_KEY_URL, aboutUsUrl);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}else {
				final String aboutUsContent = jsonAboutUsArray.getString("content");
				final String aboutUsTitle = jsonAboutUsArray.getString("title");
				final String aboutUsImage = jsonAboutUsArray.getString("image");
				
				txtViewAboutUs.setText(Html.fromHtml(aboutUsTitle));
				final WebView webView = (WebView)ll_Parent.findViewById(R.id.discharge_details_page_web_descri);
				webView.loadData(aboutUsContent, "text/html", "UTF-8");				
				AppUtility.setWebUtils(webView);
				if (aboutUsImage.equals("")) {
					imgViewAboutUs.setVisibility(View.GONE);
				} else {
					
					imgViewAboutUs.setTag("https://apps.example/apps/uploads/recipe/thumb/" +aboutUsImage);
					mImageLoader.displayImage("https://apps.example/apps/uploads/recipe/thumb/" +aboutUsImage, this, imgViewAboutUs);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Loads the About Us content from the server and caches it.
	 */
	private class AboutUsAsyncTask extends AsyncTask<Void, Void, Void> {
		
		private ProgressDialog mProgressDialog;
		
		@Override
		protected void onPreExecute() {
			
			// The dialog is shown only when no cached reply is already on screen, so
			// mProgressDialog otherwise stays null and onPostExecute checks for that.
			if (mAboutUsResponse.equalsIgnoreCase("")) {
				mProgressDialog = ProgressDialog.show(AboutUsActivity.this, "", "Loading...", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			final PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();
			// Runs off the main thread and writes the shared field, which onPostExecute reads back
			// on the main thread.
			mAboutUsResponse = postMethodInterface.supportGroup("56", "13");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// The raw response is cached before parsing, so whatever the server returned is what
			// the next launch shows first; an empty one, from a failed request, is not. A reply
			// equal to the cached one, already shown, is not handled again (its web page would
			// open a second time).
			String shown = CacheUtils.getAboutUsData(AboutUsActivity.this);
			if (!mAboutUsResponse.equals("")) {
				CacheUtils.setAboutUsData(AboutUsActivity.this, mAboutUsResponse);
			}
			// Example: with no cache and an empty reply both strings are "", so handleResponse is
			// skipped. With cache "A" and an empty reply it does run, and its JSON parse fails and
			// only prints the stack trace.
			if (!mAboutUsResponse.equals(shown)) {
				handleResponse(mAboutUsResponse);
			}
		}
	}
}
