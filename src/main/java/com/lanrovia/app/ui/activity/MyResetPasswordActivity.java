/*
 * Collects a new password twice and, when both entries are non-empty and equal, passes it to an
 * asynchronous reset task.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrovia.app.R;

public class MyResetPasswordActivity extends Activity {
	public static final  String className = MyResetPasswordActivity.class.getName();

	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_reset_password);
	}

	public void onCommitClick(View view) {
		// Kept in a field as well as being passed to the task.
		password = ((EditText)findViewById(R.id.editPassword)).getText().toString();
		if (password.equals("")) {
			Toast.makeText(this, R.string.input_password, Toast.LENGTH_LONG).show();
		} else {
			String confirmedPassword = ((EditText)findViewById(R.id.editConfirmPassword)).getText().toString();
			// An empty confirmation and a mismatch share one message; the first entry is what the
			// task receives.
			if (confirmedPassword.equals("") || !password.equals(confirmedPassword)) {
				Toast.makeText(this, R.string.confirm_password, Toast.LENGTH_LONG).show();
			} else {
				new ResetPasswordTask(this).execute(password);
			}
		}
	}
}
