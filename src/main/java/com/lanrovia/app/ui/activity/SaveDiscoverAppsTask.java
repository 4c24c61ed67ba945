/*
 * Re-checks installed state for every entry in the category activity's list in the background,
 * then redraws the list once that is done.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrovia.app.ui.adapter.item.AppEntry;
import com.lanrovia.app.util.InstalledAppScanner;

class SaveDiscoverAppsTask extends AsyncTask {
   final DiscoverAppCategoryDetailActivity activity;

   Context context;

   SaveDiscoverAppsTask (DiscoverAppCategoryDetailActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
   }

   protected Object doInBackground (Object[] params) {
      // No arguments are used; the copy only adapts the raw Object[] to the Void varargs.
      return saveApps (java.util.Arrays.copyOf(params, params.length, Void[].class));
   }

   protected void onPostExecute (Object result) {
      onSaveComplete ((Void)result);
   }

   protected Void saveApps (Void... objects) {
      InstalledAppScanner scanner = new InstalledAppScanner (context);
      // Reads the activity's shared apps list from the background thread, refreshing each entry's
      // app in place.
      for (AppEntry entry : activity.apps) {
         scanner.refresh (entry.getApp ());
      }
      return null;
   }

   protected void onSaveComplete (Void aVoid) {
      // Runs after the scan so rows show the refreshed installed state.
      activity.adapter.notifyDataSetChanged ();
      super.onPostExecute (aVoid);
   }
}
