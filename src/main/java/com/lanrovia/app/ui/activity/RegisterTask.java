/*
 * Submits the registration form held in MyRegisterActivity as a USER_REGISTER POST in the
 * background and applies the outcome on the UI thread. registerUser reads the form fields and the
 * session token straight from the activity and returns a result code. showResult dismisses the
 * progress dialog first. On success it copies the form values into the session user, saves the
 * session and shows a notice whose dismissal finishes the activity. Every other code only shows a
 * toast.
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
import com.lanrovia.app.ui.dialog.NoticeDialog;

import java.util.HashMap;
import java.util.Map;

class RegisterTask extends AsyncTask<Void, Void, Integer>
{

    RegisterTask(MyRegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void params[])
    {
        return registerUser(params);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        showResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = ProgressDialog.show(activity, activity.getResources()
                .getString(R.string.please_wait), activity.getResources().getString(
                                                     R.string.committing
                                             ));
        super.onPreExecute();
    }

    // 0: registered, 2: already registered, 3: no such user, 1: any other failure
    protected Integer registerUser(Void params[])
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mode", "USER_REGISTER");
        map.put("token", SessionManager.getInstance().getSession().getToken());
        map.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
        map.put("email", activity.email);
        map.put("user_nm", activity.userName);
        map.put("phone", activity.phone);
        map.put("password", activity.password);
        // confirmedPassword is blanked here, on the background thread, before the request is sent;
        // it is never put in the request map.
        activity.confirmedPassword = "";
        map.put("captcha", activity.captcha);
        String result = HttpClient.post("http://203.0.113.10/mb/service/index.php", map);
        if(result != null)
        {
            Gson gson = new Gson();
            try
            {
                SuccessResponse response = gson.fromJson(result, SuccessResponse.class);
                if(response.isSuccess())
                {
                    return 0;
                }
                // Error strings are compared exactly. Any other error text, a null error, no
                // response or a parse exception all end at code 1.
                if(response.getError() != null)
                {
                    if(response.getError().equals("already registered"))
                    {
                        return 2;
                    }
                    if(response.getError().equals("no user"))
                    {
                        return 3;
                    }
                }
            }
            catch(Exception exception)
            {
                Logger.error(MyRegisterActivity.className, exception);
            }
        }
        return 1;
    }

    protected void showResult(Integer result)
    {
        progressDialog.dismiss();
        // Code 3 has no case of its own and falls to default, which shows commit_failed. Code 1
        // shows the connection error.
        switch(result)
        {
        case 0:
            // Session fields come from the activity's form values, not from the response, and are
            // saved before the notice appears.
            SessionManager.getInstance().getSession().getUser().setRegistered(1);
            SessionManager.getInstance().getSession().getUser().setLoggedin(1);
            SessionManager.getInstance().getSession().getUser().setPhone(activity.phone);
            SessionManager.getInstance().getSession().getUser().setUserName(activity.userName);
            SessionManager.getInstance().getSession().getUser().setEmail(activity.email);
            SessionManager.getInstance().save(activity);
            NoticeDialog dialog = new NoticeDialog(activity, R.string.register_success);
            dialog.show();
            // The listener is attached after show, so the activity finishes only once the notice
            // is dismissed.
            dialog.setOnDismissListener(new RegisterDismissListener(this));
            break;

        case 1:
            Toast.makeText(activity, R.string.cannot_connect_to_server, Toast.LENGTH_LONG).show();
            break;

        case 2:
            Toast.makeText(activity, R.string.user_already_exists, Toast.LENGTH_LONG).show();
            break;

        default:
            Toast.makeText(activity, R.string.commit_failed, Toast.LENGTH_LONG).show();
            break;
        }
        super.onPostExecute(result);
    }

    final MyRegisterActivity activity;
    ProgressDialog progressDialog;
}
