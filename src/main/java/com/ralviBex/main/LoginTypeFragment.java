/*
 * Shows an entry screen inside BaseActivity's container with two buttons that open LoginActivity
 * or SignUpActivity.
 */
package com.ralviBex.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LoginTypeFragment extends BaseActivity implements View.OnClickListener {

	private Button btnLogin, btnSignUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
		RelativeLayout loginTypeView = (RelativeLayout) getLayoutInflater().inflate(R.layout.login_type_screen, null);
		mainLayout.addView(loginTypeView);

		// The base header bar and logo are hidden because this screen uses its own full layout.
		base_LY_top.setVisibility(View.GONE);
		imgViewTopLogo.setVisibility(View.GONE);

		btnLogin = (Button) mainLayout.findViewById(R.id.btn_login);
		btnSignUp = (Button) mainLayout.findViewById(R.id.btn_sign_up);

		btnLogin.setOnClickListener(this);
		btnSignUp.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Neither branch finishes this activity, so back from login or sign-up returns to this
		// choice screen.
		if (v == btnLogin) {

			Intent loginFragmentIntent = new Intent(this, LoginActivity.class);
			startActivity(loginFragmentIntent);

		} else if (v == btnSignUp) {

			Intent signupActivityIntent = new Intent(this, SignUpActivity.class);
			startActivity(signupActivityIntent);

		}

	}

}
