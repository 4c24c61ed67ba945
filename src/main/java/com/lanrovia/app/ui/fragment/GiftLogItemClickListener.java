/*
 * Opens GiftActivity for the tapped gift, passing the gift object and the purchased status string
 * as extras.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.activity.GiftActivity;

class GiftLogItemClickListener implements AdapterView.OnItemClickListener {

	final GiftLogFragment fragment;
	
	GiftLogItemClickListener(GiftLogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the list are the loading footer
		if(position < fragment.gifts.size()) {
			Intent i = new Intent(fragment.getActivity(), GiftActivity.class);
			i.putExtra("extra_gift_status", fragment.getString(R.string.purchased));
			// position maps directly to an index in gifts, because the list has no header views.
			i.putExtra("extra_gift", fragment.gifts.get(position));
			fragment.startActivity(i);
		}
		

	}

}
