package com.lanrovia.app.ui.activity;

import android.os.CountDownTimer;

class SearchWifiTimer extends CountDownTimer
{

    SearchWifiTimer(MySearchWifiActivity mysearchwifiactivity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        activity = mysearchwifiactivity;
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
