/*
 * Logs a user in with phone and password in the background and reports the result on the login
 * screen. doInBackground posts the credentials with the session's token and user id and maps the
 * reply to one of four local codes. onPostExecute turns that code into a toast; on success it also
 * sets result 1 and finishes the activity. The codes are plain ints repeated in both halves, so
 * they must be kept in step.
 */
package com.lanrovia.app.ui.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.LoginResponse;
import com.lanrovia.app.server.response.SuccessResponse;

import java.util.HashMap;
import java.util.Map;

class MyLoginSubmitTask extends AsyncTask<String, Void, Integer> {

    final MyLoginActivity activity;
    ProgressDialog progressDialog;

    MyLoginSubmitTask(MyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait), activity.getResources().getString(R.string.committing));
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        int SUCCESS = 0;
        int CONNECTION_ERROR = 1;
        int LOGIN_PASSWORD_ERROR = 2;
        int LOGIN_OTHER_ERROR = 3;

        Map<String, String> map = new HashMap<String, String>();
        map.put("mode", "LOGIN_SECURE");
        // A current session must exist, because the token and user id are read from it before any
        // request is sent.
        map.put("token", SessionManager.getInstance().getSession().getToken());
        map.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
        // params[0] is the phone and params[1] the password, so execute must pass them in that
        // order.
        map.put("phone", params[0]);
        map.put("password", params[1]);

        String jsonString = HttpClient.post("http://203.0.113.10/api/index.php", map);
        if (jsonString != null) {
            Gson gson = new Gson();
            try {
                LoginResponse loginResponse = gson.fromJson(jsonString, LoginResponse.class);
                if (loginResponse.isSuccess()) {
                    // The login reply is stored through SessionManager before returning, so the
                    // new session is in place when onPostExecute runs.
                    SessionManager.login(activity, loginResponse);
                    return SUCCESS;
                } else {
                    Logger.log(MyLoginActivity.className, "login failed :" + jsonString);
                    // A failed login reply is read again as a plain success response to get its
                    // error text. Only the two known messages map to codes 2 and 3; anything else
                    // falls through to the connection error.
                    SuccessResponse response = gson.fromJson(jsonString, SuccessResponse.class);
                    if (response.isSuccess()) {
                        return SUCCESS;
                    } else {
                        if (response.getError() != null) {
                            if (response.getError().equals("account or password is incorrect")) {
                                return LOGIN_PASSWORD_ERROR;
                            } else if (response.getError().equals("login failed")) {
                                return LOGIN_OTHER_ERROR;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log(MyLoginActivity.className, e);
            }

            return CONNECTION_ERROR;
        }
        return CONNECTION_ERROR;
    }

    @Override
    protected void onPostExecute(Integer result) {
        progressDialog.dismiss();
        // 0 is success, 1 is a connection or unparsed failure, 2 is a wrong account or password,
        // and 3 is another login failure.
        switch (result) {
            case 0:
                Toast.makeText(activity, R.string.login_success_exclamation, Toast.LENGTH_SHORT).show();
                activity.setResult(1);
                activity.finish();
                break;
            case 1:
                Toast.makeText(activity, R.string.cannot_connect_to_server, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(activity, R.string.account_password_incorrect, Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_LONG).show();
                break;
        }
        super.onPostExecute(result);
    }
}
