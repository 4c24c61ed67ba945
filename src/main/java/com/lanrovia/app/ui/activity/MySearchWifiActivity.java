/*
 * Turns WiFi on if needed, shows a progress dialog and starts a scan, with the connect button and
 * network spinner disabled from the start. Scan results arrive through a receiver registered at
 * runtime. Two flags record which receivers are registered, so onDestroy unregisters only those.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Spinner;

import com.lanrovia.app.R;
import com.lanrovia.app.log.Logger;

import java.util.ArrayList;

/**
 * 搜索并连接WiFi
 */
public class MySearchWifiActivity extends Activity {
	ProgressDialog progressDialog;
	Spinner networkSpinner;
	/**
	 * wifiStateReceiver is not registered in this class; receiverRegistered records whether it has
	 * been, because unregistering a receiver that is not registered throws.
	 */
	boolean receiverRegistered = false;
	boolean scanReceiverRegistered = false;

	/**
	 * Starts empty and, like the other package-private fields, is reachable by the receiver and
	 * listener classes given this activity.
	 */
	ArrayList<String> wifiList = new ArrayList<String>();

	BroadcastReceiver wifiStateReceiver = new SupplicantStateReceiver(this);

	private BroadcastReceiver scanResultsReceiver = new ScanResultReceiver(this);

	CountDownTimer timeoutTimer = new SearchWifiTimer(this, 1000L, 1000L);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_search_wifi);

		progressDialog = ProgressDialog.show(this,
				getString(R.string.please_wait), getString(R.string.searching_wifi));

		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// 确保Wifi是开启状态
		if (!wifi.isWifiEnabled()) {
			wifi.setWifiEnabled(true);
			Logger.info("Intro3GSearchWifiFragment", "enabled wifi");
		}

		// 搜索Wifi网络
		findViewById(R.id.buttonConnect).setEnabled(false);
		IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		// Registered before startScan so the results broadcast cannot arrive before the receiver
		// is listening.
		registerReceiver(scanResultsReceiver, filter);
		scanReceiverRegistered = true;

		wifi.startScan();
		Logger.info("Intro3GSearchWifiFragment", "searching wifi network");

		findViewById(R.id.buttonConnect).setOnClickListener(
				new WifiConnectClickListener(this));
		networkSpinner = (Spinner) findViewById(R.id.spinner);
		networkSpinner.setEnabled(false);
	}

	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onDestroy() {
		if (receiverRegistered) {
			unregisterReceiver(wifiStateReceiver);
			receiverRegistered = false;
		}

		if (scanReceiverRegistered) {
			unregisterReceiver(scanResultsReceiver);
			scanReceiverRegistered = false;
		}

		super.onDestroy();
	}
}
