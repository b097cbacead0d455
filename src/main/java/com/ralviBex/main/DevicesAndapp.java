/*
 * Screen that adds its layout under the base activity layout, sets its title text and opens
 * StepChallenge when the setting_fitbit view is tapped.
 */
package com.ralviBex.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DevicesAndapp extends BaseActivity
{

    private TextView fitbitBtn;

    private TextView Title;

    LinearLayout DeviceLayout;

    LinearLayout baseLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        baseLayout  = (LinearLayout) findViewById(R.id.baseLinearLayout);
        DeviceLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.devicesapplayout, null);
        baseLayout.addView(DeviceLayout);

        // Looked up through baseLayout, which contains the inflated layout once addView has run.
        Title         =      baseLayout.findViewById(R.id.titleDevicesAndapps);

        fitbitBtn     =      baseLayout.findViewById(R.id.setting_fitbit);


        Title.setText("Devices & Apps");


        fitbitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Started without a request code, so nothing is returned to this screen.
                Intent intent = new Intent(DevicesAndapp.this,StepChallenge.class);
                startActivity(intent);
            }
        });



    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
