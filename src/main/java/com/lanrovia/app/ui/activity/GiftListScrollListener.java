/*
 * Starts loading the next page of gifts when the gift list is scrolled to its last row.
 */
package com.lanrovia.app.ui.activity;

import android.widget.AbsListView;

class GiftListScrollListener implements AbsListView.OnScrollListener {
    final GiftListActivity activity;

    GiftListScrollListener(GiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // loading blocks a second request while one is in flight, and endReached blocks requests
        // once no more pages exist. The offset is the count of gifts already held; for example, 16
        // gifts asks for 8 from offset 16.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && !activity.loading && !activity.endReached) {
            new GiftLoadTask(activity, 1).execute(activity.gifts.size(), 8);
        }
    }
}
