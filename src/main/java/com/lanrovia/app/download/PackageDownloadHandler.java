/*
 * Runs the PackageDownloader queue one message at a time. A copy of every message goes to
 * uiHandler when that field is set, so a screen can follow the same events.
 */
package com.lanrovia.app.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrovia.app.R;

class PackageDownloadHandler extends Handler {

	PackageDownloader owner;
	
	PackageDownloadHandler(PackageDownloader owner) {
		this.owner = owner;
	}
	
	// 1: start the current download, -1: it failed, 2: current app finished, 3: progress update
	@Override
	public void handleMessage(Message msg) {
				
		switch (msg.what) {
		case 1:
			owner.downloadApp(owner.completedCount);
			break;
			
		case -1:
			// A failed download is told, unless a screen handles it, and the package goes on.
			if (owner.uiHandler == null) {
				Toast.makeText(owner.context, R.string.error_while_download, Toast.LENGTH_SHORT).show();
			}
		// Reached directly or by falling from -1: with three apps, the third finish makes
		// completedCount 3 and ends the queue.
		case 2:
			
			owner.completedCount++;
			owner.updateProgress(null);
			
			if (owner.completedCount < owner.apps.size()) {
				owner.downloadApp(owner.completedCount);
			}
			else {
				
				if (owner.receiverRegistered) {				
					owner.context.unregisterReceiver(owner.completeReceiver);
					owner.receiverRegistered = false;
				}
				
				if (owner.showingProgress) {
					// completed is set only when a dialog exists to show it.
					owner.completed  = true;
					owner.progressDialog.setCompleted(true);
				}
			}
			break;
			
		case 3:
			owner.updateProgress(msg);
			break;
		}
		
		if (owner.uiHandler != null) {
			Message m = new Message();
			// A copy is sent because the looper recycles msg once handleMessage returns.
			m.copyFrom(msg);
			owner.uiHandler.sendMessage(m);
		}
				
		super.handleMessage(msg);
	}
}
