/*
 * Connects to the SSID selected in the spinner that ScanResultReceiver filled. It turns Wi-Fi on
 * if needed and finds the configured network whose unquoted SSID matches. It switches to that
 * network, registers the activity's supplicant state receiver and starts the timeout timer.
 * SupplicantStateReceiver then ends the attempt, or SearchWifiTimer does when time runs out.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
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

    WifiConnectClickListener(MySearchWifiActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
        if(!wifiManager.isWifiEnabled())
        {
            wifiManager.setWifiEnabled(true);
            Logger.debug("Intro3GSearchWifiFragment", "enabled wifi");
        }
        String selectedSsid = (String)activity.networkSpinner.getSelectedItem();
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks may return null; that case only shows a failure toast and starts
        // no connection.
        if(list == null)
        {
            Toast.makeText(activity, R.string.operation_failed, Toast.LENGTH_SHORT).show();
        } else
        {
            for(WifiConfiguration configuration : list)
            {
                // configured SSIDs are stored with surrounding quotes
                if(configuration.SSID.substring(1, configuration.SSID.length() - 1).equals(selectedSsid))
                {
                    // disconnect, then enableNetwork with true to disable the other networks, then
                    // reconnect, so the device switches to this network.
                    wifiManager.disconnect();
                    wifiManager.enableNetwork(configuration.networkId, true);
                    wifiManager.reconnect();
                    IntentFilter filter = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                    // The receiver is registered only when a match is found, and
                    // receiverRegistered records that so the receiver can be unregistered later.
                    activity.registerReceiver(activity.wifiStateReceiver, filter);
                    activity.receiverRegistered = true;
                    activity.timeoutTimer.start();
                    Logger.debug("Intro3GSearchWifiFragment", "connecting LanroVia router");
                }
            }
        }
    }

    final MySearchWifiActivity activity;
}
