/*
 * Performs one login attempt for SplashActivity. doInBackground builds the LOGIN request from the
 * four string params and sends it with HttpClient.request, returning the parsed LoginResponse only
 * when it reports success and null for every failure. onPostExecute turns null into one more
 * activity.retryCount, which SplashLoaderTimer watches; a success goes to SessionManager.login
 * before the main screen opens. The params are read by index, so callers must pass them in the
 * order imsi, phone, imei, version.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.receiver.NetworkStateChangeReceiver;
import com.lanrovia.app.server.response.LoginResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The start screen's login with the device's ids: params are the IMSI, the phone number, the IMEI
 * and the app's version. Before each try, while the app is in neither run mode, it takes the one
 * its network allows. A success stores the session and opens the main screen; a failure is
 * counted, and SplashLoaderTimer decides what follows.
 */
class LoginTask extends AsyncTask<String, Void, LoginResponse> {
    final SplashActivity activity;
    final Context context;

    LoginTask(SplashActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Override
    protected LoginResponse doInBackground(String... params) {
        if (!ServerConfig.getInstance().productionMode && !ServerConfig.getInstance().testMode) {
            // Until it has one, the app takes the run mode its network allows, as on a network change.
            new NetworkStateChangeReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("mode", "LOGIN");
        // In test mode the configured token is also sent as the mac field; otherwise no mac field
        // is sent at all.
        if (ServerConfig.getInstance().testMode) {
            map.put("mac", ServerConfig.getInstance().token);
        }
        map.put("imsi", params[0]);
        map.put("phone", params[1]);
        map.put("imei", params[2]);
        map.put("version", params[3]);
        String json = HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", map);
        // No reply, a reply that fails to parse and a parsed reply without success all collapse to
        // null, so onPostExecute cannot tell them apart.
        if (json == null) {
            return null;
        }
        try {
            LoginResponse response = new Gson().fromJson(json, LoginResponse.class);
            return response != null && response.isSuccess() ? response : null;
        } catch (Exception e) {
            Logger.error(SplashActivity.TAG, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(LoginResponse response) {
        if (response == null) {
            // Only the counter is raised here. No retry starts from this task; the timer's next
            // tick starts it.
            activity.retryCount++;
            return;
        }
        SessionManager.login(context, response);
        // If the activity is already finishing, the session is still stored but goToMain is
        // skipped.
        if (!activity.isFinishing()) {
            activity.goToMain();
        }
    }
}
