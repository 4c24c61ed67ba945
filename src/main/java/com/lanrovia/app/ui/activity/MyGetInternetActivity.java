/*
 * Shows either a connect prompt or a connected status with a time view, depending on whether the
 * shared CountDownThread reports running. The countdown timer is started only in the running state
 * and is cancelled in onDestroy. A connect click starts an asynchronous task given this activity.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.service.thread.CountDownThread;

/**
 * 申请上网
 */
public class MyGetInternetActivity extends Activity {
	boolean connected;
	CountDownTimer countDownTimer = new MyGetInternetCountDownTimer(this, 3600000L, 1000L);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_get_internet);

		// Read once here and passed to updateViews, which sets every view it touches on each call,
		// so it can be called again later with a new state.
		connected = CountDownThread.getInstance().isRunning();
		if (connected) {
			countDownTimer.start();
		}

		updateViews(connected);
	}

	/**
	 * The intro and connect button are always given the opposite visibility to the connected text
	 * and time, so exactly one pair shows.
	 */
	final void updateViews(boolean isConnected) {
		if (isConnected) {
			findViewById(R.id.textViewIntro).setVisibility(View.GONE);
			findViewById(R.id.buttonConnect).setVisibility(View.GONE);

			findViewById(R.id.textViewConnected).setVisibility(View.VISIBLE);
			findViewById(R.id.textViewTime).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.textViewIntro).setVisibility(View.VISIBLE);
			findViewById(R.id.buttonConnect).setVisibility(View.VISIBLE);

			findViewById(R.id.textViewConnected).setVisibility(View.GONE);
			findViewById(R.id.textViewTime).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		super.onDestroy();
	}

	public void onBackClick(View view) {
		finish();
	}

	public void onConnectClick(View view) {
		new MyGetInternetConnectTask(this).execute();
	}
}
