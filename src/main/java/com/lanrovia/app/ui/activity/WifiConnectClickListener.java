package com.lanrovia.app.ui.activity;

import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.log.Logger;

import java.util.List;

class WifiConnectClickListener
    implements android.view.View.OnClickListener
{

    WifiConnectClickListener(MySearchWifiActivity mysearchwifiactivity)
    {
        activity = mysearchwifiactivity;
    }

    public void onClick(View view)
    {
        WifiManager wifimanager = (WifiManager)activity.getSystemService("wifi");
        if(!wifimanager.isWifiEnabled())
        {
            wifimanager.setWifiEnabled(true);
            Logger.debug("Intro3GSearchWifiFragment", "enabled wifi");
        }
        String selectedSsid = (String)activity.networkSpinner.getSelectedItem();
        List<WifiConfiguration> list = wifimanager.getConfiguredNetworks();
        if(list == null)
        {
            Toast.makeText(activity, R.string.operation_failed, 0).show();
        } else
        {
            for(WifiConfiguration wificonfiguration : list)
            {
                // configured SSIDs are stored with surrounding quotes
                if(wificonfiguration.SSID.substring(1, -1 + wificonfiguration.SSID.length()).equals(selectedSsid))
                {
                    wifimanager.disconnect();
                    wifimanager.enableNetwork(wificonfiguration.networkId, true);
                    wifimanager.reconnect();
                    IntentFilter intentfilter = new IntentFilter("android.net.wifi.supplicant.STATE_CHANGE");
                    activity.registerReceiver(activity.wifiStateReceiver, intentfilter);
                    activity.receiverRegistered = true;
                    activity.timeoutTimer.start();
                    Logger.debug("Intro3GSearchWifiFragment", "connecting LanroVia router");
                }
            }
        }
    }

    final MySearchWifiActivity activity;
}
