/*
 * Shows the credit charge fragment to a logged-in user; anyone else is sent to the login screen
 * and this screen closes.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.ui.fragment.CreditChargeFragment;

public class MyCreditChargeActivity extends FragmentActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_charge);
		// A getLoggedin() value of 1 means logged in; any other value redirects to login. The
		// chain needs a session with a user already present.
		int loggedInCheck = SessionManager.getInstance().getSession().getUser().getLoggedin();
		if ( loggedInCheck != 1) {
			startActivity(new Intent(this, MyLoginActivity.class));
			finish();
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.frameContainer, new CreditChargeFragment()).commit();
		}
	}

	public void onBackClick(View view) {
		finish();
	}

}
