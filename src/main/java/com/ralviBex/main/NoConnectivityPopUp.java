/*
 * Full-screen notice shown when there is no connection. Its retry button and the back key both
 * send the user to the home screen instead of retrying.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class NoConnectivityPopUp extends Activity {

	private Button btnViewRetry;
	private TextView txtViewRetryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_connectivity_network);
        btnViewRetry = (Button)findViewById(R.id.retry);
        txtViewRetryDialog = (TextView)findViewById(R.id.retry_dialog_txt);
        txtViewRetryDialog.setText("This application require a working internet connection. Please try again later. ");
        btnViewRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitApp();
			}
		});
    }
    
    @Override
	public void onBackPressed() {
		exitApp();
	}

	/**
	 * Starts the home screen in a new task. finish() is never called here, so this activity stays
	 * in its own task behind the launcher.
	 */
	void exitApp() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
    }
}
