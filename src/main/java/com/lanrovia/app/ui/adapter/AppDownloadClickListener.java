/*
 * Click handler for a row's action button: it forwards the captured position to the owning
 * adapter's listener, if one is set when the click happens.
 */
package com.lanrovia.app.ui.adapter;

import android.view.View;

class AppDownloadClickListener implements View.OnClickListener {
	final AppDownloadAdapter owner;
	final int position;

	AppDownloadClickListener(AppDownloadAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onActionClick(position);
		}
	}
}
