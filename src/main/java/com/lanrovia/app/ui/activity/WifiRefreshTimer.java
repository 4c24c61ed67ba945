/*
 * Only onFinish acts. Once the countdown set by WifiRefreshActivity ends, it starts SplashActivity
 * as the root of a fresh task and finishes the Wi-Fi screen, so login and mode selection run
 * again.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;

/**
 * After joining the router's Wi-Fi, waits for the network to settle, then starts the app over so
 * that it runs against the router.
 */
class WifiRefreshTimer extends CountDownTimer {
    final WifiRefreshActivity activity;

    WifiRefreshTimer(WifiRefreshActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Intent intent = new Intent(activity, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the old task, so Back cannot
        // return to screens built on the previous network.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
