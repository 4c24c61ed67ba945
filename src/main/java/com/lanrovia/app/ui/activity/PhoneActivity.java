/*
 * Phone-number step shared by registration and password reset, with the "extra_action" extra
 * choosing the title. The number is prefilled from preferences and, after a length check, handed
 * to a user-check task. goToCaptcha forwards number and action to CaptchaActivity and closes this
 * screen.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovia.app.R;

public class PhoneActivity extends Activity {
	public static final String className = PhoneActivity.class.getName();

	String phone;
	String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_register_phone);

		SharedPreferences sp = getSharedPreferences("lanrovia_pref", MODE_PRIVATE);
		phone = sp.getString("phone", "");

		action = getIntent().getStringExtra("extra_action");
		// Any other or missing action keeps the layout's title.
		if ("register".equals(action)) {
			((TextView) findViewById(R.id.textViewTitle)).setText(R.string.register_user);
		} else if ("reset_password".equals(action)) {
			((TextView) findViewById(R.id.textViewTitle)).setText(R.string.reset_password);
		}
		if (!phone.equals("")) {
			((EditText) findViewById(R.id.editPhone)).setText(phone);
		}
	}

	public void onBackClick(View view) {
		finish();
	}

	public void onNextStepClick(View view) {
		phone = ((EditText) findViewById(R.id.editPhone)).getText().toString();
		// Only emptiness and length are checked; a 10-character entry gets the invalid message.
		if (phone.equals("")) {
			Toast.makeText(this, R.string.input_phone_number, Toast.LENGTH_LONG).show();
		} else if (phone.length() != 11) {
			Toast.makeText(this, R.string.phone_number_invalid, Toast.LENGTH_SHORT).show();
		} else {
			new CheckUserTask(this).execute(phone);
		}
	}

	/**
	 * Uses phone as last set by onNextStepClick.
	 */
	final void goToCaptcha() {
		Intent intent = new Intent(this, CaptchaActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("extra_action", action);
		startActivity(intent);
		finish();
	}

}
