package com.lanrovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;

import com.lanrovia.app.log.Logger;

class SupplicantStateReceiver extends BroadcastReceiver
{

    SupplicantStateReceiver(MySearchWifiActivity mysearchwifiactivity)
    {
        super();
        activity = mysearchwifiactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        SupplicantState supplicantstate = (SupplicantState)intent.getParcelableExtra("newState");
        if(SupplicantState.isValidState(supplicantstate) && supplicantstate == SupplicantState.COMPLETED)
        {
            activity.timeoutTimer.cancel();
            Intent refreshIntent = new Intent(activity, WifiRefreshActivity.class);
            activity.startActivity(android.support.v4.content.IntentCompat.makeMainActivity(refreshIntent.getComponent()));
            Logger.debug("Intro3GSearchWifiFragment", "wifi state is changed");
        }
    }

    final MySearchWifiActivity activity;
}
