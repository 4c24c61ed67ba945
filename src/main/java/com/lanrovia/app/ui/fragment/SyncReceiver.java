/*
 * Forwards each sync or read-status broadcast to the owning fragment by posting a badge refresh
 * onto its activity's UI thread.
 */
package com.lanrovia.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncReceiver extends BroadcastReceiver {

	final MyFragment owner;

	SyncReceiver(MyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.getActivity().runOnUiThread(new SyncRefreshRunnable(this));
	}
}
