/*
 * Listens for supplicant state changes after WifiConnectClickListener starts a connection. When
 * the state reaches COMPLETED, it cancels the activity's timeout timer so SearchWifiTimer no
 * longer finishes the activity. It then launches WifiRefreshActivity through a main-activity
 * intent. All other states are ignored, and the receiver stays registered.
 */
package com.lanrovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.lanrovia.app.log.Logger;

class SupplicantStateReceiver extends BroadcastReceiver
{

    SupplicantStateReceiver(MySearchWifiActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        SupplicantState state = (SupplicantState)intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
        // isValidState screens out states the framework treats as not valid; only COMPLETED goes
        // further.
        if(SupplicantState.isValidState(state) && state == SupplicantState.COMPLETED)
        {
            activity.timeoutTimer.cancel();
            Intent refreshIntent = new Intent(activity, WifiRefreshActivity.class);
            activity.startActivity(android.support.v4.content.IntentCompat.makeMainActivity(refreshIntent.getComponent()));
            Logger.debug("Intro3GSearchWifiFragment", "wifi state is changed");
        }
    }

    final MySearchWifiActivity activity;
}
