/*
 * Shows one app's details from the local cache, chosen by the "app_id" extra, and drives its main
 * button through download, install and open. onCreate reads the row once through AppDao into the
 * app field, fills the text views and derives a star rating from the download count. It then sets
 * up a PackageInstallMonitor whose listener, like the downloader's, feeds back into this screen.
 * refreshButtons and onDownloadClick both branch on app's installed and downloaded flags, so they
 * need app to be loaded first, and onDestroy stops the monitor.
 */
package com.lanrovia.app.ui.activity;

import com.google.analytics.tracking.android.EasyTracker;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.download.AppDownloader;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.task.AppLogUploader;
import com.lanrovia.app.util.AppUtils;
import com.lanrovia.app.util.PackageInstallMonitor;
import com.lanrovia.app.util.ServerConfig;

import java.io.File;

public class AppDetailActivity extends Activity {
	public static final String TAG = AppDetailActivity.class.getName();

	int appId;
	AppResponse app;

	PackageInstallMonitor installMonitor;
	AppDownloader downloadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_detail);

		Intent intent = getIntent();
		appId = intent.getIntExtra("app_id", -1);

		// Ids of 0 and up are accepted; the -1 default from a missing extra goes to the else
		// branch, which logs and finishes.
		if (appId > -1) {
			DatabaseSession dbSession = new DatabaseSession(this);
			app = (new AppDao(dbSession.getReadable())).getById(appId);
			// The session is closed right after the single read, and app holds the loaded row from
			// here on.
			dbSession.closeAll();

			// Starts a log upload for this id with the code "C"; onCreate does not wait for it.
			new AppLogUploader(this, appId, "C").start();

			// Each missing field falls back to a string resource so no view gets null text;
			// category uses only the first array entry, or a default when the array is null or
			// empty.
			String appName = app.getAppName() == null ? getString(R.string.unknown) : app.getAppName();
			String versionName = app.getVersionName() == null ? getString(R.string.unknown) : app.getVersionName();
			String appSize = app.getSize() == null ? getString(R.string.unknown) : AppUtils.formatSize(app.getSize());
			String category = app.getCategories() == null || app.getCategories().length == 0 ? getString(R.string.default_app_category) : app.getCategories()[0].getCategoryName();
			String osRequirement = app.getOsRequirement() == null ? getString(R.string.unknown) : app.getOsRequirement();
			String developDate = app.getDevelopDate() == null ? getString(R.string.unknown) : app.getDevelopDate();
			String developer = app.getDeveloper() == null ? getString(R.string.unknown) : app.getDeveloper();
			String appDescription = app.getDescription() == null ? getString(R.string.unknown) : app.getDescription();

			((TextView) findViewById(R.id.txtAppName)).setText(appName);
			((TextView) findViewById(R.id.txtVersion)).setText(getString(R.string.version_colon) + versionName);
			((TextView) findViewById(R.id.txtSize)).setText(category + " | " + appSize);
			((TextView) findViewById(R.id.txtOSRequirement)).setText(getString(R.string.os_requirement_colon) + osRequirement);
			((TextView) findViewById(R.id.txtDevelopDate)).setText(getString(R.string.develop_date_colon) + developDate);
			((TextView) findViewById(R.id.txtDeveloper)).setText(getString(R.string.company_name_colon) + developer);
			((TextView) findViewById(R.id.txtDescription)).setText(appDescription);
			((TextView) findViewById(R.id.txtLikeCount)).setText(String.valueOf(app.getLikeCount()));

			// Maps downloads to stars in half steps from 2.5 to 5. For example, 150 downloads
			// fails < 40 and < 100 but passes < 200, giving 3.5, while 3000 or more gives 5. The
			// starting 2 is always replaced, since the branches cover every int.
			float rateVal = 2;
			int download = app.getDownloads();
			if (download < 40) {
				rateVal = 2.5f;
			} else if (download < 100) {
				rateVal = 3;
			} else if (download < 200) {
				rateVal = 3.5f;
			} else if (download < 500) {
				rateVal = 4;
			} else if (download < 3000) {
				rateVal = 4.5f;
			} else if (download >= 3000) {
				rateVal = 5;
			}
			((RatingBar) findViewById(R.id.ratingBar)).setRating(rateVal);

			// The icon URL is the server icon base plus the APK file name plus ".png"; the
			// placeholder shows until it loads.
			com.squareup.picasso.Picasso.with(this).load(ServerConfig.getInstance().apkIconUrl + app.getApkFile() + ".png")
					.placeholder(R.drawable.placeholder_lanrovia_white_small).into((ImageView) findViewById(R.id.imageAppIcon));
			refreshButtons();

			// Created after refreshButtons has run, so the monitor stays null only when onCreate
			// took the finish branch.
			installMonitor = new PackageInstallMonitor(this);
			installMonitor.setListener(new AppDetailRefreshListener(this));

			(new ScreenshotLoadTask(this)).execute(appId);
		} else {
			Logger.log(TAG, "No App extras");
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate finished early because the id was missing.
		if (installMonitor != null) {
			installMonitor.stopListening();
		}
		super.onDestroy();
	}

	/**
	 * Installed wins over downloaded; only when neither flag is above 0 do the buttons offer
	 * download, with different labels for the top and bottom button.
	 */
	final void refreshButtons() {
		if (app.isInstalled() > 0) {
			((Button) findViewById(R.id.buttonDownload)).setText(R.string.open_space);
			((Button) findViewById(R.id.buttonBottomDownload)).setText(R.string.open_space);
		} else if (app.isDownloaded() > 0) {
			((Button) findViewById(R.id.buttonDownload)).setText(R.string.install_space);
			((Button) findViewById(R.id.buttonBottomDownload)).setText(R.string.install_space);
		} else {
			((Button) findViewById(R.id.buttonDownload)).setText(R.string.free_download);
			((Button) findViewById(R.id.buttonBottomDownload)).setText(R.string.download);
		}
	}

	public void onDownloadClick(View v) {
		if (app.isInstalled() > 0) {
			// getLaunchIntentForPackage returns null when the package has no launcher entry, and
			// then the tap does nothing.
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			if (launchIntent != null) {
				startActivity(launchIntent);
			}
		} else if (app.isDownloaded() > 0) {
			// Install is handed to the monitor only if the downloaded file is still on disk;
			// otherwise the tap does nothing.
			if ((new File(app.getDownloadedPath())).exists()) {
				installMonitor.trackInstall(app);
			}
		} else {
			// Each tap in this state builds a new AppDownloader that shares this screen's install
			// monitor; its listener reports back to this activity.
			downloadTask = new AppDownloader(this, installMonitor, app);
			downloadTask.startDownloads(true);
			downloadTask.setListener(new AppDetailListener(this));
		}
	}

	public void onShareClick(View v) {
		Intent intent = new Intent(this, ShareAppActivity.class);
		// Passes the same "app_id" key that this screen reads.
		intent.putExtra("app_id", appId);
		startActivity(intent);
	}

	public void onLikeClick(View v) {
		(new LikeAppTask(this)).execute();
	}

	public void onBackClick(View v) {
		finish();
	}
}
