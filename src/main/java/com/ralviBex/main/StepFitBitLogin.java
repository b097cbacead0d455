package com.ralviBex.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviBex.util.PreferenceUtils;

/**
 * Connects Fitbit the way JawboneLogin connects Jawbone: the clinic server's Fitbit page runs the
 * Fitbit sign-in for this clinic and user, and ends on a page whose body text is "success".
 * That page sets the Fitbit flag and returns RESULT_OK to the caller (DashboardActivity request 2,
 * StepChallenge).
 */
public class StepFitBitLogin extends BaseActivity {

	private LinearLayout baseLL;
	private RelativeLayout fitBitRR;
	private WebView fitbit_login_webview;
	private TextView fitbit_login_textview;
	private ProgressDialog dialog;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
		fitBitRR = (RelativeLayout) getLayoutInflater().inflate(R.layout.fitbit_login_screen, null);
		baseLL.addView(fitBitRR);

		fitbit_login_webview = (WebView) baseLL.findViewById(R.id.fitbit_login_webview);
		fitbit_login_textview = (TextView) baseLL.findViewById(R.id.fitbit_login_textview);

		dialog = ProgressDialog.show(StepFitBitLogin.this, "", "Loading", true);

		String FITBITURL = "https://apps.vendor.example/apps/Fitbits/index?clinic_id=56&user_id=" + PreferenceUtils.getUserID(this);
		Log.v("Fitbit URL", FITBITURL);

		fitbit_login_webview.getSettings().setUseWideViewPort(true);
		fitbit_login_webview.getSettings().setBuiltInZoomControls(true);
		fitbit_login_webview.getSettings().setSupportZoom(true);
		fitbit_login_webview.getSettings().setJavaScriptEnabled(true);
		fitbit_login_webview.addJavascriptInterface(new MyJavaScriptInterface(fitbit_login_textview), "INTERFACE");
		fitbit_login_webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// hand the page's body text to the JavaScript interface
				view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
				dismissProgressDialog();
			}
		});
		fitbit_login_webview.loadUrl(FITBITURL);
	}

	class MyJavaScriptInterface {
		private TextView contentView;

		MyJavaScriptInterface(TextView contentView) {
			this.contentView = contentView;
		}

		@JavascriptInterface
		public void processContent(final String content) {
			contentView.post(new Runnable() {
				public void run() {
					contentView.setText(content);
					// Only the server's final page reads exactly "success".
					if (content.equals("success")) {
						PreferenceUtils.setfitbit_status(StepFitBitLogin.this, true);
						setResult(RESULT_OK, new Intent());
						finish();
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}

	private void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
