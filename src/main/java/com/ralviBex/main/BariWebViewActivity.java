/*
 * Shows a full-screen web page whose URL arrives in the launching intent under B_KEY_URL, as
 * AboutUsActivity sends it. onCreate inflates the web view into the base layout, configures it and
 * starts loading behind a modal loading dialog. Either the page-finished callback or onDestroy
 * dismisses that dialog. The back key walks the web history before closing the screen.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * <h1>BariWebViewActivity</h1> BariWebViewActivity activity.
 * 
 **/
public class BariWebViewActivity extends BaseActivity {

	private LinearLayout onLineSeminarBasell;
	private LinearLayout onLineSeminarinflate;
	/**
	 * Intent extra key for the page URL; callers must put a String under it.
	 */
	public static final String B_KEY_URL = "B_KEY_URL";
	private  ProgressDialog loadingProgressDialog;
	private WebView webView;
	

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * This method called on creation
	 */
	@Override
	protected void onCreate(Bundle savedInstanceStance) {
		super.onCreate(savedInstanceStance);

		// Common code to find the onLineSeminarBasell(Base LinearLayout) and
		// inflate particular
		// layout in onLineSeminarBasell for
		// particular activity

		onLineSeminarBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		onLineSeminarBasell.setBackgroundColor(Color.BLACK);
		onLineSeminarBasell.setGravity(Gravity.CENTER_VERTICAL);
		onLineSeminarinflate = new LinearLayout(this);
		// The dialog is shown before the layout is inflated and stays until the first
		// onPageFinished call.
		loadingProgressDialog = ProgressDialog.show(BariWebViewActivity.this, "", "Loading...", true);
		onLineSeminarinflate = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_webview, null);
		onLineSeminarBasell.addView(onLineSeminarinflate);
		
		String webUrl = "";

		webView = (WebView) onLineSeminarinflate.findViewById(R.id.onlineseminar_webview);
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null && extras.getString(B_KEY_URL) != null) {
				webUrl = extras.getString(B_KEY_URL);
			} else {
				webUrl = "";
			}
		} catch (Exception e) {

			webUrl = "https://www.google.co.in/";
			e.printStackTrace();
		}

		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().getLoadWithOverviewMode();
		webView.getSettings().setUseWideViewPort(true);
		// File access of every kind is turned off, while JavaScript stays on for the loaded pages.
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings()
		.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// Initial scale is a percentage, so 15 starts the page at 15 percent zoom, with built-in
		// zoom controls to enlarge it.
		webView.setInitialScale(15);
		webView.getSettings().setSupportZoom(true);
		webView.loadUrl(webUrl);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) 
			{
				// Runs on every finished page, including later ones reached by links or back
				// navigation.
				loadingProgressDialog.dismiss();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity dies is dismissed so its window does not
		// outlive the activity.
		if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
			loadingProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
             // Go back in the web history, or close the screen when there is none
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		} 
        
        // Returning true consumes the back key so the default handler does not also finish the
        // activity.
        return true;

       } 
       return super.onKeyDown(keyCode, event);
      }
}
