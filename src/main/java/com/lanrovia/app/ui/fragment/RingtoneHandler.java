/*
 * Receives download results for RingtoneFragment on the looper of the thread that created the
 * fragment, and updates the list to match. A message with what 2 saves the finished entry's state
 * to the cache, and -1 makes the entry downloadable again. In both cases the fragment's
 * downloading flag is cleared so the next download can start. The ring tone id arrives in arg1.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrovia.app.R;

import com.lanrovia.app.LanroViaApplication;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.RingtoneCache;
import com.lanrovia.app.server.response.RingtoneResponse;

class RingtoneHandler extends Handler {

	final RingtoneFragment owner;
	
	RingtoneHandler(RingtoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		// Messages that arrive before any download has started are ignored.
		if (owner.downloadTask != null) {
			switch (msg.what) {
				case 2:
					// Opens the database through the application instance rather than the
					// fragment's activity, which may be gone by the time a download ends.
					DatabaseSession session = new DatabaseSession(LanroViaApplication.getInstance());
					RingtoneCache cache = new RingtoneCache(session.getWritable());
					for (RingtoneResponse response : owner.ringtones) {
						if (response.getRingtoneId() == msg.arg1) {
							cache.refreshDownloadState(response);
						}
					}
					session.closeAll();

					owner.downloading = false;
					owner.adapter.notifyDataSetChanged();
					break;

				case -1:
					// The download failed: the ringtone can be downloaded again.
					for (RingtoneResponse response : owner.ringtones) {
						if (response.getRingtoneId() == msg.arg1) {
							response.setDownState(1);
						}
					}
					// Clearing the flag together with resetting the state to 1 lets startDownload
					// accept the same entry again.
					owner.downloading = false;
					Toast.makeText(owner.getActivity(), R.string.error_while_download, Toast.LENGTH_SHORT).show();
					owner.adapter.notifyDataSetChanged();
					break;
					
				default:
					break;
			}
		}

	}
}
