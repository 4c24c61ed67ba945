package com.lanrovia.app.ui.adapter;

/**
 * Callback that receives the index selected by a tapped item.
 */
public interface IndexCallback {

	public void onIndexSelected(int index);
	
}
