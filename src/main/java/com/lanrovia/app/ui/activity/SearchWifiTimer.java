/*
 * Countdown that finishes MySearchWifiActivity when it runs out; its ticks do nothing.
 * SupplicantStateReceiver cancels it once a connection completes, so it fires only on timeout.
 */
package com.lanrovia.app.ui.activity;

import android.os.CountDownTimer;

class SearchWifiTimer extends CountDownTimer
{

    SearchWifiTimer(MySearchWifiActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish()
    {
        activity.finish();
    }

    public void onTick(long millisUntilFinished)
    {
    }

    final MySearchWifiActivity activity;
}
