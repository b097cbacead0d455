/*
 * Shows a license text bundled in the app's assets inside a WebView and, when the user taps the
 * agree button, records acceptance and opens the login-type screen. onCreate assigns
 * webViewLicense before calling loadRawFile, because loadRawFile configures that view and then
 * calls loadToWebView to read the asset and load it. The agree handler writes two preference
 * values, starts LoginTypeFragment and finishes this activity.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.ralviBex.util.PreferenceUtils;

import java.io.IOException;
import java.io.InputStream;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LicenseAgreementActivity extends Activity {
	
	/**
	 * Set in onCreate and then used by both loadRawFile and loadToWebView, so neither may run
	 * before that assignment.
	 */
	private WebView webViewLicense;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license_agreement_activity);
		
		ImageView top_logo = (ImageView)findViewById(R.id.imgViewTopLogo);
		Button  button_agree = (Button)findViewById(R.id.AgreeButton);
		 webViewLicense = (WebView) findViewById(R.id.license_agree_act_webView);
		 
		 // Raises the logo above its sibling views in the same parent so the web view cannot draw
		 // over it.
		 top_logo.bringToFront();
		 loadRawFile();
		 
		button_agree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				PreferenceUtils.setCurrentUserUpdatedPassword(LicenseAgreementActivity.this, true);
				// License status is stored as the string "1" rather than a boolean.
				PreferenceUtils.setLicenseStatus(LicenseAgreementActivity.this, "1");
				Intent welcomeActivityIntent = new Intent(LicenseAgreementActivity.this, LoginTypeFragment.class);
				startActivity(welcomeActivityIntent);
				// Finishing removes this screen from the back stack, so pressing back on the next
				// screen does not show the agreement again.
				finish();
			}
		});
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Calligraphy's wrapper before the activity uses it, so views
		// inflated here get its font handling.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	public void loadRawFile(){

    	webViewLicense.setWebChromeClient(new WebChromeClient());
		// With a WebViewClient set, links in the license open inside this WebView instead of in an
		// external browser.
		webViewLicense.setWebViewClient(new WebViewClient());
		webViewLicense.setHorizontalScrollBarEnabled(true);
		webViewLicense.setVerticalScrollBarEnabled(true);
		webViewLicense.getSettings().setJavaScriptEnabled(true);
		webViewLicense.setScrollbarFadingEnabled(true);
		loadToWebView();
	}
	
	private void loadToWebView() {
		AssetManager am = getAssets();
		try {
			InputStream stream = am.open("termscondition_rm.html");
			String content;

			// The buffer is sized from available() and filled by a single read call.
			int l = stream.available();
			byte[] buffer = new byte[l];

			stream.read(buffer); // read data into buffer
			stream.close(); // close the stream

			content = new String(buffer); // constructor is defaulting to your platform encoding
			// The assets base URL lets relative references in the HTML, such as images or
			// stylesheets, resolve against the assets folder.
			webViewLicense.loadDataWithBaseURL("file:///android_asset/", content, "text/html",
					"windows-1252", null);
		} catch (IOException e) {
			// If the asset cannot be opened or read, only the stack trace is printed and the
			// WebView stays blank.
			e.printStackTrace();
		}
	}
	
}
