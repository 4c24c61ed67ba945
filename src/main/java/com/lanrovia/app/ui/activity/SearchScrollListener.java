/*
 * Requests the next page of SearchAppActivity's current keyword once the list is scrolled to its
 * last row. The keyword is read from the input box at that moment.
 */
package com.lanrovia.app.ui.activity;

import android.widget.AbsListView;

/**
 * Reaching the last result loads the next page of the same search.
 */
class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchAppActivity activity;

    SearchScrollListener(SearchAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount > 0 keeps an empty list (0 + 0 == 0) from firing. loading blocks a second
        // request while one runs, and endReached stops paging after an empty reply. The offset is
        // the number of results so far, so 20 rows ask for rows 20 to 29.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                && !activity.loading && !activity.endReached) {
            new SearchAppTask(activity, 1).execute(activity.searchInput.getText().toString(),
                    String.valueOf(activity.results.size()), String.valueOf(10));
        }
    }
}
