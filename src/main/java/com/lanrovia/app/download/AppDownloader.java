/*
 * Downloads a list of apps one after another through the system DownloadManager, optionally behind
 * a progress dialog. startDownloads posts message 1 to downloadHandler, which calls downloadApp
 * for apps[completedCount]. Each finish message, 2 or -1 on failure, raises completedCount and
 * starts the next app. completedCount is the shared cursor that the handler, the completion
 * receiver and the cancel listener all read or write. A DownloadMonitor thread polls the active
 * download for progress, and the completion broadcast records the file and passes the app to
 * installMonitor.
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
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.ui.dialog.DownloadProgressDialog;
import com.lanrovia.app.util.PackageInstallMonitor;
import com.lanrovia.app.util.ServerConfig;
import com.lanrovia.app.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDownloader {

	Context context;
	List<AppResponse> apps;
	
	/**
	 * Holds both the index of the app being handled and the number already finished. The receiver
	 * indexes apps with it, so it must not move while a download is in flight.
	 */
	int completedCount = 0;
	
	boolean showingProgress = false;
	/**
	 * Set only when the last app finishes while the dialog is shown, and reported to the listener
	 * on cancel.
	 */
	boolean completed = false;
	boolean receiverRegistered = false;
	
	Handler uiHandler;
	
	DownloadProgressDialog progressDialog;
	DownloadMonitor monitor;
	Handler downloadHandler = new DownloadHandler(this);

	DownloadCallback listener;
	PackageInstallMonitor installMonitor;
	
	DownloadManager downloadManager;
	BroadcastReceiver completeReceiver = new DownloadCompleteReceiver(this);

	/**
	 * Id of the latest enqueue; completions with any other id are ignored, and cancel removes only
	 * this one.
	 */
	long downloadId;
	
	public AppDownloader(Context context, PackageInstallMonitor installMonitor, AppResponse app) {
		this.context = context;
		this.installMonitor = installMonitor;
		apps = new ArrayList<AppResponse>(1);
		this.apps.add(app);
	}
	
	public AppDownloader(Context context, PackageInstallMonitor installMonitor, List<AppResponse> apps) {
		this.context = context;
		this.apps = apps;
		this.installMonitor = installMonitor;
	}

	public void setUiHandler(Handler handler) {
		uiHandler = handler;
	}
	
	public void setListener(DownloadCallback listener) {
		this.listener = listener;
	}
	
	public void startDownloads(boolean showProgress) {
		
		// Posted rather than called, so downloadApp runs after this method returns and already
		// sees showingProgress and the dialog set below.
		Message msg = downloadHandler.obtainMessage(1);
		downloadHandler.sendMessage(msg);
		
		showingProgress = showProgress;
		
		if (showProgress) {
			progressDialog = new DownloadProgressDialog(context);
			progressDialog.show();
			progressDialog.setMessage(R.string.downloading);
			// Counts are one-based: with three apps and none done the dialog shows 1 of 3.
			progressDialog.setCounts(completedCount + 1, apps.size());
			progressDialog.setOnCancelListener(new DownloadCancelListener(this));
		}
	}
	
	public void cancel() {
		if (downloadManager != null) {
			downloadManager.remove(downloadId);
		}
		
		if (receiverRegistered) {
			context.unregisterReceiver(completeReceiver);
			receiverRegistered = false;
		}
	
		installMonitor.stopListening();		
	}
	
	void updateProgress(Message msg) {
		
		float total = 0.0f;
		
		if (msg != null) {		
			DownloadProgress prog = (DownloadProgress)msg.obj;			
			float temp = completedCount;			
			// Two of four apps done with the current one half fetched gives (2 + 0.5) * 100 / 4 =
			// 62.5, shown as 62.
			temp += (float) prog.getBytesSoFar() / prog.getTotalBytes();			
			total = temp * 100.0f / apps.size();
		}
		else {
			// Integer arithmetic: one of three done gives 33.
			total = completedCount * 100 / apps.size();
		}
							
		// A total of zero is never sent to the dialog.
		if (showingProgress && total > 0.0f) {
			progressDialog.setProgress((int)total);
		}
	}
	
	void downloadApp(int index) {
		
		// Installed apps are skipped by posting the finish message, so the next app starts after
		// this call returns rather than inside it.
		if (apps.get(index).isInstalled() > 0) {
			Message msg = downloadHandler.obtainMessage(2);
			downloadHandler.sendMessage(msg);
		}
		else if (apps.get(index).isDownloaded() > 0 && new File(apps.get(index).getDownloadedPath()).exists()) {
			Message msg = downloadHandler.obtainMessage(2);
			downloadHandler.sendMessage(msg);

			installMonitor.trackInstall(apps.get(index));
		}
		else {
			downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(ServerConfig.getInstance().apkDownloadUrl 
					+ apps.get(index).getApkFile() + ".apk");
			
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setTitle(apps.get(index).getAppName());
			request.setDescription("LanroVia");
			request.setDestinationUri(Uri.fromFile(new File(StoragePaths.downloadDir + apps.get(index).getPackageName() 
					+ "_" + apps.get(index).getAppId() + ".apk")));
			// The new id replaces the previous one; the receiver and the monitor both key on it.
			downloadId = downloadManager.enqueue(request);
			
			// Registered once for the whole queue: a second registration would deliver each
			// completion twice and skip an app.
			if (!receiverRegistered) {
				context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				receiverRegistered = true;
			}

			monitor = new DownloadMonitor(this, downloadId);
			monitor.start();			
		}

		// Refreshed here because downloadApp runs right after the handler moves completedCount.
		if (showingProgress) {
			progressDialog.setCounts(completedCount + 1, apps.size());
		}
	}
}
