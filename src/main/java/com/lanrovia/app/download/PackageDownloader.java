/*
 * Downloads the apps of one package in sequence through DownloadManager with a message-driven
 * queue. Message 1 starts apps[completedCount], and finish or failure messages advance it. A
 * PackageDownloadMonitor thread feeds progress, and a PackageDownloadReceiver handles the
 * completion broadcast. completedCount is the cursor shared by all of them, and downloadId ties
 * each broadcast to the current download. An app is skipped only when it is marked downloaded and
 * its file still exists.
 */
package com.lanrovia.app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lanrovia.app.R;
import com.lanrovia.app.server.request.PackageLogUploadRequest;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.ui.dialog.DownloadProgressDialog;
import com.lanrovia.app.util.PackageInstallMonitor;
import com.lanrovia.app.util.StoragePaths;

import java.io.File;
import java.util.List;

public class PackageDownloader {

	Context context;
	List<AppResponse> apps;	
	/**
	 * Holds the index of the app being handled and the count already finished; the receiver and
	 * cancel listener read it too.
	 */
	int completedCount = 0;
	PackageLogUploadRequest logRequest;
	
	boolean showingProgress = false;
	boolean completed = false;
	boolean receiverRegistered = false;
	
	Handler uiHandler;
	
	DownloadProgressDialog progressDialog;
	PackageDownloadMonitor monitor;
	Handler progressHandler = new PackageDownloadHandler(this);
	
	PackageDownloadCallback listener;
	PackageInstallMonitor installMonitor;
	
	DownloadManager downloadManager;
	BroadcastReceiver completeReceiver = new PackageDownloadReceiver(this);
	
	/**
	 * Id of the latest enqueue; cancel removes only this one.
	 */
	long downloadId;
	
	public PackageDownloader(Context context, PackageInstallMonitor installMonitor, List<AppResponse> apps, PackageLogUploadRequest logRequest) {
		this.context = context;
		this.apps = apps;
		this.installMonitor = installMonitor;
		this.logRequest = logRequest;
	}
	
	public void setListener(PackageDownloadCallback listener) {
		this.listener = listener;
	}
	
	public void startDownloads(boolean showProgress) {
				
		// Posted, so downloadApp runs after this method returns and sees the dialog and
		// showingProgress set below.
		Message msg = progressHandler.obtainMessage(1);
		progressHandler.sendMessage(msg);
		
		showingProgress = showProgress;
		
		if (showProgress) {
			progressDialog = new DownloadProgressDialog(context);
			progressDialog.show();
			progressDialog.setMessage(R.string.downloading);
			progressDialog.setCounts(completedCount + 1, apps.size());
			progressDialog.setOnCancelListener(new PackageCancelListener(this));
		}
	}
	
	void updateProgress(Message msg) {
		
		float total = 0.0f;
		
		if (msg != null) {		
			PackageDownloadProgress prog = (PackageDownloadProgress)msg.obj;			
			float temp = completedCount;			
			// One of three apps done with the current at 3 of 4 MB gives (1 + 0.75) * 100 / 3 =
			// 58.3, shown as 58.
			temp += (float) prog.getDownloadedSize() / prog.getTotalSize();			
			total = temp * 100.0f / apps.size();
		}
		else {
			// Integer arithmetic: two of three done gives 66.
			total = completedCount * 100 / apps.size();
		}
		
		// The cap covers a downloaded size above the total, and also completedCount past
		// apps.size() after a cancel, which with two apps would give 150.
		if (total > 100.0f) {
			total = 100.0f;
		}
							
		if (showingProgress && total > 0.0f) {
			progressDialog.setProgress((int)total);
		}
	}
	
	void downloadApp(int index) {
		
		// A file already on disk is reused; the finish message is posted, so the next app starts
		// after this call returns.
		if (apps.get(index).isDownloaded() > 0 && new File(apps.get(index).getDownloadedPath()).exists()) {
			Message msg = progressHandler.obtainMessage(2);
			progressHandler.sendMessage(msg);

			installMonitor.trackInstall(apps.get(index));
		}
		else {
			downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse("http://192.168.8.8:8080/apk/" 
					+ apps.get(index).getApkFile() + ".apk");
			
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setTitle(apps.get(index).getAppName());
			request.setDescription("LanroVia");
			// Saved as packageName_appId.apk in the download directory, so each app id gets its
			// own file.
			request.setDestinationUri(Uri.fromFile(new File(StoragePaths.downloadDir + apps.get(index).getPackageName() 
					+ "_" + apps.get(index).getAppId() + ".apk")));
			// Replaces the previous id; the receiver and the monitor both key on it.
			downloadId = downloadManager.enqueue(request);
			
			// Registered once for the whole queue: a second registration would deliver each
			// completion twice and skip an app.
			if (!receiverRegistered) {
				context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				receiverRegistered = true;
			}
			
			monitor = new PackageDownloadMonitor(this, downloadId);
			monitor.start();			
		}
		
		// Refreshed here because downloadApp runs right after completedCount moves.
		if (showingProgress) {
			progressDialog.setCounts(completedCount + 1, apps.size());
		}
	}
}
