/*
 * Final registration step, reached with a phone number and captcha in the intent. On completion it
 * checks the server session, then email, user name, password and its confirmation in that order,
 * showing a message for the first failure only. When all pass, an asynchronous registration task
 * is started with this activity.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;

public class MyRegisterActivity extends Activity {
	public static final String className = MyRegisterActivity.class.getName();

	String phone;
	String email;
	String userName;
	String password;
	String confirmedPassword;
	String captcha;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_register);

		SharedPreferences sp = getSharedPreferences("lanrovia_pref", MODE_PRIVATE);
		sp.getString("imsi", "");
		sp.getString("imei", "");
		// Phone and captcha stay in fields next to the form values collected later.
		phone = getIntent().getStringExtra("phone");
		captcha = getIntent().getStringExtra("captcha");

	}

	public void onBackClick(View view) {
		finish();
	}

	public void onCompleteClick(View view) {
		if (SessionManager.getInstance() == null) {
			Toast.makeText(this, R.string.cannot_connect_to_server, Toast.LENGTH_LONG).show();
		} else {
			email = ((EditText) findViewById(R.id.editEmail)).getText().toString();
			if (email.equals("")) {
				Toast.makeText(this, R.string.input_email_address, Toast.LENGTH_LONG).show();
			} else {
				userName = ((EditText) findViewById(R.id.editUserName)).getText().toString();
				if (userName.equals("")) {
					Toast.makeText(this, R.string.input_user_name, Toast.LENGTH_LONG).show();
				} else {
					password = ((EditText) findViewById(R.id.editPassword)).getText().toString();
					if (password.equals("")) {
						Toast.makeText(this, R.string.input_password, Toast.LENGTH_LONG).show();
					} else {
						String confirmation = ((EditText) findViewById(R.id.editConfirmPassword)).getText().toString();
						// A blank or non-matching confirmation gives the same message; for
						// example, password "abc" with confirmation "abd" is refused.
						if (confirmation.equals("") || !password.equals(confirmation)) {
							Toast.makeText(this, R.string.confirm_password, Toast.LENGTH_LONG).show();
						} else {
							// execute gets no arguments; the checked values are left in the phone,
							// captcha, email, userName and password fields.
							new RegisterTask(this).execute();
						}
					}
				}
			}
		}
	}
}
