/*
 * Shows a web page inside this screen's layout and watches the body text of each loaded page for a
 * completion marker. onCreate inflates the layout into the base container, shows a loading dialog
 * and loads a URL built from the stored user ID. It then configures the WebView and attaches a
 * JavaScript bridge and a page-finished callback. After each page load the callback pushes the
 * body text through the bridge. When that text is exactly "success", the activity records the
 * connected status in preferences, returns RESULT_OK to its caller and finishes.
 */
package com.ralviBex.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviBex.util.PreferenceUtils;

public class JawboneLogin extends BaseActivity{

	private RelativeLayout fitBitRR;
	private LinearLayout baseLL;
	private WebView fitbit_login_webview;
	private TextView fitbit_login_textview;	
	/**
	 * Created in onCreate before any loading; dismissProgressDialog checks that it is not null and
	 * still showing before closing it.
	 */
	private ProgressDialog dialog ;
	/**
	 * Last body text received from the page; written on the bridge thread and read in the task
	 * posted to the UI thread.
	 */
	private String content1 = "";
	private Button fit_bit_login_connect_btn;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
		fitBitRR = (RelativeLayout) getLayoutInflater().inflate(R.layout.fitbit_login_screen, null);
		baseLL.addView(fitBitRR);				

		fitbit_login_webview = (WebView) baseLL.findViewById(R.id.fitbit_login_webview);
		fitbit_login_textview = (TextView) baseLL.findViewById(R.id.fitbit_login_textview);
		
		// Indeterminate dialog that stays up until the delayed task in onPageFinished or an error
		// path dismisses it.
		dialog = ProgressDialog.show(JawboneLogin.this, "", "Loading", true);
		
			// The user ID from preferences is appended without encoding as the last query
			// parameter.
			String JAWBONEURL = "https://apps.vendor.example/apps/Jawbones/index?clinic_id=56&user_id="+PreferenceUtils.getUserID(this);
		
		Log.v("Jawbone URL", JAWBONEURL);
		try 
		{
			fitbit_login_webview.loadUrl(JAWBONEURL);
			try 
			{
				fitbit_login_webview.getSettings().getLoadWithOverviewMode();
				fitbit_login_webview.getSettings().setUseWideViewPort(true);
				fitbit_login_webview.getSettings().setAllowFileAccess(true); 
				fitbit_login_webview.getSettings().setCacheMode(4);
				fitbit_login_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
				fitbit_login_webview.getSettings().setBuiltInZoomControls(true);
				fitbit_login_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				// The initial scale is a percentage, so the page opens at 15% until the user
				// zooms.
				fitbit_login_webview.setInitialScale(15);
				fitbit_login_webview.getSettings().setSupportZoom(true);
				fitbit_login_webview.getSettings().setJavaScriptEnabled(true);
				// Registers the bridge under the name INTERFACE, which the script injected in
				// onPageFinished calls as window.INTERFACE.
				fitbit_login_webview.addJavascriptInterface(new MyJavaScriptInterface(fitbit_login_textview), "INTERFACE"); 
				
			} 
			catch (Exception e) 
			{
				dialog.dismiss();
				e.setStackTrace(null);
				return;
			}
			try 
			{

				fitbit_login_webview.setWebViewClient(new WebViewClient()
				{

					@Override
					public void onPageFinished(WebView view, String url)
					{
						try 
						{	
							// hand the page's body text to the JavaScript interface
							view.loadUrl( "javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
							// onPageFinished runs on the UI thread, so this Handler binds to its
							// looper; the 2000 ms delay gives the bridge call time to arrive
							// before the dialog closes.
							new Handler().postDelayed(new Runnable() 
							{
								@Override 
								public void run() 
								{
									dismissProgressDialog();
								}
							}, 2000);
						} 
						catch (Exception e) 
						{
							dismissProgressDialog();
							e.printStackTrace();
						}
					}
				});

			} 
			catch (Exception e)
			{
				dialog.dismiss();
				e.printStackTrace();
			}
			
		}
		catch (Exception e) 
		{
			dialog.dismiss();
			e.printStackTrace();
		}
	}
	
	/** 
	 * Make a class to use Javascript 
	 * */
	class MyJavaScriptInterface 
	{
		private TextView contentView;

		MyJavaScriptInterface(TextView contentView)
		{
			this.contentView = contentView;
		}
		
		@SuppressLint("Override")
		@JavascriptInterface
		public void processContent(String content)
		{
			 // Bridge methods run on a WebView background thread, so the text is stored here and
			 // all view updates, the result Intent and finish are posted to the TextView's UI
			 // thread.
			 content1 = content;

			contentView.post(new Runnable() 
			{
			    public void run() 
			    {
			        
				contentView.setText(content);
					
					Log.i("contentView.setText(content)  ", content);
					Log.i("contentUrl  ",""+ fitbit_login_webview.getUrl());
					  
				        // The match is exact and case-sensitive, so a body reading "Success" does
				        // not end the screen; any other text only stays shown in the TextView.
				        if(content1.equals("success"))
				        {
				        	PreferenceUtils.setJawbone_status(JawboneLogin.this, true);
				    		Intent returnIntent = new Intent();
				    		setResult(RESULT_OK,returnIntent);
				    		finish(); 
				        }
				}
			});
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a dialog that is still showing from outliving
		// the activity window.
		dismissProgressDialog();
		super.onDestroy();
	
	}
	
	private void dismissProgressDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
}
