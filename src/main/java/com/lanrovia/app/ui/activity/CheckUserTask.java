/*
 * Runs a background CHECK_USER request for a phone number and, on the UI thread, either moves the
 * user on to the captcha step or explains why not. onPreExecute shows a blocking progress dialog.
 * doInBackground passes params, with the phone as params[0], to checkUser. onPostExecute hands the
 * parsed response to showResult. How the response is read depends on the activity's action field,
 * which is consulted only after the request finishes.
 */
package com.lanrovia.app.ui.activity;

import com.google.gson.Gson;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.server.response.CheckUserResponse;

import java.util.HashMap;
import java.util.Map;

class CheckUserTask extends AsyncTask<String, Void, CheckUserResponse> {

	CheckUserTask(PhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CheckUserResponse doInBackground(String[] params) {
		return checkUser(params);
	}

	@Override
	protected void onPostExecute(CheckUserResponse result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, activity.getString(R.string.please_wait), 
				activity.getString(R.string.checking));
		super.onPreExecute();
	}

	/**
	 * Returns null when no SessionManager exists, when the POST gives no body, or when parsing
	 * throws; showResult treats every null alike as a connection failure. The token is read from
	 * the current session.
	 */
	protected CheckUserResponse checkUser(String[] params) {
		if (SessionManager.getInstance() == null) {
			return null;
		}
		
		Map<String, String> postDataParams = new HashMap<String, String>();
		postDataParams.put("mode", "CHECK_USER");
		postDataParams.put("token", 
				SessionManager.getInstance().getSession().getToken());
		postDataParams.put("phone", params[0]);

		String result = null;
		if ((result = HttpClient.post("http://203.0.113.10/mb/service/index.php", postDataParams)) != null) {
			Gson gson = new Gson();
			try {
				CheckUserResponse response = gson.fromJson(result,
						CheckUserResponse.class);
				return response;
			} catch (Exception e) {
				Logger.error(PhoneActivity.className, e);
			}
		}
		return null;
	}

	protected void showResult(CheckUserResponse result) {

		// Dismissed first so the dialog opened in onPreExecute closes on every path.
		progressDialog.dismiss();
		
		if (result == null) {
			Toast.makeText(activity, R.string.cannot_connect_to_server,
					Toast.LENGTH_SHORT).show();
		} else {
			// For register, a successful response with registered equal to 1 blocks the flow; any
			// other answer, including success=false, proceeds to captcha. reset_password is the
			// mirror case: only a confirmed registration proceeds. Any other action value shows
			// nothing.
			if ("register".equals(activity.action)) {
				if (result.isSuccess() && result.getRegistered().intValue() == 1) {
					Toast.makeText(activity, R.string.phone_already_registered, Toast.LENGTH_LONG).show();
				} else {
					activity.goToCaptcha();
				}
			} else if ("reset_password".equals(activity.action)) {
				if (result.isSuccess() && result.getRegistered().intValue() == 1) {
					activity.goToCaptcha();
				} else {
					Toast.makeText(activity, R.string.phone_not_registered, Toast.LENGTH_LONG).show();
				}
			}
		}

		super.onPostExecute(result);
	}

	final PhoneActivity activity;
	ProgressDialog progressDialog;
}
