/*
 * Reacts to any broadcast it receives by scheduling a news reload and an empty-view update on the
 * activity's UI thread.
 */
package com.lanrovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyNewsReceiver extends BroadcastReceiver {
    final MyNewsActivity activity;

    MyNewsReceiver(MyNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.runOnUiThread(new MyNewsReceiverRunnable(this));
    }
}
