/*
 * Checks SplashActivity's counters on each tick. retryCount is raised by LoginTask after each
 * failure, and loadCount records how many failures have already been handled, so each failure is
 * acted on exactly once.
 */
package com.lanrovia.app.ui.activity;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.lanrovia.app.R;

/**
 * Watches the start screen's login. Each failed login is tried again, up to MAX_RETRIES times;
 * after that the user is told the server can't be reached and the main screen opens with what
 * the app has cached. The main screen also opens when the timer runs out.
 */
class SplashLoaderTimer extends CountDownTimer {
    static final int MAX_RETRIES = 3;

    final SplashActivity activity;

    SplashLoaderTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // After the first failure, retryCount is 1 and loadCount 0, so a second attempt starts and
        // loadCount becomes 1. After the fourth failure, retryCount 4 exceeds MAX_RETRIES and the
        // app gives up.
        if (activity.retryCount > activity.loadCount) {
            activity.loadCount = activity.retryCount;
            if (activity.retryCount <= MAX_RETRIES) {
                new LoginTask(activity).execute(activity.imsi, activity.phone, activity.imei, activity.versionName);
            } else {
                Toast.makeText(activity, R.string.cannot_connect_to_server, Toast.LENGTH_LONG).show();
                activity.goToMain();
            }
        }
    }

    @Override
    public void onFinish() {
        activity.goToMain();
    }
}
