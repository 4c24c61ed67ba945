/*
 * Callback that receives the list position of a tapped row action button.
 */
package com.lanrovia.app.ui.adapter;

public interface AppActionListener {

	public void onActionClick(int position);

}
