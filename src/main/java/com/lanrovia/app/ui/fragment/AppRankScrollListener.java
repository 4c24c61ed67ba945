/*
 * Loads the next page of ranked apps when the list is scrolled to its last row.
 */
package com.lanrovia.app.ui.fragment;

import android.widget.AbsListView;

class AppRankScrollListener implements AbsListView.OnScrollListener {
    final AppRankFragment fragment;

    AppRankScrollListener(AppRankFragment appRankFragment) {
        fragment = appRankFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 5 plus 4 visible equals 9 total, so the last row is showing. The
        // loading and endReached flags keep this frequent callback from starting a second load or
        // loading past the end.
        if (firstVisibleItem + visibleItemCount == totalItemCount && !fragment.loading && !fragment.endReached) {
            LoadAppsTask loader= new LoadAppsTask(fragment, fragment.getActivity().getApplicationContext(), 2);
            loader.execute(new Integer[]{fragment.apps.size(), 8});
        }
    }
}
