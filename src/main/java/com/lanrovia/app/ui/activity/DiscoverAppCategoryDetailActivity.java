/*
 * Shows the apps of one category, given by the "extra_category_id" and "extra_category_name"
 * extras, and downloads the selected ones one at a time. LoadDiscoverAppsTask pages the apps in,
 * steered by the loading and endReached flags, and SaveDiscoverAppsTask runs on resume while no
 * download is active. pendingApps and currentApp form the download queue that startNextDownload
 * drains, with progress going to the handler and install events to the install listener.
 * confirmExit asks before leaving while that queue is busy.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.download.AppDownloader;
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

public class DiscoverAppCategoryDetailActivity extends Activity {

	ListView listView;
	View footerView;

	/**
	 * Read with getInt, so a missing extra gives 0.
	 */
	int categoryId;
	List<AppEntry> apps;
	AppDownloadAdapter adapter;
	ProgressBar progressBar;
	boolean endReached = false;
	boolean loading = false;

	AppDownloader downloadTask;
	PackageInstallMonitor installMonitor;
	Queue<AppEntry> pendingApps;
	AppEntry currentApp;
	private AppActionListener adapterListener = new DiscoverAppListener(this);
	private Handler handler = new DiscoverDownloadHandler(this);
	private InstallListener installListener = new DiscoverResponseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover_app_category_detail);

		listView = (ListView) findViewById(R.id.listView);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading, listView, false);
		// Added before setAdapter and removed after it, so the adapter is wrapped and footers can
		// be added later.
		listView.addFooterView(footerView);

		Bundle extras = getIntent().getExtras();
		categoryId = extras.getInt("extra_category_id");
		apps = new ArrayList<AppEntry>();
		adapter = new AppDownloadAdapter(apps);
		adapter.setListener(adapterListener);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		(new LoadDiscoverAppsTask(this, getApplicationContext(), 0)).execute(0, 8);
		listView.setOnScrollListener(new DiscoverScrollListener(this));
		listView.setOnItemClickListener(new DiscoverItemClickListener(this));

		String categoryName = extras.getString("extra_category_name");
		((TextView) findViewById(R.id.txtTitle)).setText(categoryName);

		// startNextDownload and confirmExit read pendingApps, so they depend on onCreate having
		// reached this point.
		pendingApps = new LinkedList<AppEntry>();
		installMonitor = new PackageInstallMonitor(this);
		installMonitor.setListener(installListener);
	}

	final void startNextDownload() {
		// The head of the queue is taken only when currentApp is null; an empty queue leaves
		// everything unchanged.
		if (pendingApps.size() > 0 && currentApp == null) {
			currentApp = pendingApps.poll();
			downloadTask = new AppDownloader(this, installMonitor, currentApp.getApp());
			downloadTask.setUiHandler(handler);
			downloadTask.startDownloads(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips the save only while a download is in progress; apps that are queued but not
		// started don't block it.
		if (currentApp == null) {
			(new SaveDiscoverAppsTask(this, getApplicationContext())).execute();
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void onDestroy() {
		installMonitor.stopListening();
		super.onDestroy();
	}

	public void onBackClick(View v) {
		confirmExit();
	}

	private void confirmExit() {
		// Finishes straight away only when nothing is running and nothing is queued; otherwise the
		// dialog's listener decides.
		if (currentApp == null && pendingApps.size() <= 0) {
			finish();
		} else {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.show();
			dialog.setMessage(R.string.prompt_cancel_download);
			dialog.setOkText(R.string.ok_space);
			dialog.setCancelText(R.string.cancel_space);
			dialog.setListener(new DiscoverDialogListener(this, dialog));
		}
	}
}
