/*
 * Shows the apps of one special as a list, with an optional cover header, and downloads the apps
 * the user queues one after another. onCreate reads the intent extras, builds the list and
 * adapter, starts the first page load, and wires the scroll, item-click, adapter-action and
 * install listeners, each built with this activity. Downloads share two fields: pendingQueue holds
 * waiting entries and currentApp is the one running. startNextDownload starts the head of the
 * queue only while currentApp is null. Leaving asks for confirmation while anything is running or
 * queued, and onResume runs a save task only when no download is current.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.task.AdsLogUploader;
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

public class DiscoverSpecialDetailActivity extends Activity {

    ListView listView;
    List<AppEntry> appList;
    AppDownloadAdapter appAdapter;
    View footerView;
    ProgressBar progressBar;
    PackageInstallMonitor installMonitor;
    /**
     * The downloader for currentApp; it is replaced each time startNextDownload starts a new
     * entry.
     */
    com.lanrovia.app.download.AppDownloader downloadTask;
    Queue<AppEntry> pendingQueue;
	int specialId;
    int appId;
    boolean endReached = false;
    boolean loading = false;
	/**
	 * Non-null exactly while a download is running; startNextDownload and confirmExit both test
	 * it.
	 */
	AppEntry currentApp;
    private String specialTitle;
    private String coverImageUrl;
    private InstallListener installListener = new DiscoverSpecialRefreshListener(this);

    private AppActionListener adapterListener = new DiscoverSpecialActionListener(this);
    private Handler handler = new DiscoverSpecialDownloadHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover_special_detail);

		listView = (ListView)findViewById(R.id.listView);
		// On older Android versions a footer can only be added before setAdapter. Adding one here
		// and removing it after setAdapter lets later code add loading or end footers.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading, listView, false);
        listView.addFooterView(footerView);

		Bundle extraData = getIntent().getExtras();
		// The intent must carry extras, since the bundle is used directly; a missing special_id
		// reads as 0 from Bundle.getInt.
		specialId = extraData.getInt("special_id");
        // The header, and its tap action, exist only when a cover image URL is passed. The app_id
        // is read only inside this branch, so an app_id without a cover is ignored.
        if (extraData.containsKey("cover_image_url")) {
            coverImageUrl = extraData.getString("cover_image_url");
            View headerView = LayoutInflater.from(this).inflate(R.layout.header_special_detail, listView, false);
            listView.addHeaderView(headerView);
            com.squareup.picasso.Picasso.with(this).load(coverImageUrl).placeholder(R.drawable.placeholder_lanrovia_white).into((ImageView)headerView.findViewById(R.id.imageView));

            if (extraData.containsKey("app_id")) {
                appId = extraData.getInt("app_id");
                headerView.findViewById(R.id.imageView).setOnClickListener(new DetailOpenClickListener(this));
            }
        }
		
        // Setup adapter
		appList = new ArrayList<AppEntry>();
		appAdapter = new AppDownloadAdapter(appList);
        appAdapter.setListener(adapterListener);
		listView.setAdapter(appAdapter);
		listView.removeFooterView(footerView);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		// Load first page
		DiscoverSpecialLoadTask loadTask = new DiscoverSpecialLoadTask(this, getApplicationContext(), 0);
		// First page request with arguments 0 and 8, the same pair GiftListActivity names
		// startOffset and pageSize.
		loadTask.execute(0, 8);
		listView.setOnScrollListener(new SpecialDetailScrollListener(this));
		listView.setOnItemClickListener(new DiscoverSpecialItemClickListener(this));

        specialTitle = extraData.getString("special_title");
		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtTitle.setText(specialTitle);

        // Started on every creation with the special id and the type string "SP".
        new AdsLogUploader(this, specialId, "SP").start();

        // Init downloading
        pendingQueue = new LinkedList<AppEntry>();
        installMonitor = new PackageInstallMonitor(this);
        installMonitor.setListener(installListener);
	}

	/**
	 * Adds the footer only when endReached is set and the visible rows span more than one row but
	 * fewer than the adapter holds.
	 */
	final void showNothingMoreFooter() {
    	View footer;
    	if (endReached) {
    		int firstVisiblePosition = listView.getFirstVisiblePosition();
    		int lastVisiblePosition = listView.getLastVisiblePosition();
    		// Example: first visible 0, last 5, count 20 gives a span of 5, which lies between 0
    		// and 20, so the footer is added; a single visible row gives a span of 0 and adds
    		// nothing.
    		if (lastVisiblePosition - firstVisiblePosition > 0 && lastVisiblePosition - firstVisiblePosition < appAdapter.getCount()) {
    			footer = LayoutInflater.from(this).inflate(R.layout.footer_nothing_more, listView, false);
    			listView.addFooterView(footer);
    		}
    	}
    }

    /**
     * Starts at most one download. Callers can invoke it after each finish or enqueue: it does
     * nothing while currentApp is set or the queue is empty.
     */
    final void startNextDownload() {
        if (pendingQueue.size() > 0 && currentApp == null) {
            currentApp = pendingQueue.poll();
            downloadTask = new com.lanrovia.app.download.AppDownloader(this, installMonitor, currentApp.getApp());
            downloadTask.setUiHandler(handler);
            downloadTask.startDownloads(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped while a download is current, so the save task does not run in the middle of one.
        if (currentApp == null) {
            new DiscoverSpecialSaveTask(this, getApplicationContext()).execute();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        // Stops the install monitor before the activity is torn down so it no longer reports to
        // this screen.
        installMonitor.stopListening();
        super.onDestroy();
    }

    public void onBackClick(View v) {
        confirmExit();
    }

    /**
     * With work current or queued, the exit waits for the dialog's listener; with nothing pending
     * the screen closes at once.
     */
    private void confirmExit() {
        if (currentApp != null || pendingQueue.size() > 0) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.show();
            confirmDialog.setMessage(R.string.prompt_cancel_download);
            confirmDialog.setOkText(R.string.ok_space);
            confirmDialog.setCancelText(R.string.cancel_space);
            confirmDialog.setListener(new DiscoverSpecialExitListener(this, confirmDialog));
        } else {
            this.finish();
        }
    }
}
