/*
 * Lists apps that can be downloaded for credit and downloads the chosen ones one at a time.
 * LoadCreditEarnAppsTask fills the apps list behind the adapter, and the loading and endReached
 * flags steer paging and the end footer. Downloads go through pendingApps and currentApp:
 * startNextDownload takes the head of the queue only when nothing is in progress, while the
 * handler and the install listener receive progress and install events. Leaving while a download
 * is queued or running asks for confirmation first.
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
import com.lanrovia.app.server.response.CreditEarnAppResponse;
import com.lanrovia.app.ui.adapter.CreditEarnAppAdapter;
import com.lanrovia.app.ui.adapter.ItemActionListener;
import com.lanrovia.app.ui.dialog.ConfirmDialog;
import com.lanrovia.app.util.InstallListener;
import com.lanrovia.app.util.PackageInstallMonitor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CreditEarnActivity extends Activity {
	public static final String TAG = CreditEarnActivity.class.getName();

	boolean endReached = false;
	boolean loading = false;
	ListView listView;
	ProgressBar progressBar;
	TextView noHistoryText;
	View footerView;
	List<CreditEarnAppResponse> apps;
	CreditEarnAppAdapter adapter;
	AppDownloader downloadTask;
	PackageInstallMonitor installMonitor;

	/**
	 * Apps waiting to download, in first-in first-out order; currentApp is the one in progress, or
	 * null when idle.
	 */
	Queue<CreditEarnAppResponse> pendingApps;

	CreditEarnAppResponse currentApp;

	private InstallListener installListener = new CreditEarnResponseListener(this);
	private Handler handler = new CreditEarnDownloadHandler(this);
	ItemActionListener adapterListener = new CreditEarnAppListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_credit_earn_app);

		apps = new ArrayList<CreditEarnAppResponse>();
		adapter = new CreditEarnAppAdapter(apps);
		adapter.setListener(adapterListener);
		pendingApps = new LinkedList<CreditEarnAppResponse>();
		installMonitor = new PackageInstallMonitor(this);
		installMonitor.setListener(installListener);

		(new LoadCreditEarnAppsTask(this, getApplicationContext(), 0)).execute(0, 5);

		noHistoryText = (TextView) findViewById(R.id.txtNoHistory);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		listView = (ListView) findViewById(R.id.listView);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading, listView, false);
		// The footer is added before setAdapter and removed right after it, so the ListView wraps
		// the adapter and can take footers later; older platform versions refuse addFooterView
		// after setAdapter without this step.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerView);
		listView.setOnScrollListener(new CreditEarnScrollListener(this));
		listView.setOnItemClickListener(new CreditEarnItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped while a load is running; otherwise reloads from 0 with the current list size in
		// place of the initial 5. On first start this runs right after onCreate, when apps may
		// still be empty.
		if (!loading) {
			(new LoadCreditEarnAppsTask(this, getApplicationContext(), 0)).execute(0, apps.size());
		}
	}

	@Override
	public void onDestroy() {
		// Detaches this screen's listener before stopping the monitor.
		installMonitor.setListener(null);
		installMonitor.stopListening();
		super.onDestroy();
	}

	public void onBackClick(View v) {
		confirmExit();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	final void startNextDownload() {
		// Does nothing while currentApp is set, so at most one download runs. The next one starts
		// only after currentApp is cleared and this is called again, and poll removes the head so
		// each app is taken once.
		if (pendingApps.size() > 0 && currentApp == null) {
			currentApp = pendingApps.poll();
			downloadTask = new AppDownloader(this, installMonitor, currentApp.getApp());
			downloadTask.setUiHandler(handler);
			// The UI handler is attached before startDownloads is called.
			downloadTask.startDownloads(false);
		}
	}

	final void showEndFooter() {
		if (endReached) {
			// Counts the rows on screen from the first and last visible positions; for example,
			// first 0 and last 6 give 7. The end footer is added only when the adapter holds more
			// items than that, so a short list that fits on screen gets none.
			int visibleItemCount = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
			if (visibleItemCount > 0 && visibleItemCount < adapter.getCount()) {
				View endFooter = LayoutInflater.from(this).inflate(R.layout.footer_nothing_more, listView, false);
				listView.addFooterView(endFooter);
			}
		}
	}

	private void confirmExit() {
		// Exits at once when nothing is running or queued; otherwise the dialog's listener
		// decides.
		if (currentApp == null && pendingApps.size() <= 0) {
			finish();
		} else {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.show();
			dialog.setMessage(R.string.prompt_cancel_download);
			dialog.setOkText(R.string.ok_space);
			dialog.setCancelText(R.string.cancel_space);
			dialog.setListener(new CreditEarnDialogListener(this, dialog));
		}
	}
}
