/*
 * Handles cancelling the package progress dialog: stops an unfinished queue, releases the receiver
 * and install tracking, and tells the listener whether all apps finished.
 */
package com.lanrovia.app.download;

import android.content.DialogInterface;

class PackageCancelListener implements DialogInterface.OnCancelListener {

	PackageDownloader owner;
	
	PackageCancelListener(PackageDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		if (!owner.completed) {
			// Moving the count to the end makes a late finish message end the queue instead of
			// starting another app.
			owner.completedCount = owner.apps.size();
			// No download was queued when every app was installed or already downloaded.
			if (owner.downloadManager != null) {
				owner.downloadManager.remove(owner.downloadId);
			}
		}

		if (owner.receiverRegistered) {
			owner.context.unregisterReceiver(owner.completeReceiver);
			owner.receiverRegistered = false;
		}
	
		owner.installMonitor.stopListening();
	
		if ( owner.listener !=  null) {
			owner.listener.onFinished(owner.completed);
		}
	}
}
