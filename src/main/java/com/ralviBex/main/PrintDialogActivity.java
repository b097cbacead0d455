package com.ralviBex.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page RecipesDetailActivity wrote (the intent's data URI) and hands it to the print
 * service under the "title" extra once it has loaded.
 */
public class PrintDialogActivity extends Activity {

	private WebView webView;
	private boolean printed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bari_webview);

		final String title = getIntent().getStringExtra("title");
		webView = (WebView) findViewById(R.id.onlineseminar_webview);
		// The recipe is a local file (or a content URI of it).
		webView.getSettings().setAllowFileAccess(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Printed once, with the whole page loaded.
				if (!printed) {
					printed = true;
					printPage(title);
				}
			}
		});
		if (getIntent().getData() != null) {
			webView.loadUrl(getIntent().getData().toString());
		}
	}

	private void printPage(String title) {
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		// Without a print service on the device the page is only shown.
		if (printManager != null) {
			printManager.print(title == null ? getString(R.string.app_name) : title,
					webView.createPrintDocumentAdapter(), new PrintAttributes.Builder().build());
		}
	}
}
