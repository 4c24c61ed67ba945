/*
 * Click handler for a banner image: it maps the pager position back to an index into the image
 * list, then calls the owner's item callback with it.
 */
package com.lanrovia.app.ui.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final InfiniteBannerAdapter owner;

	final int position;

	BannerClickListener(InfiniteBannerAdapter owner, int position) {

		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.listener.onItemClick(owner.toRealPosition(position), v);
	}
}
