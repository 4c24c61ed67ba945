/*
 * Background thread that polls DownloadManager for one download id every 800 ms. While the
 * download is running it posts a what-3 message carrying a DownloadProgress for updateProgress. It
 * ends once the status is neither pending nor running, which covers success, failure and a removed
 * row.
 */
package com.lanrovia.app.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Message;

class DownloadMonitor extends Thread {
	
	long downloadId;
	AppDownloader owner;
	
	public DownloadMonitor(AppDownloader owner, long downloadId) {
		this.owner = owner;
		this.downloadId = downloadId;
	}
	
	@Override
	public void run() {
		
		// Starting at FAILED means a null cursor ends the loop after one pass.
		int status = DownloadManager.STATUS_FAILED;
		
		DownloadManager.Query query = new DownloadManager.Query();		
		query.setFilterById(downloadId);
			
		do {
			Cursor cursor = owner.downloadManager.query(query);
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
					long bytesSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				
					// Obtained on every pass but sent only while running, so a pending download
					// shows no progress.
					Message msg = owner.downloadHandler.obtainMessage(3);
					
					if (status == DownloadManager.STATUS_RUNNING) {
						DownloadProgress prog = new DownloadProgress(owner);
						prog.setBytesSoFar(bytesSoFar);
						prog.setReason(reason);
						prog.setTotalBytes(totalBytes);
						
						msg.obj = prog;
						owner.downloadHandler.sendMessage(msg);							
					}
				} else {
					// The download was removed, by a cancel: nothing more will come.
					status = DownloadManager.STATUS_FAILED;
				}
				
				cursor.close();
			}

			try {
				// The sleep runs on the last pass too, so the thread ends up to 800 ms after the
				// download does.
				Thread.sleep(800);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}			
		} while (status ==  DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING);
		
		super.run();
	}
}
