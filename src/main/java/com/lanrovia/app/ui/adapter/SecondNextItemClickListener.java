package com.lanrovia.app.ui.adapter;

import android.view.View;

/**
 * Reports the bound position plus two; does nothing while the adapter has no listener.
 */
class SecondNextItemClickListener implements View.OnClickListener {
	final AppCategoryAdapter listener;
	final int position;

	SecondNextItemClickListener(AppCategoryAdapter listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (listener.listener != null) {
			listener.listener.onIndexSelected(position + 2);
		}
	}
}
