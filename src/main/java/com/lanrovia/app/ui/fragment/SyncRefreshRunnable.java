/*
 * Refreshes the news badge of the fragment whose receiver posted this runnable.
 */
package com.lanrovia.app.ui.fragment;

class SyncRefreshRunnable implements Runnable {

	final SyncReceiver receiver;

	SyncRefreshRunnable(SyncReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.owner.updateNewsBadge();
	}

}
