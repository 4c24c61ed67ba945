/*
 * Endless-scroll trigger for the special-detail list. It starts DiscoverSpecialLoadTask in mode 2
 * once the last row is visible, unless loading or endReached is set.
 */
package com.lanrovia.app.ui.activity;

import android.widget.AbsListView;

class SpecialDetailScrollListener implements AbsListView.OnScrollListener {
   final DiscoverSpecialDetailActivity activity;

   SpecialDetailScrollListener (DiscoverSpecialDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged (AbsListView view, int scrollState) {

   }

   @Override
   public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (firstVisibleItem + visibleItemCount == totalItemCount && !activity.loading && !activity.endReached) {
         // The offset is appList.size and the count is 8, e.g. with 16 items loaded it asks for
         // items 16 to 23.
         new DiscoverSpecialLoadTask (activity, activity.getApplicationContext (), 2).execute (new Integer[] {activity.appList.size (), 8});
      }
   }
}
