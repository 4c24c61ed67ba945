/*
 * Lists the user's apps and downloads updates one at a time. The list is reloaded on resume unless
 * a load or a download is running or queued. The one-key button queues every eligible entry, and
 * pendingQueue with currentApp makes each download wait for the one before it. The install,
 * handler and adapter listeners are classes built with this activity that share these fields.
 * Leaving asks for confirmation while any download is current or queued.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.adapter.AppActionListener;
import com.lanrovia.app.ui.adapter.AppDownloadAdapter;
import com.lanrovia.app.ui.adapter.item.AppEntry;
import com.lanrovia.app.ui.dialog.ConfirmDialog;
import com.lanrovia.app.util.InstallListener;
import com.lanrovia.app.util.PackageInstallMonitor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MyAppActivity extends Activity {
	ProgressBar progressBar;
	/**
	 * True while MyAppLoadTask runs; onResume tests it so that two loads do not overlap.
	 */
	boolean loading = false;

    List<AppEntry> appList;
    AppDownloadAdapter appAdapter;
    ListView listView;

    PackageInstallMonitor installMonitor;
    com.lanrovia.app.download.AppDownloader downloadTask;
    /**
     * The entry being downloaded; null when no download is running.
     */
    AppEntry currentApp;
    Queue<AppEntry> pendingQueue;

    private InstallListener installListener = new MyAppUpdateListener(this);
    private Handler handler = new MyAppDownloadHandler(this);
    private AppActionListener adapterListener = new MyAppActionListener(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_app);

        // Init downloading
        pendingQueue = new LinkedList<AppEntry>();
        installMonitor = new PackageInstallMonitor(this);
        installMonitor.setListener(installListener);

        // Init adapter
        appList = new ArrayList<AppEntry>();
        appAdapter = new AppDownloadAdapter(appList);
        appAdapter.setListener(adapterListener);
        listView = (ListView) findViewById(R.id.listViewApp);
        listView.setAdapter(appAdapter);
        listView.setOnItemClickListener(new MyAppItemClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}
	
	public void onResume() {
		// Reloads the list on every resume unless a load or a download is running or queued.
		if (!loading && currentApp == null && pendingQueue.isEmpty()) {
			// A fresh task is built each time, since an AsyncTask can run only once.
			MyAppLoadTask task = new MyAppLoadTask(this);		
			task.execute();
		}
		super.onResume();
	}

    @Override
    public void onDestroy() {
        // The listener stays through stops, so an install finished in the installer's screen is
        // seen; it is detached when the activity goes.
        installMonitor.setListener(null);
        installMonitor.stopListening();

        super.onDestroy();
    }

    /**
     * Starts the head of the queue only when no download is current; it does nothing otherwise, so
     * it can be called again after each download finishes.
     */
    final void startNextDownload() {
        if (pendingQueue.size() > 0 && currentApp == null) {
            currentApp = pendingQueue.poll();
            downloadTask = new com.lanrovia.app.download.AppDownloader(this, installMonitor, currentApp.getApp());
            downloadTask.setUiHandler(handler);
            downloadTask.startDownloads(false);
        }
    }

    public void onBackClick(View v) {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Shows the cancel prompt when a download is current or queued; otherwise the screen closes at
     * once.
     */
    private void confirmExit() {
        if (currentApp != null || pendingQueue.size() > 0) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.setMessage(R.string.prompt_cancel_download);
            dialog.setOkText(R.string.ok_space);
            dialog.setCancelText(R.string.cancel_space);
            dialog.setListener(new MyAppDialogClickListener(this, dialog));
        } else
        {
            this.finish();
        }
    }
    /**
     * Queues every entry not already queued or downloading whose isInstalled() is not 1, and
     * resets its index to 0. If a download is already running, the new entries wait in the queue.
     */
    public void onOneKeyUpdate(View view) {
        for(int i=0;i<appList.size();i++)
        {
            AppEntry entry = appList.get(i);
            // contains compares entries with equals, while currentApp is compared by reference; an
            // entry reporting isInstalled() == 1 is never queued.
            if (!pendingQueue.contains(entry) && entry != currentApp && entry.getApp().isInstalled()!=1 ) {
                pendingQueue.add(entry);
                entry.setPercent(0);
            }
        }

        // An empty queue after the loop shows the toast. That happens when every entry reports 1
        // or the rest were already queued or current.
        if (pendingQueue.isEmpty()) {
            Toast.makeText(this, R.string.all_app_is_latest, Toast.LENGTH_SHORT).show();
        } else {
            startNextDownload();
        }
    }
}
