package com.lanrovia.app.ui.adapter;

import android.view.View;

/**
 * Callback for a tapped item, given its position and the view that was tapped.
 */
public interface ItemClickCallback {
	/**
	 * 点击子项
	 */
	public void onItemClick(int position, View view);
}
