package com.lanrovia.app.ui.activity;

import android.widget.AbsListView;

/**
 * Reaching the last message loads the next ten.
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
            activity.loadNews(activity.items.size(), 10);
        }
    }
}
