/*
 * Submits a complaint text to the server in the background and reports the outcome on the
 * complaint screen. onPreExecute shows a progress dialog, and doInBackground posts the text with
 * the session's user id and token, then parses the reply. onPostExecute closes the dialog and
 * shows either a success notice that finishes the activity when dismissed, or a failure toast.
 * Codes 0 and 1 are local ints that both halves must agree on.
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
import com.lanrovia.app.server.response.SuccessResponse;
import com.lanrovia.app.ui.dialog.NoticeDialog;

import java.util.HashMap;
import java.util.Map;

class ComplaintSubmitTask extends AsyncTask<String, Void, Integer> {

    final MyComplaintActivity activity;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
     */
    ProgressDialog progressDialog;

    ComplaintSubmitTask(MyComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait), activity.getResources().getString(R.string.committing_suggest));
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        int CONNECTION_ERROR = 1;
        int SUCCESS = 0;

        // Without a session there is no token or user id, so the task returns the error code at
        // once.
        if (SessionManager.getInstance() != null) {
            String content = params[0];

            Map<String, String> map = new HashMap<String, String>();
            map.put("mode", "COMMIT_COMPLAINT");
            map.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
            map.put("token", SessionManager.getInstance().getSession().getToken());
            map.put("content", content);

            String jsonString = HttpClient.post("http://203.0.113.10/api/index.php", map);
            Gson gson = new Gson();
            try {
                SuccessResponse successResponse = gson.fromJson(jsonString, SuccessResponse.class);
                // Gson returns null for a null reply, so isSuccess throws; that and malformed JSON
                // are caught and end in the error code.
                if (successResponse.isSuccess()) {
                    return SUCCESS;
                }
            } catch (Exception exception) {
                Logger.log(MyComplaintActivity.TAG, exception.toString());
            }
            return CONNECTION_ERROR;
        }
        return CONNECTION_ERROR;
    }

    @Override
    protected void onPostExecute(Integer result) {
        progressDialog.dismiss();
        int SUCCESS = 0;
        // Any value other than 0 takes the toast branch and leaves the screen open.
        if (result == SUCCESS) {
            NoticeDialog noticeDialog = new NoticeDialog(activity, R.string.commit_complaint_success);
            noticeDialog.setOnDismissListener(new ComplaintDismissListener(this));
            noticeDialog.show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.commit_failed), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
}
