/*
 * Click handler that reports the position after its captured one to the adapter's index listener,
 * if set; for example, position 4 reports 5.
 */
package com.lanrovia.app.ui.adapter;

import android.view.View;

class NextItemClickListener implements View.OnClickListener {
	final AppCategoryAdapter adapter;
	final int position;

	NextItemClickListener(AppCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onIndexSelected(position + 1);
		}
	}
}
