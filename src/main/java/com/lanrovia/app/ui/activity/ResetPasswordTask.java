/*
 * Changes the session user's password with a CHANGE_PASSWORD POST in the background, taking the
 * new password as params[0]. changePassword folds every outcome into 0 for success or 1 for
 * anything else. showResult dismisses the progress dialog, then shows either a completion notice
 * whose dismissal finishes MyResetPasswordActivity or a generic failure toast.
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

class ResetPasswordTask extends AsyncTask<String, Void, Integer>
{

    ResetPasswordTask(MyResetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String params[])
    {
        return changePassword(params);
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
                                                     R.string.uploading
                                             ));
        super.onPreExecute();
    }

    /**
     * Returns 1 for a null response, a null parse result, success=false or a JsonSyntaxException.
     * Exception types other than JsonSyntaxException are not caught here.
     */
    protected Integer changePassword(String params[])
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mode", "CHANGE_PASSWORD");
        map.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
        map.put("token", SessionManager.getInstance().getSession().getToken());
        map.put("password", params[0]);
        String result = HttpClient.post("http://203.0.113.10/mb/service/index.php", map);
        if(result == null)
        {
            return 1;
        }
        Gson gson = new Gson();
        try
        {
            SuccessResponse response = gson.fromJson(result, SuccessResponse.class);
            if(response != null && response.isSuccess())
            {
                return 0;
            }
        }
        catch(com.google.gson.JsonSyntaxException e)
        {
            Logger.error(MyResetPasswordActivity.className, e);
        }
        return 1;
    }

    protected void showResult(Integer result)
    {
        progressDialog.dismiss();
        // result is unboxed for the comparison; changePassword always returns 0 or 1, never null.
        if(result == 0)
        {
            NoticeDialog dialog = new NoticeDialog(activity, R.string.setting_complete);
            dialog.show();
            // Attached after show, so finishing waits until the user dismisses the notice.
            dialog.setOnDismissListener(new ResetPasswordDismissListener(this));
        } else
        {
            Toast.makeText(activity, activity.getResources().getString(
                               R.string.operation_failed
                           ), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    final MyResetPasswordActivity activity;
    ProgressDialog progressDialog;
}
