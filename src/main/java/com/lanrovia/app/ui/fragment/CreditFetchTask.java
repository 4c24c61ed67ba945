/*
 * Refreshes the signed-in user's credit balance and install count from the server in the
 * background. On success it stores both in the session and redraws the fragment's credit area.
 * Result codes match the check-in task: 0 is success, 1 means no session or an exception, and 2 is
 * a non-success reply. Only 0 changes the screen; the other codes are dropped silently.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.GetCreditResponse;

import java.util.HashMap;
import java.util.Map;

class CreditFetchTask extends AsyncTask<Void, Void, Integer> {
	Context				context;
	final MyFragment	owner;
	
	
	CreditFetchTask(MyFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		// Taken on the main thread before the background step runs. It is the application context,
		// so saving the session does not depend on the activity.
		context = owner.getActivity().getApplicationContext();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		if (SessionManager.getInstance() != null) {
			Map<String, String> entityValues = new HashMap<String, String>();
			entityValues.put("mode", "GET_CREDIT");
			entityValues.put("token", SessionManager.getInstance().getSession().getToken());
			entityValues.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));

			String json = HttpClient.post("http://203.0.113.10/mb/app/index.php", entityValues);
			Gson gson = new Gson();
			try {
				GetCreditResponse response = gson.fromJson(json, GetCreditResponse.class);
				if (response.isSuccess()) {
					SessionManager.getInstance().getSession().getUser().setInstalls(response.getInstalls());
					// Unlike a check-in, the server values replace the stored credit and install
					// count instead of being added to them.
					SessionManager.getInstance().getSession().getUser().setCredit(response.getCredit());
					SessionManager.getInstance().save(context);
					return 0;
				} else {
					Logger.log(MyFragment.TAG, "get credit fail:" + json);
					return 2;
				}
			} catch (Exception e) {
				Logger.log(MyFragment.TAG, e);
			}
		}
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	protected void showResult(Integer result) {
		if (owner.getView() != null) {

			switch (result) {
				case 0:
					owner.updateCreditInfo();
					break;
				
				
			}
			super.onPostExecute(result);
		}
	}
}
