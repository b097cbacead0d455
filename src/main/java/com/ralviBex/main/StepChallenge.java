/*
 * Shows whether a Fitbit and a Jawbone are connected and lets the user switch either one. The
 * status comes only from flags in preferences, which showDeviceStatus reads. Each button opens the
 * connect or disconnect screen according to the flag at the moment of the tap, with its own
 * request code. onActivityResult redraws both rows and confirms the action only when that screen
 * returns RESULT_OK; any other result leaves the rows unchanged.
 */
package com.ralviBex.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Device hub of the steps challenge (DevicesAndapp's Fitbit entry). Shows whether Fitbit and
 * Jawbone are connected and connects or disconnects each through its own screen, started for
 * result so the status shown here is refreshed when that screen reports RESULT_OK.
 */
public class StepChallenge extends BaseActivity implements View.OnClickListener {

    /**
     * These four codes tell onActivityResult which screen reported back, so each must stay
     * distinct.
     */
    private static final int REQUEST_FITBIT_LOGIN = 1;
    private static final int REQUEST_FITBIT_DISCONNECT = 2;
    private static final int REQUEST_JAWBONE_LOGIN = 3;
    private static final int REQUEST_JAWBONE_DISCONNECT = 4;

    private TextView txtViewFitbitStatus, txtViewJawboneStatus;
    private Button btnFitbit, btnJawbone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hub is added inside BaseActivity's container, so the shared header stays on screen.
        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        LinearLayout stepView = (LinearLayout) getLayoutInflater().inflate(R.layout.step_challenge, null);
        baseLayout.addView(stepView);

        txtViewFitbitStatus = (TextView) stepView.findViewById(R.id.txtViewFitbitStatus);
        txtViewJawboneStatus = (TextView) stepView.findViewById(R.id.txtViewJawboneStatus);
        btnFitbit = (Button) stepView.findViewById(R.id.btnFitbit);
        btnJawbone = (Button) stepView.findViewById(R.id.btnJawbone);

        btnFitbit.setOnClickListener(this);
        btnJawbone.setOnClickListener(this);

        // The rows are drawn here and afterwards only after an OK result, so a flag changed
        // elsewhere shows only then or when the screen is recreated.
        showDeviceStatus();
    }

    /**
     * Each device's row reads its stored flag: connected offers Disconnect, otherwise Connect.
     */
    private void showDeviceStatus() {
        boolean fitbit = PreferenceUtils.getfitbit_status(this);
        boolean jawbone = PreferenceUtils.getJawbone_status(this);

        txtViewFitbitStatus.setText(fitbit ? "Connected" : "Not connected");
        btnFitbit.setText(fitbit ? "Disconnect" : "Connect");
        txtViewJawboneStatus.setText(jawbone ? "Connected" : "Not connected");
        btnJawbone.setText(jawbone ? "Disconnect" : "Connect");
    }

    @Override
    public void onClick(View v) {
        // Every device screen talks to the server, so nothing starts while offline.
        if (!AppUtility.isConnectivityAvailable(this)) {
            AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
            return;
        }

        // The stored flag is read again at tap time instead of relying on the button label, so the
        // screen opened always matches the saved state.
        if (v == btnFitbit) {
            if (PreferenceUtils.getfitbit_status(this)) {
                startActivityForResult(new Intent(this, DisconnectFitbit.class), REQUEST_FITBIT_DISCONNECT);
            } else {
                startActivityForResult(new Intent(this, StepFitBitLogin.class), REQUEST_FITBIT_LOGIN);
            }
        } else if (v == btnJawbone) {
            if (PreferenceUtils.getJawbone_status(this)) {
                startActivityForResult(new Intent(this, DisconnectJawbone.class), REQUEST_JAWBONE_DISCONNECT);
            } else {
                startActivityForResult(new Intent(this, JawboneLogin.class), REQUEST_JAWBONE_LOGIN);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result shows nothing. After an OK result the rows are redrawn
        // first, so the confirmation appears over the current status.
        if (resultCode == RESULT_OK) {
            showDeviceStatus();
            // A request code not listed here still refreshes the rows but shows no message.
            switch (requestCode) {
                case REQUEST_FITBIT_LOGIN:
                    AppUtility.showDoalogPopUp(this, "Your Fitbit is connected.");
                    break;
                case REQUEST_JAWBONE_LOGIN:
                    AppUtility.showDoalogPopUp(this, "Your Jawbone is connected.");
                    break;
                case REQUEST_FITBIT_DISCONNECT:
                    AppUtility.showDoalogPopUp(this, "Your Fitbit is disconnected.");
                    break;
                case REQUEST_JAWBONE_DISCONNECT:
                    AppUtility.showDoalogPopUp(this, "Your Jawbone is disconnected.");
                    break;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply the app's default font to this screen as well.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
