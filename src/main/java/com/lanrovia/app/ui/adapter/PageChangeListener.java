package com.lanrovia.app.ui.adapter;

/**
 * Callback told which page index to select.
 */
public interface PageChangeListener {
	
	public void onPageSelected(int index);
	
}
