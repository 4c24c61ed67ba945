/*
 * Requests internet access from a fixed endpoint and starts the countdown on success. A progress
 * dialog covers the call. Only the exact reply OK counts: the views then switch to the connected
 * state, and both the shared countdown thread and the activity's timer start. Any other reply,
 * including null, shows a connection toast.
 */
package com.lanrovia.app.ui.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.service.thread.CountDownThread;

class MyGetInternetConnectTask extends AsyncTask<Void, Void, String> {

    final MyGetInternetActivity activity;
    ProgressDialog progressDialog;

    MyGetInternetConnectTask(MyGetInternetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity,
                activity.getString(R.string.please_wait), activity.getString(R.string.connecting));
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = "http://192.168.8.8:8082/getinternet.php";
        return HttpClient.get(url, null);
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        if (result != null && result.equals("OK")) {
            activity.updateViews(true);
            CountDownThread.getInstance().start();
            activity.countDownTimer.start();
        } else {
            Toast.makeText(activity, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
}
