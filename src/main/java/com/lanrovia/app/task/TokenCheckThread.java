/*
 * Checks the stored session token with the server on a background thread and logs in again when
 * the check fails. The first request sends mode CHECK_TOKEN with the user's imsi and token. A null
 * reply, an unparseable reply or an unsuccessful one all lead to a LOGIN request with imsi, phone,
 * imei and client version. In test mode the ServerConfig token is added as mac. A successful login
 * reply is passed to SessionManager.login; any other outcome is only logged.
 */
package com.lanrovia.app.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.LoginResponse;
import com.lanrovia.app.server.response.SuccessResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public class TokenCheckThread extends Thread {

	private Context context;
	public static final String LOG_TAG = TokenCheckThread.class.getName();
	/**
	 * Static, so it is shared by every instance; it is set for the length of a check and read
	 * through isRunning.
	 */
	private static boolean running = false;

	public TokenCheckThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// A thread started while a check is in progress, or when there is no session, skips the
		// work and only logs its end.
		if (!running && SessionManager.getInstance() != null) {
			Logger.info(LOG_TAG, "Token thread is started");
			running = true;
			Map<String, String> params = new HashMap<String, String>();
			params.put("mode", "CHECK_TOKEN");
			params.put("imsi", SessionManager.getInstance().getSession().getUser().getImsi());
			params.put("token", SessionManager.getInstance().getSession().getToken());
			String json = HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", params);
			boolean tokenValid = false;
			if (json != null) {
				Gson gson = new Gson();
				try {
					// Gson returns null for empty input; isSuccess then throws, and the catch
					// treats the reply as invalid, just like malformed JSON.
					SuccessResponse response = gson.fromJson(json, SuccessResponse.class);
					if (response.isSuccess()) {
						Logger.info(LOG_TAG, "Token is valid:" + response.isSuccess());
						tokenValid = true;
					} else {
						tokenValid = false;
					}
				} catch (Exception e) {
					Logger.error(LOG_TAG, e.toString());
					tokenValid = false;
				}
			} else {
				Logger.error(LOG_TAG, "Check token is failed:server is unreachable");
				tokenValid = false;
			}

			// The token is invalid or could not be checked: log in again
			if (!tokenValid) {
				// The check parameters are cleared so that none of them are carried into the login
				// request.
				params.clear();
				params.put("mode", "LOGIN");
				if (ServerConfig.getInstance().testMode) {
					params.put("mac", ServerConfig.getInstance().token);
				}
				params.put("imsi", SessionManager.getInstance().getSession().getUser().getImsi());
				params.put("phone", SessionManager.getInstance().getSession().getUser().getPhone());
				params.put("imei", SessionManager.getInstance().getSession().getUser().getImei());
				SharedPreferences settings = context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
                // The version default here is 3.0.0, unlike the 1.0 used by the log writers.
                String version = settings.getString("lanrovia_version", "3.0.0");
				params.put("version", version);
				String loginJson = HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", params);
				if (loginJson != null) {
					Gson gson = new Gson();
					try {
						LoginResponse response = gson.fromJson(loginJson, LoginResponse.class);
						if (response.isSuccess()) {
							// Only a successful reply replaces the session; a failed login leaves
							// the old one in place.
							SessionManager.login(context, response);
							Logger.info(LOG_TAG, "Token is validated! logged in");
						}
					} catch (Exception e) {
						Logger.error(LOG_TAG, e.toString());
					}
				} else {
					Logger.error(LOG_TAG, "Token Validation is failed:Server is unreachable");

				}
			}
			// Cleared after both requests, so isRunning stays true for the whole check.
			running = false;
		}
		Logger.info(LOG_TAG, "Token thread is ended");
		super.run();
	}

	public static boolean isRunning() {
		return running;
	}
}
