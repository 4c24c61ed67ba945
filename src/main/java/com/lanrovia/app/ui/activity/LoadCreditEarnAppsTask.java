/*
 * Loads one page of credit-earn apps in the background and merges it into the activity's list.
 * onPreExecute sets loading and shows the center progress bar (mode 0) or a list footer (mode 1).
 * fetchApps posts offset and count to the server, parses the reply with Gson, refreshes each app's
 * installed state and saves the apps to the local database. showApps hides the indicator, appends
 * or replaces rows and clears loading. The loading and endReached flags it sets are what the
 * scroll listener checks before starting another page.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.CreditEarnAppResponse;
import com.lanrovia.app.server.response.GetCreditEarnAppResponse;
import com.lanrovia.app.util.InstalledAppScanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadCreditEarnAppsTask extends AsyncTask {
   final CreditEarnActivity activity;

   Context context;

   /**
    * Set in the background step when the offset is 0; tells showApps to replace the list instead
    * of appending to it.
    */
   boolean refresh = false;

   /**
    * 0 shows the center progress bar, 1 a list footer; other values show no indicator.
    */
   int mode;

   LoadCreditEarnAppsTask (CreditEarnActivity activity, Context context, int mode) {
      this.activity = activity;
      this.context = context;
      this.mode = mode;
   }

   protected Object doInBackground (Object[] params) {
      // The raw AsyncTask hands over Object[]; it is copied into Integer[] as offset and count,
      // and a non-Integer element makes the copy throw ArrayStoreException.
      return fetchApps (java.util.Arrays.copyOf(params, params.length, Integer[].class));
   }

   protected void onPostExecute (Object result) {
      showApps ((List<CreditEarnAppResponse>)result);
   }

   @Override
   protected void onPreExecute () {
      // Set before the work starts so repeated scroll events don't launch a second page load.
      activity.loading = true;
      if (mode == 0) {
         if (activity.progressBar != null) {
            activity.progressBar.setVisibility (View.VISIBLE);
         }
      } else if (mode == 1) {
         if (activity.footerView != null) {
            activity.listView.addFooterView (activity.footerView);
         }
      }
      super.onPreExecute ();
   }

   protected List<CreditEarnAppResponse> fetchApps (Integer... args) {
      List<CreditEarnAppResponse> apps;

      apps = null;

      // Without a session, apps stays null and showApps reports a connection failure.
      if (SessionManager.getInstance () != null) {
         // Offset 0 means a fresh first page.
         refresh = (args[0] == 0);

         // prepare query parameters
         Map<String, String> params;

         params = new HashMap<String, String> ();

         params.put ("mode", "GET_CREDIT_EARN_APP");
         params.put ("token", SessionManager.getInstance ().getSession().getToken ());
         params.put ("user_id", SessionManager.getInstance ().getSession().getUser ().getUserId ().toString ());
         params.put ("offset", args[0].toString ());
         params.put ("count", args[1].toString ());

         // call download credit earn app interface
         String json = HttpClient.post ("http://203.0.113.10/mb/app/index.php", params);
         // A null reply leaves apps null.
         if (json != null) {
            Gson gson = new Gson ();
            try {
               GetCreditEarnAppResponse response = gson.fromJson (json, GetCreditEarnAppResponse.class);
               if (response.isSuccess ()) {
                  Logger.info (CreditEarnActivity.TAG, "downloaded credit earn app log successfully");

                  InstalledAppScanner scanner = new InstalledAppScanner (context);

                  // Installed state is refreshed for every app first. Then all apps are written
                  // through one writable session, which is closed after the loop.
                  for (CreditEarnAppResponse app : response.getLogs ()) {
                     scanner.refresh (app.getApp ());
                  }

                  DatabaseSession session = new DatabaseSession (context);
                  AppDao dao = new AppDao (session.getWritable ());
                  for (CreditEarnAppResponse app : response.getLogs ()) {
                     dao.save (app.getApp ());
                  }
                  session.closeAll ();

                  apps = response.getLogs ();
               } else {
                  Logger.info (CreditEarnActivity.TAG, "failed to download credit earn app log");
               }
            } catch (Exception ex) {
               // Any parse or database exception is logged and leaves apps null.
               Logger.error (CreditEarnActivity.TAG, ex);
            }
         }
      }

      return apps;
   }

   protected void showApps (List<CreditEarnAppResponse> apps) {
      if (mode == 0) {
         // remove progress bar
         if (activity.progressBar != null) {
            activity.progressBar.setVisibility (View.GONE);
         }
      } else if (mode == 1) {
         if (activity.footerView != null) {
            activity.listView.removeFooterView (activity.footerView);
         }
      }

      // Null covers no session, no reply, an unsuccessful response or an exception; setting
      // endReached also stops further paging.
      if (apps == null) {
         Toast.makeText (activity, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show ();
         activity.endReached = true;
      } else if (apps.isEmpty ()) {
         // reached end of list
         activity.endReached = true;
         activity.showEndFooter ();
      } else {
         // Offset 0 replaces the old rows instead of appending duplicates.
         if (refresh) {
            activity.apps.clear ();
         }
         activity.apps.addAll (apps);

         // After any successful page the first row of the whole list is expanded.
         activity.apps.get (0).setShowDetail (true);

         if (activity.listView != null) {
            activity.adapter.notifyDataSetChanged ();
         }
      }

      // Checked after every load, including failures, so an empty screen shows the no-history
      // text.
      if (activity.apps.size () == 0) {
         // show empty list text
         if (activity.noHistoryText != null) {
            activity.noHistoryText.setVisibility (View.VISIBLE);
         }
      }

      // Cleared last so the scroll listener can start the next page only after this one is shown.
      activity.loading = false;
      super.onPostExecute (apps);
   }
}
