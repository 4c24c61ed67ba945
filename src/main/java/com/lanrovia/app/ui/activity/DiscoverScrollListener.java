/*
 * Endless-scroll trigger for the category list. It starts the next page once the last row is
 * visible and neither loading nor endReached is set.
 */
package com.lanrovia.app.ui.activity;

import android.widget.AbsListView;

class DiscoverScrollListener implements AbsListView.OnScrollListener {
   final DiscoverAppCategoryDetailActivity activity;

   DiscoverScrollListener (DiscoverAppCategoryDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged (AbsListView view, int scrollState) {

   }

   @Override
   public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (firstVisibleItem + visibleItemCount == totalItemCount && !activity.loading && !activity.endReached) {
         // Mode 2 fetches from the server with a footer spinner; with 16 apps loaded it asks for 8
         // items starting at offset 16.
         new LoadDiscoverAppsTask (activity, activity.getApplicationContext (), 2).execute (new Integer[] {activity.apps.size (), 8});
      }
   }
}
