/*
 * Shows an introduction page inside the base layout and, on Continue, opens RegistrationActivity
 * and finishes itself, so Back does not return here. Fonts come from wrapping the base context,
 * and the inherited settings icon is hidden.
 */
package com.ralviBex.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DoctorIntroActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout content =	(LinearLayout)findViewById(R.id.baseLinearLayout);
        LayoutInflater inflater =getLayoutInflater();
        // Inflated with no parent, then added to the base LinearLayout; the Continue button can be
        // found by the activity only after this addView.
        RelativeLayout doctor_intro_layout = (RelativeLayout) inflater.inflate(R.layout.doctor_intro_page_new, null);
        content.addView(doctor_intro_layout);
        Button btnContinue = (Button)findViewById(R.id.Doctor_intro_btn_Continue);

        btnContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DoctorIntroActivity.this,RegistrationActivity.class);
                startActivity(intent);
                // Finishing right after the start removes this page from the back stack.
                DoctorIntroActivity.this.finish();
            }
        });

        imageViewSetting.setVisibility(View.GONE);
    }
}
