/*
 * Shows a waiting layout and, as soon as the screen is created, starts a 10-second countdown that
 * ticks every 600 ms.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.lanrovia.app.R;

public class WifiRefreshActivity extends Activity {
    private CountDownTimer refreshTimer = new WifiRefreshTimer(this, 10000, 600);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_refresh);
        refreshTimer.start();
        super.onCreate(savedInstanceState);
    }
}
