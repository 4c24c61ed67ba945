/*
 * Starts the next page load when the grid's last item becomes visible, unless a load is already
 * running or the end was reached.
 */
package com.lanrovia.app.ui.fragment;

import android.widget.AbsListView;

class SpecialScrollListener implements AbsListView.OnScrollListener {

    final SpecialFragment fragment;

    SpecialScrollListener(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!fragment.loading) {
            if (!fragment.endReached && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                // The offset is the count already loaded. With 12 specials held, it requests items
                // 12 through 17.
                new SpecialLoadTask(fragment, fragment.getActivity().getApplicationContext(), 2).execute(fragment.specials.size(), 6);
            }
        }
    }
}
