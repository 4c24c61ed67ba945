/*
 * Reacts to any broadcast it receives by scheduling a refresh of the main screen's info alert
 * count on the UI thread.
 */
package com.lanrovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainStatusReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.runOnUiThread(new MainStatusReceiverRunnable(this));
    }
}
