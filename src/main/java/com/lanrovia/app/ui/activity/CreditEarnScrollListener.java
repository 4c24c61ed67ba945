/*
 * Endless-scroll trigger for the credit-earn list. It starts a page load when the last row becomes
 * visible, unless a load is running or the end was reached.
 */
package com.lanrovia.app.ui.activity;

import android.widget.AbsListView;

class CreditEarnScrollListener implements AbsListView.OnScrollListener {
   final CreditEarnActivity activity;

   CreditEarnScrollListener (CreditEarnActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged (AbsListView view, int scrollState) {

   }

   @Override
   public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (!activity.endReached && !activity.loading) {
         if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // Mode 1 shows a footer spinner; offset is the current item count and count is 5, e.g.
            // with 10 apps loaded it asks for items 10 to 14.
            new LoadCreditEarnAppsTask (activity, activity.getApplicationContext (), 1).execute (new Integer[] {activity.apps.size (), 5});
         }
      }
   }
}
