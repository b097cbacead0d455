/*
 * Shows the terms and conditions from an HTML asset in a WebView, under a loading dialog that a
 * background thread dismisses after a fixed three seconds, however long the page takes to load.
 * onDestroy also dismisses the dialog if it is still showing.
 */
package com.ralviBex.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("Registered")
public class TermAndConditionActivity extends BaseActivity {
    LinearLayout TermAndConditionllContent, TermAndConditionlldesign, base_LY_top;
    WebView qAns;
    ProgressDialog lodingProgressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TermAndConditionllContent = findViewById(R.id.baseLinearLayout);

        TermAndConditionlldesign = new LinearLayout(this);
        TermAndConditionlldesign = (LinearLayout) getLayoutInflater().inflate(
                R.layout.terms_and_condition, null);
        TermAndConditionllContent.addView(TermAndConditionlldesign);

        lodingProgressDialog = ProgressDialog.show(TermAndConditionActivity.this, "",
                "Loading", true);
        qAns = TermAndConditionllContent.findViewById(R.id.term_codition_txt);
        // The thread only waits. The dismiss is posted with runOnUiThread because dialogs must be
        // changed from the main thread.
        Thread background = new Thread() {
            public void run() {

                try {
                    // Thread will sleep for 3 seconds
                    sleep(3 * 1000);

                    // Then dismiss the loading dialog on the UI thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            lodingProgressDialog.dismiss();
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // start thread
        background.start();
        qAns.setScrollbarFadingEnabled(true);

        try {
            // Any exception while setting up or loading the WebView is logged, and the screen
            // stays open.
            PlayWithRawFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void PlayWithRawFiles() {
        qAns.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        qAns.setWebViewClient(new WebViewClient());
        qAns.setHorizontalScrollBarEnabled(true);
        qAns.setVerticalScrollBarEnabled(true);
        qAns.getSettings().setJavaScriptEnabled(true);
        qAns.setScrollbarFadingEnabled(true);
        loadToWebView();
    }

    private void loadToWebView() {
        AssetManager mngr = getAssets();

        InputStream in;
        try {
            in = mngr.open("termscondition_rm.html");

            // Reads the whole asset in one call, with the buffer sized from available().
            int size = in.available();

            byte[] buffer = new byte[size];

            in.read(buffer);

            in.close();

            // The bytes are decoded as windows-1252 and the same encoding is given to the WebView.
            // The asset base URL lets relative links and images resolve against the assets folder.
            String text = new String(buffer, "windows-1252");
            qAns.loadDataWithBaseURL("file:///android_asset/", text,
                    "text/html", "windows-1252", null);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from leaking when the activity closes before
        // the three-second thread fires.
        if (lodingProgressDialog != null && lodingProgressDialog.isShowing()) {
            lodingProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its font handling to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
