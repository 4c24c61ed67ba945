/*
 * Opens the detail screen for the tapped ad's app, then starts an AdsLogUploader to record the
 * click. The app id goes into the "app_id" extra, and the uploader receives the ad id and the "OA"
 * type string.
 */
package com.lanrovia.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.lanrovia.app.task.AdsLogUploader;
import com.lanrovia.app.ui.activity.AppDetailActivity;

class OfficeAdClickListener implements View.OnClickListener {
	final OfficeAdsPagerAdapter adapter;
	final int position;

	OfficeAdClickListener(OfficeAdsPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AppDetailActivity.class);
		intent.putExtra("app_id", adapter.ads.get(position).getApp().getAppId());
		adapter.context.startActivity(intent);
		new AdsLogUploader(adapter.context, adapter.ads.get(position).getOfficeAdsId(), "OA").start();
	}
}
