/*
 * Asks the server to send a verification code to a phone number and reports the outcome on the
 * captcha screen. execute takes the phone number as its only argument. onPreExecute shows a
 * progress dialog, which showCaptchaResult dismisses. On success the activity starts its countdown
 * and keeps the returned captcha. On a server error the resend row is shown with the server's
 * message.
 */
package com.lanrovia.app.ui.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.CaptchaResponse;

import java.util.HashMap;
import java.util.Map;

class SendCaptchaTask extends AsyncTask {
   final CaptchaActivity activity;

   ProgressDialog progressDialog;

   SendCaptchaTask (CaptchaActivity activity) {
      this.activity = activity;
   }

   protected Object doInBackground (Object[] params) {
      // The raw Object[] is copied into String[]; args[0] must be the phone number.
      return requestCaptcha (java.util.Arrays.copyOf(params, params.length, String[].class));
   }

   protected void onPostExecute (Object result) {
      showCaptchaResult ((CaptchaResponse)result);
   }

   protected void onPreExecute () {
      progressDialog = ProgressDialog.show (activity, activity.getString (R.string.please_wait), activity.getString (R.string.sending_captcha));
      super.onPreExecute ();
   }

   protected CaptchaResponse requestCaptcha (String... args) {
      CaptchaResponse captchaResponse;

      captchaResponse = null;

      // With no session the result stays null and is reported as a connection failure.
      if (SessionManager.getInstance () != null) {
         Map<String, String> params;

         params = new HashMap<String, String> ();

         params.put ("token", SessionManager.getInstance ().getSession().getToken ());
         params.put ("mode", "SEND_CAPTCHA_CODE");
         params.put ("user_id", SessionManager.getInstance ().getSession().getUser ().getUserId ().toString ());
         params.put ("phone", args[0]);

         String json = HttpClient.post ("http://203.0.113.10/mb/app/index.php", params);
         if (json != null) {
            Gson gson = new Gson ();
            try {
               captchaResponse = gson.fromJson (json, CaptchaResponse.class);
            } catch (Exception ex) {
               Logger.error (CaptchaActivity.TAG, ex);
            }
         }
      }

      return captchaResponse;
   }

   protected void showCaptchaResult (CaptchaResponse captchaResponse) {
      // Dismissed first on every result path so the dialog from onPreExecute is closed whatever
      // the outcome.
      progressDialog.dismiss ();
      if (captchaResponse == null) {
         Toast.makeText (activity, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show ();
      } else {
         if (captchaResponse.isSuccess ()) {
            // captcha has been sent, time to begin the countdown
            activity.startCountDown ();
            // The returned code is stored on the activity, where CaptchaActivity holds it for
            // later use.
            activity.captcha = captchaResponse.getCaptcha ();
         } else {
            // A rejected request exposes the resend controls and shows the server's error text.
            activity.findViewById (R.id.linearResend).setVisibility (View.VISIBLE);
            Toast.makeText (activity, captchaResponse.getError (), Toast.LENGTH_SHORT).show ();
         }
      }
      super.onPostExecute (captchaResponse);
   }
}
