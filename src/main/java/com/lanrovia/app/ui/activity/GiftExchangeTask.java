/*
 * Sends a gift exchange request for the signed-in user in the background and turns the reply into
 * a status code that the main thread acts on. The codes are: 0 for success, 1 for no session or no
 * usable reply, 2 for not exchangeable, 3 for too little credit, and 4 for expired. A progress
 * dialog stays up for the whole round trip. On success, the session user's credit is updated from
 * the reply.
 */
package com.lanrovia.app.ui.activity;

import com.google.gson.Gson;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.GiftExchangeResponse;

import java.util.HashMap;
import java.util.Map;

class GiftExchangeTask extends AsyncTask<Void, Void, Integer> {
    final GiftExchangeConfirmActivity activity;
    ProgressDialog progressDialog;

    GiftExchangeTask(GiftExchangeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.please_wait),
                activity.getString(R.string.committing_order));
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Without a session there is no token or user id to send, so this returns the same code as
        // a connection failure.
        if (SessionManager.getInstance() == null) {
            return 1;
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", SessionManager.getInstance().getSession().getToken());
        params.put("mode", "EXCHANGE_GIFT");
        // The user id and gift id are sent as strings, so both must be non-null.
        params.put("user_id", SessionManager.getInstance().getSession().getUser().getUserId().toString());
        params.put("gift_id", activity.gift.getGiftId().toString());
        params.put("device_model", Build.BRAND + " " + Build.MODEL);

        // This blocks the background thread until the reply arrives.
        String content = HttpClient.request("http://203.0.113.10/mb/api/index.php", params);

        Gson json = new Gson();
        // A null reply, malformed JSON, or a failure with no error text all throw inside this try
        // and end as code 1.
        try {
            GiftExchangeResponse result = json.fromJson(content, GiftExchangeResponse.class);
            if (result.isSuccess()) {
                SessionManager.getInstance().getSession().getUser().setCredit(result.getCredit());
                Logger.debug(GiftExchangeConfirmActivity.logTag, "exchange success");
                return 0;
            } else {
                Logger.debug(GiftExchangeConfirmActivity.logTag, "exchange fail:" + result.getError());
                // Errors are matched on the exact server text; any other message falls through to
                // the generic code 1.
                if (result.getError().equals("gift is not exchangeable")) {
                    return 2;
                } else if (result.getError().equals("credit is insufficient")) {
                    return 3;
                } else if (result.getError().equals("gift is expired")) {
                    return 4;
                }
            }
        } catch (Exception e) {
            Logger.error(GiftExchangeConfirmActivity.logTag, e);
        }

        return 1;
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case 1:
                Toast.makeText(activity, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // On success the mask overlay fades in, and the screen stays open.
                View mask = activity.findViewById(R.id.frameMask);
                mask.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.mask_fade_in));
                mask.setVisibility(View.VISIBLE);
                break;
            case 2:
                Toast.makeText(activity, R.string.gift_not_exchangeable, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 3:
                Toast.makeText(activity, R.string.credit_insufficient, Toast.LENGTH_SHORT).show();
                // With too little credit, the charge screen opens on top while this screen stays
                // underneath.
                activity.startActivity(
                        new Intent(activity, MyCreditChargeActivity.class));
                break;
            case 4:
                Toast.makeText(activity, R.string.gift_expired, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
        // The dialog is dismissed after the switch, so it stays up through every branch, including
        // those that finish the activity.
        progressDialog.dismiss();
        super.onPostExecute(status);
    }
}
