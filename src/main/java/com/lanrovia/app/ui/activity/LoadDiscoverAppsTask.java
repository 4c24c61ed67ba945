/*
 * Loads a category's apps in the background, chosen by mode. Mode 0 reads the local copy, mode 1
 * syncs with the server and replaces the list, and mode 2 fetches the next page for endless
 * scroll. A mode 0 run chains into a mode 1 run at offset 0 with 8 items, so cached apps show
 * first and fresh data then replaces them. Loading stays true across the chain and is cleared only
 * by the last run.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanrovia.app.server.fetch.MarketService;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.ui.adapter.item.AppEntry;

import java.lang.ref.WeakReference;
import java.util.List;

class LoadDiscoverAppsTask extends AsyncTask {
   final DiscoverAppCategoryDetailActivity activity;

   int mode;

   Context context;

   /**
    * Captured in onPreExecute; showApps checks each for null before hiding the spinner or removing
    * the footer.
    */
   WeakReference<ProgressBar> progressRef;

   WeakReference<ListView> listRef;

   LoadDiscoverAppsTask (DiscoverAppCategoryDetailActivity activity, Context context, int mode) {
      this.activity = activity;
      this.mode = mode;
      this.context = context;
   }

   protected Object doInBackground (Object[] params) {
      return fetchApps (java.util.Arrays.copyOf(params, params.length, Integer[].class));
   }

   protected void onPostExecute (Object result) {
      showApps ((List<AppResponse>)result);
   }

   @Override
   protected void onPreExecute () {
      activity.loading = true;
      progressRef = new WeakReference<ProgressBar> (activity.progressBar);
      listRef = new WeakReference<ListView> (activity.listView);
      // Mode 1 shows the spinner only when no rows are shown yet, so a sync after cached rows
      // leaves the list visible.
      if (mode == 0 || (mode == 1 && activity.apps.isEmpty ())) {
         activity.progressBar.setVisibility (View.VISIBLE);
      }
      // Mode 2 shows a footer spinner at the bottom of the list instead.
      if (mode == 2) {
         activity.listView.addFooterView (activity.footerView);
      }
      super.onPreExecute ();
   }

   protected List<AppResponse> fetchApps (Integer... args) {
      int offset = args[0];
      int count = args[1];
      MarketService service = new MarketService (context);
      List<AppResponse> apps;
      switch (mode) {
         case 0:
            apps = service.getLocalMarketApps (offset, count, activity.categoryId);
            break;
         case 1:
            apps = service.syncMarketApps (offset, count, activity.categoryId);
            break;
         case 2:
            apps = service.getMarketApps (offset, count, activity.categoryId);
            break;
         default:
            // Unknown modes return null, which showApps treats like an empty result.
            apps = null;
      }
      return apps;
   }

   protected void showApps (List<AppResponse> apps) {
      if (apps != null && !apps.isEmpty ()) {
         if (mode == 1) {
            // A sync replaces the cached rows instead of appending to them.
            activity.apps.clear ();
         }
         for (AppResponse app : apps) {
            AppEntry entry = new AppEntry ();
            entry.setApp (app);
            // -1 marks a new row as not downloading.
            entry.setPercent (-1);
            activity.apps.add (entry);
         }
         activity.adapter.notifyDataSetChanged ();
      } else {
         // reached end of list
         if (mode != 0) {
            activity.endReached = true;
         }
      }
      // Modes 0 and 1 hide the spinner; mode 2 removes the footer added in onPreExecute.
      if ((mode == 0 || mode == 1) && progressRef.get () != null) {
         progressRef.get ().setVisibility (View.GONE);
      } else if (listRef.get () != null) {
         listRef.get ().removeFooterView (activity.footerView);
      }
      // Mode 0 chains the server sync only while the list view is still referenced; otherwise
      // loading is cleared here.
      if (mode == 0 && listRef.get () != null) {
         new LoadDiscoverAppsTask (activity, context, 1).execute (new Integer[] {0, 8});
      } else {
         activity.loading = false;
      }

      super.onPostExecute (apps);
   }
}
