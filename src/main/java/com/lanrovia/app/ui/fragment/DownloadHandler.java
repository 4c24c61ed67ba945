/*
 * Applies download events on the main thread to AppRankFragment's currentDownload entry, and
 * refreshes the rank adapter after every message. A failure (what -1) shows a toast. Both a
 * failure and what 2 reset the entry's percent to -1, clear currentDownload and call
 * startNextDownload. What 3 updates the percent.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.download.DownloadProgress;

class DownloadHandler extends Handler {
	final AppRankFragment owner;

	DownloadHandler(AppRankFragment fragment) {
	    this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	        case -1:
	            Toast.makeText(owner.getActivity(), R.string.error_while_download, Toast.LENGTH_SHORT).show();
	            owner.currentDownload.setPercent(-1);
	            owner.currentDownload = null;
	            owner.startNextDownload();
	            break;
	        case 2:
	            owner.currentDownload.setPercent(-1);
	            owner.currentDownload = null;
	            owner.startNextDownload();
	            break;
	        case 3:
	            DownloadProgress prog = (DownloadProgress) msg.obj;
	            // The multiplication is done in long to avoid int overflow; for example, 5,000,000
	            // of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
	            owner.currentDownload.setPercent((int) ((100L * prog.getBytesSoFar()) / prog.getTotalBytes()));
	            break;
	    }
	    // Runs for every message, including codes that match no case.
	    owner.rankAdapter.notifyDataSetChanged();
	    super.handleMessage(msg);
	}
}
