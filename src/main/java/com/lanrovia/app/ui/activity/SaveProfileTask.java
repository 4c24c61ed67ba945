/*
 * Saves the settings form in the background in up to two sequential requests. The first is a
 * multipart CHANGE_PHOTO upload, sent only when the activity flags a changed photo. The second is
 * a CHANGE_PROFILE POST with name, email and gender. Each stage returns 1 on any failure, so a
 * failed upload skips the profile request entirely. On 0, showResult toasts and finishes
 * MySettingActivity; otherwise it shows a generic failure toast.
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
import com.lanrovia.app.server.response.ChangePhotoResponse;
import com.lanrovia.app.server.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

class SaveProfileTask extends AsyncTask<Void, Void, Integer> {

	SaveProfileTask(MySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return saveProfile(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, activity.getResources()
				.getString(R.string.please_wait), activity.getResources()
				.getString(R.string.uploading));
		super.onPreExecute();
	}

	protected Integer saveProfile(Void... params) {
		Map<String, String> postDataParams = new HashMap<String, String>();
		String result = null;

		// The upload reads its file path from photoUri. The returned URL is written to the session
		// user here but not saved until the profile stage succeeds.
		if (activity.photoChanged) {
			postDataParams.put("mode", "CHANGE_PHOTO");
			postDataParams.put("user_id", String.valueOf(SessionManager.getInstance()
					.getSession().getUser().getUserId()));
			postDataParams
					.put("token", SessionManager.getInstance().getSession().getToken());
			result = HttpClient.postFile("http://203.0.113.10/mb/service/index.php", postDataParams, "file",
					activity.photoUri.getPath());

			if (result == null) {
				return 1;
			}

			Gson gson = new Gson();
			try {
				ChangePhotoResponse response = gson.fromJson(result,
						ChangePhotoResponse.class);
				if (response != null && response.isSuccess()) {
					String photoUrl = response.getUrl();
					SessionManager.getInstance().getSession().getUser().setPhoto(photoUrl);
				} else {
					return 1;
				}
			} catch (com.google.gson.JsonSyntaxException e) {
				Logger.error(MySettingActivity.className, e);
				return 1;
			} finally {
				// finally empties the map on every exit from the try, so the profile request below
				// starts without the upload's mode or other leftover entries.
				postDataParams.clear();
			}
		}

		// save profile

		postDataParams.put("mode", "CHANGE_PROFILE");
		postDataParams.put("user_id", String.valueOf(SessionManager.getInstance()
				.getSession().getUser().getUserId()));
		postDataParams
				.put("token", SessionManager.getInstance().getSession().getToken());
		postDataParams.put("user_name", activity.userName);
		postDataParams.put("email", activity.email);
		postDataParams.put("gender", activity.gender);

		result = HttpClient.post("http://203.0.113.10/mb/service/index.php", postDataParams);

		if (result == null) {
			return 1;
		}

		Gson gson = new Gson();
		try {
			LoginResponse response = gson.fromJson(result,
					LoginResponse.class);
			// Session fields are taken from the user the server returns, not from the form. The
			// one save here also persists the photo URL set earlier; if the photo stage succeeds
			// and this stage fails, this task never saves that URL.
			if (response.isSuccess()) {
				SessionManager.getInstance().getSession().getUser()
						.setGender(response.getUser().getGender());
				SessionManager.getInstance().getSession().getUser()
						.setUserName(response.getUser().getUserName());
				SessionManager.getInstance().getSession().getUser()
						.setEmail(response.getUser().getEmail());
				SessionManager.getInstance().save(activity);
			} else {
				return 1;
			}
		} catch (com.google.gson.JsonSyntaxException e) {
			Logger.error(MySettingActivity.className, e);
			return 1;
		}
		return 0;
	}

	protected void showResult(Integer result) {

		progressDialog.dismiss();

		if (result == 0) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.save_success),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.operation_failed),
					Toast.LENGTH_SHORT).show();
		}

		super.onPostExecute(result);
	}

	final MySettingActivity activity;
	ProgressDialog progressDialog;
}
