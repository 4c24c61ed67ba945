/*
 * Asks for the next page of 8 trends once the list's last row is visible, unless a load is running
 * or paging has ended.
 */
package com.lanrovia.app.ui.fragment;

import android.widget.AbsListView;

class TrendScrollListener implements AbsListView.OnScrollListener {

    final TrendFragment fragment;

    TrendScrollListener(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!fragment.loading && !fragment.endReached) {
                // The offset is the count of trends already held. With 16 trends, it asks for
                // items 16 to 23.
                new TrendLoadTask(fragment, fragment.getActivity().getApplicationContext(), 2).execute(fragment.trends.size(), 8);
            }
        }
    }
}
