/*
 * Starts loading the next transaction log page when the last row is visible, as long as no load is
 * running and the end hasn't been reached.
 */
package com.lanrovia.app.ui.fragment;

import android.widget.AbsListView;

class TransactionLogScrollListener implements AbsListView.OnScrollListener {

	final TransactionLogFragment fragment;
	
	TransactionLogScrollListener(TransactionLogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

        // Loads the next page once the end of the list is visible
        if(!fragment.endReached && !fragment.loading
        		&& firstVisibleItem + visibleItemCount == totalItemCount) {
        	// For example, with 10 rows held, first visible 4 and 6 visible gives 4 + 6 == 10, so
        	// offset 10 is requested.
        	new LoadTransactionLogTask(fragment, 1).execute(fragment.transactions.size(), 10);
        }
	}

}
