/*
 * Login screen that checks the stored IMSI and the server session before showing the form, and
 * prefills the account with a saved phone number. Account and password go to an asynchronous
 * submit task. The register and reset-password buttons both open PhoneActivity with an
 * "extra_action" naming the flow, and analytics tracking runs from onStart to onStop.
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

import com.google.analytics.tracking.android.EasyTracker;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;

public class MyLoginActivity extends Activity {
	public static final String className = MyLoginActivity.class.getName();

	String imsi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_login);
		
		SharedPreferences sp = getSharedPreferences("lanrovia_pref", MODE_PRIVATE);
		imsi = sp.getString("imsi", "");
		// An empty stored IMSI, including a missing key, shows the no-SIM message and finishes.
		if (imsi.equals("")) {
			Toast.makeText(this, R.string.no_sim, Toast.LENGTH_SHORT).show();
			finish();
		}
		
		if (SessionManager.getInstance() == null) {
			Toast.makeText(this, getResources().getString(R.string.cannot_connect_to_server), Toast.LENGTH_SHORT).show();
			finish();
		}
		
		String phone = sp.getString("phone", "");
		if (!phone.equals("")) {
			((TextView) findViewById(R.id.editAccount)).setText(phone);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	public void onBackClick(View view) {
		finish();
	}

	public void onRegisterClick(View view) {
		Intent intent = new Intent(this, PhoneActivity.class);
		intent.putExtra("extra_action", "register");
		startActivity(intent);
		// Login is finished so that backing out of the registration flow does not return here;
		// reset password below leaves this screen on the stack.
		finish();
	}

	public void onLoginClick(View view) {
		String account = ((EditText) findViewById(R.id.editAccount)).getText().toString();
		// The account is checked before the password, and only when both are non-empty are they
		// passed to the task, account first.
		if (account.equals("")) {
			Toast.makeText(this, R.string.input_phone_number, Toast.LENGTH_LONG).show();
		} else {
			String password = ((EditText) findViewById(R.id.editPassword)).getText().toString();
			if (password.equals("")) {
				Toast.makeText(this, R.string.input_password, Toast.LENGTH_LONG).show();
			} else {
				new MyLoginSubmitTask(this).execute(account, password);
			}
		}
	}

	public void onResetPasswordClick(View view) {
		Intent intent = new Intent(this, PhoneActivity.class);
		intent.putExtra("extra_action", "reset_password");
		startActivity(intent);
	}
}
