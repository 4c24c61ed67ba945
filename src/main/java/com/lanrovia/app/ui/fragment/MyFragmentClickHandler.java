/*
 * Routes every tap on the account screen to its action by view id. Most actions pass the same
 * checks in order: an empty SIM value gives a no-SIM toast, and a missing session gives an error
 * toast. Actions that need an account open the login screen with request code 1 when the user is
 * not signed in. Only the app list, FAQ and router search skip all checks.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.ui.activity.MyAppActivity;
import com.lanrovia.app.ui.activity.MyComplaintActivity;
import com.lanrovia.app.ui.activity.MyCreditChargeActivity;
import com.lanrovia.app.ui.activity.MyCreditLogActivity;
import com.lanrovia.app.ui.activity.MyFaqMainActivity;
import com.lanrovia.app.ui.activity.MyGetInternetActivity;
import com.lanrovia.app.ui.activity.MyLoginActivity;
import com.lanrovia.app.ui.activity.MyNewsActivity;
import com.lanrovia.app.ui.activity.MySearchWifiActivity;
import com.lanrovia.app.ui.activity.MySettingActivity;

class MyFragmentClickHandler implements OnClickListener {

	final MyFragment owner;

	MyFragmentClickHandler(MyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Each case must match an id that MyFragment attached this handler to; ids without a case
		// fall to default and do nothing.
		switch (v.getId()) {
			case R.id.frameMyApp:
				owner.startActivity(new Intent(owner.getActivity(), MyAppActivity.class));
				break;
			case R.id.frameNewsBox:
				// The news box needs a session but no SIM and no sign-in.
				if (SessionManager.getInstance() == null) {
					Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.cannot_connect_to_server), Toast.LENGTH_SHORT).show();
				} else {
					owner.startActivity(new Intent(owner.getActivity(), MyNewsActivity.class));
				}

				break;
			case R.id.frameFaq:
				owner.startActivity(new Intent(owner.getActivity(), MyFaqMainActivity.class));
				break;
			case R.id.frameCharge:
				// Charging is gated three times: a SIM value, a session, and a sign-in flag of
				// exactly 1. Failing the last check opens login for a result instead of the charge
				// screen.
				if (owner.imsi.equals("")) {
					Toast.makeText(owner.getActivity(), R.string.no_sim, Toast.LENGTH_SHORT).show();
				} else {
					if (SessionManager.getInstance() == null) {
						Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.cannot_connect_to_server), Toast.LENGTH_SHORT).show();
					} else {
						if (SessionManager.getInstance().getSession().getUser().getLoggedin() != 1) {
							Intent loginIntent = new Intent(owner.getActivity(), MyLoginActivity.class);
							// MyFragment only passes the result to super, so after login the
							// screen is redrawn by updateUserInfo in onResume, not by this request
							// code.
							owner.startActivityForResult(loginIntent, 1);
						} else {
							owner.startActivity(new Intent(owner.getActivity(), MyCreditChargeActivity.class));
						}
					}
				}
				break;
			case R.id.frameCreditHistory:
				// Credit history needs a session but, unlike charging, not a signed-in user.
				if (SessionManager.getInstance() == null) {
					Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.cannot_connect_to_server), Toast.LENGTH_SHORT).show();
				} else {
					owner.startActivity(new Intent(owner.getActivity(), MyCreditLogActivity.class));
				}

				break;
			case R.id.frameComplaint:
				if (SessionManager.getInstance() == null) {
					// A missing session here gives the please-login message instead of the
					// connection error used by the other cases.
					Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.please_login_lanrovia), Toast.LENGTH_SHORT).show();
				} else {
					owner.startActivity(new Intent(owner.getActivity(), MyComplaintActivity.class));
				}
				break;
			case R.id.frameConnectToRouter:
				owner.startActivity(new Intent(owner.getActivity(), MySearchWifiActivity.class));
				break;
			case R.id.framePhoneSupport:
				if (SessionManager.getInstance() == null) {
					Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.please_login_lanrovia), Toast.LENGTH_SHORT).show();
				} else {
					// ACTION_CALL dials at once without showing the dialer, which Android allows
					// only when the call-phone permission is granted.
					Intent call = new Intent(Intent.ACTION_CALL);
					// The number dialled is the manager's phone taken from the session.
					call.setData(Uri.parse("tel:" + SessionManager.getInstance().getSession().getManager().getPhone()));

					owner.getActivity().startActivity(call);
				}
				break;
			case R.id.frameGetInternet:
				if (owner.imsi.equals("")) {
					Toast.makeText(owner.getActivity(), R.string.no_sim, Toast.LENGTH_SHORT).show();
				} else {
					if (SessionManager.getInstance() == null) {
						Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.cannot_connect_to_server), Toast.LENGTH_SHORT).show();
					} else {
						if (SessionManager.getInstance().getSession().getUser().getLoggedin() != 1) {
							Intent loginIntent = new Intent(owner.getActivity(), MyLoginActivity.class);
							owner.startActivityForResult(loginIntent, 1);
						} else {
							owner.startActivity(new Intent(owner.getActivity(), MyGetInternetActivity.class));
						}

					}
				}
				break;
			case R.id.buttonCheckIn:
				if (owner.imsi.equals("")) {
					Toast.makeText(owner.getActivity(), R.string.no_sim, Toast.LENGTH_SHORT).show();
				} else {
					if (SessionManager.getInstance() == null) {
						Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.cannot_connect_to_server), Toast.LENGTH_SHORT).show();
					} else {
						// Each tap starts a new task; after a successful check-in, CheckInTask
						// removes this listener from the button.
						new CheckInTask(owner).execute();
					}
				}

				break;
			case R.id.buttonSetting:
				if (owner.imsi.equals("")) {
					Toast.makeText(owner.getActivity(), R.string.no_sim, Toast.LENGTH_SHORT).show();
				} else {
					if (SessionManager.getInstance() == null) {
						Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.cannot_connect_to_server), Toast.LENGTH_SHORT).show();
					} else {
						owner.startActivity(new Intent(owner.getActivity(), MySettingActivity.class));
					}
				}

				break;
			// Login needs a SIM value and a session, but opens the login screen whatever the
			// current sign-in flag is.
			case R.id.linearLogin:
				if (owner.imsi.equals("")) {
					Toast.makeText(owner.getActivity(), R.string.no_sim, Toast.LENGTH_SHORT).show();
				} else {
					if (SessionManager.getInstance() == null) {
						Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.cannot_connect_to_server), Toast.LENGTH_SHORT).show();
					} else {
						Intent loginIntent = new Intent(owner.getActivity(), MyLoginActivity.class);
						owner.startActivityForResult(loginIntent, 1);
					}
				}
				break;
			default:
				break;
		}
	}

}
