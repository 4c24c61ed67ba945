/*
 * Handles the system download-complete broadcast for the downloader's current download. A failure
 * posts message -1. A success records the local path on the current app, saves it, logs a download
 * entry with device and user details, and starts install tracking; message 2 then moves the queue
 * on. The current app is always apps[completedCount], so this must run before the handler raises
 * that count.
 */
package com.lanrovia.app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Message;

import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.cache.AppLogDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.request.AppLogRequest;

class DownloadCompleteReceiver extends BroadcastReceiver {

	AppDownloader owner;
	
	DownloadCompleteReceiver(AppDownloader owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		
		// Broadcasts for other downloads, including earlier ones in the queue, carry a different
		// id and are ignored.
		if (id  == owner.downloadId) {
			
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(id);
			
			Cursor cursor = owner.downloadManager.query(query);
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					
					int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					
					// The early return skips the message 2 below, since -1 already advances the
					// queue in the handler.
					if (status != DownloadManager.STATUS_SUCCESSFUL) {
						Message msg = owner.downloadHandler.obtainMessage(-1);						
						owner.downloadHandler.sendMessage(msg);
						Logger.error("Downloader", "Download failed : download_id:" + id + " package:" + owner.apps.get(owner.completedCount).getPackageName());
						cursor.close();
						return;
					}
					else {
						Logger.info("Downloader", "Download success : download_id:" + id + " package:" + owner.apps.get(owner.completedCount).getPackageName());
					}
					
					// The local URI is a file URI; only its path is stored on the app.
					String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					
					Uri u = Uri.parse(uri);
					
					owner.apps.get(owner.completedCount).setDownloaded(1);
					owner.apps.get(owner.completedCount).setDownloadedPath(u.getPath());
					
					// Both DAOs share this one session, which is closed only after the log insert.
					DatabaseSession session = new DatabaseSession(owner.context);
					AppDao dao = new AppDao(session.getWritable());
					dao.update(owner.apps.get(owner.completedCount));
					
					AppLogRequest request = new AppLogRequest();
					request.setUsageType("D");
					
					SharedPreferences settings = owner.context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
					
					// Missing preferences fall back to 1.0 for the version and empty strings for
					// the device ids.
					request.setClientVersion(settings.getString("lanrovia_version", "1.0"));
					request.setImei(settings.getString("imei", ""));
					request.setImsi(settings.getString("imsi", ""));
					
					request.setDeviceModel(Build.BRAND + " " + Build.MODEL);
					
					request.setAppId(owner.apps.get(owner.completedCount).getAppId());
					
					// Without a session the user id is logged as -1.
					if (SessionManager.getInstance() != null)
						request.setUserId(SessionManager.getInstance().getSession().getUser().getUserId());
					else
						request.setUserId(-1);
					
					AppLogDao logDao = new AppLogDao(session.getWritable());
					logDao.insert(request);
					
					session.closeAll();
					
					owner.installMonitor.trackInstall(owner.apps.get(owner.completedCount));
				}
				
				// When the row is missing nothing is recorded, but message 2 below still moves the
				// queue on.
				cursor.close();				
			}			
		
			Message msg = owner.downloadHandler.obtainMessage(2);		
			owner.downloadHandler.sendMessage(msg);
		}
	}
}
