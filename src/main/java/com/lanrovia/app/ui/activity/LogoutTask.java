/*
 * Logs the session user out with a LOGOUT_SECURE POST in the background and reports the outcome on
 * the UI thread. logout encodes the result as an integer code, and showResult maps each code to a
 * toast. Only on success is the session's logged-in flag cleared, the session saved and the
 * activity finished. The progress dialog from onPreExecute is dismissed after the toast, whatever
 * the code.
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
import com.lanrovia.app.server.response.SuccessResponse;

import java.util.HashMap;
import java.util.Map;

class LogoutTask extends AsyncTask<Void, Void, Integer> {

	LogoutTask(MySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return logout(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, activity.getResources()
				.getString(R.string.please_wait), activity.getResources()
				.getString(R.string.committing));
		super.onPreExecute();
	}

	/**
	 * Codes: 0 when the server reports success, 2 when it answers but reports failure, 1 when
	 * there is no response or parsing throws, so malformed JSON gives 1, not 2. Token and user id
	 * come from SessionManager, so a session with a user must already exist.
	 */
	protected Integer logout(Void... params) {
		Map<String, String> postDataParams = new HashMap<String, String>();
		postDataParams.put("mode", "LOGOUT_SECURE");
		postDataParams.put("token", SessionManager.getInstance().getSession().getToken());
		postDataParams.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));

		String result = null;
		if ((result = HttpClient.post("http://203.0.113.10/mb/service/index.php", postDataParams)) != null) {

			Gson gson = new Gson();
			try {
				SuccessResponse lr = gson.fromJson(result, SuccessResponse.class);
				if (lr.isSuccess()) {
					return 0;
				} else {
					return 2;
				}
			} catch (Exception e) {
				Logger.error(MySettingActivity.className, e);
			}
		}
		return 1;
	}

	protected void showResult(Integer result) {
		switch (result) {
		case 0:
			Toast.makeText(activity, R.string.logout_success, Toast.LENGTH_LONG)
					.show();
			// The flag is cleared before save so the persisted session records the logout, and
			// only then is the settings screen closed.
			SessionManager.getInstance().getSession().getUser().setLoggedin(0);
			SessionManager.getInstance().save(activity);
			activity.finish();
			break;

		case 1:
			Toast.makeText(activity, R.string.cannot_connect_to_server,
					Toast.LENGTH_LONG).show();
			break;

		case 2:
			Toast.makeText(activity, R.string.logout_fail, Toast.LENGTH_LONG)
					.show();
			break;
		default:
			break;
		}

		progressDialog.dismiss();
		super.onPostExecute(result);
	}

	final MySettingActivity activity;
	ProgressDialog progressDialog;

}
