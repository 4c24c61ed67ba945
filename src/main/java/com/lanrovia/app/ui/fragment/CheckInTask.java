/*
 * Runs the daily check-in for the account fragment off the main thread. A blocking progress dialog
 * opens first. The background step posts the session token and user id, adds the awarded credit to
 * the stored user and saves the session. The main-thread step then shows a dialog or toast and
 * updates the check-in button. Results are 0 for success, 1 when there is no session or the
 * request or parsing throws, and 2 when the server sends a non-success response.
 */
package com.lanrovia.app.ui.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.GetCheckInResponse;
import com.lanrovia.app.ui.dialog.NoticeDialog;

import java.util.HashMap;
import java.util.Map;

class CheckInTask extends AsyncTask<Void, Void, Integer> {

	final MyFragment	owner;
	/**
	 * Credit awarded by this check-in. It is written in doInBackground and read in showResult,
	 * which AsyncTask runs afterwards on the main thread.
	 */
	int					credit;
	ProgressDialog		progressDialog;

	CheckInTask(MyFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(owner.getActivity(), owner.getResources().getString(R.string.please_wait), owner.getResources().getString(R.string.checking));

		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		if (SessionManager.getInstance() != null) {
			Map<String, String> entityValues = new HashMap<String, String>();
			entityValues.put("mode", "CHECKIN");
			entityValues.put("token", SessionManager.getInstance().getSession().getToken());
			entityValues.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));

			String json = HttpClient.post("http://203.0.113.10/mb/app/index.php", entityValues);
			Gson gson = new Gson();
			try {
				GetCheckInResponse response = gson.fromJson(json, GetCheckInResponse.class);
				if (response.isSuccess()) {
					credit = response.getCredit();
					// The award is added to the stored balance rather than replacing it: a stored
					// 50 and an award of 10 give 60.
					SessionManager.getInstance().getSession().getUser().setCredit(SessionManager.getInstance().getSession().getUser().getCredit() + credit);
					SessionManager.getInstance().getSession().getUser().setCheckedin(1);
					// Saves the updated session so the new balance and the checked-in flag outlast
					// a restart.
					SessionManager.getInstance().save(owner.getActivity());
					return 0;
				} else {
					// Check in failed, perhaps already checked in
					Logger.log(MyFragment.TAG, "failed to check in:" + json);
					return 2;
				}
			} catch (Exception e) {
				Logger.log(MyFragment.TAG, e);
			}
		}
		// Reached both when there is no session and after an exception in the try block, so either
		// case shows the connection-error toast.
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
		super.onPostExecute(result);
	}

	protected void showResult(Integer result) {
		if (owner.getView() != null) {

			switch (result) {
				case 0:
					String messageStr = owner.getString(R.string.got_credit_param, credit);
					String titleStr = owner.getString(R.string.check_in_success);
					new NoticeDialog(owner.getActivity(), titleStr, messageStr).show();
					owner.updateCreditInfo();
					((Button) owner.getView().findViewById(R.id.buttonCheckIn)).setText(R.string.checked_in);
					// Removing the listener stops further taps from starting another check-in
					// after a success.
					owner.getView().findViewById(R.id.buttonCheckIn).setOnClickListener(null);
					break;
				case 1:
					Toast.makeText(owner.getActivity(), R.string.cannot_connect_to_server, Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(owner.getActivity(), R.string.you_have_checked_in, Toast.LENGTH_LONG).show();
					((Button) owner.getView().findViewById(R.id.buttonCheckIn)).setText(R.string.checked_in);

					break;

				default:
					break;
			}
			progressDialog.dismiss();
		}
	}
}
