/*
 * Requests the next page of the gift log once scrolling reaches the end of the list, unless a load
 * is already running or the end was reached.
 */
package com.lanrovia.app.ui.fragment;

import android.widget.AbsListView;

class GiftLogScrollListener implements AbsListView.OnScrollListener{

	final GiftLogFragment fragment;
	
	GiftLogScrollListener(GiftLogFragment fragment) {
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
        	// The offset is the number of gifts held. For example, with 10 gifts held it asks for
        	// offset 10, count 10.
        	new LoadGiftLogTask(fragment, 1).execute(fragment.gifts.size(), 10);
        }
	}

}
