/*
 * Pages MyNewsActivity's message list as the user scrolls. When the last row becomes visible and
 * noMoreData is not set, it asks loadNews for ten more, starting after the rows already loaded.
 */
package com.lanrovia.app.ui.activity;

import android.widget.AbsListView;

import com.lanrovia.app.ui.adapter.item.UpdateInfo;

/**
 * Reaching the last message loads the next ten, after the messages already shown.
 */
class MyNewsScrollListener implements AbsListView.OnScrollListener {
    final MyNewsActivity activity;

    MyNewsScrollListener(MyNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !activity.noMoreData) {
            // An UpdateInfo row at the top is not a message, so it is left out of the offset. For
            // example, 21 items that include that row load from offset 20.
            int updateRows = !activity.items.isEmpty() && activity.items.get(0) instanceof UpdateInfo ? 1 : 0;
            activity.loadNews(activity.items.size() - updateRows, 10);
        }
    }
}
