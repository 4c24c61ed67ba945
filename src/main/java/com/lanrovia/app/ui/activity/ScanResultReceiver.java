/*
 * Handles a finished Wi-Fi scan for MySearchWifiActivity. It keeps the networks whose SSID
 * contains a fixed substring, adds each as an open configured network, and fills the activity's
 * wifiList and spinner with their names. When any match, it enables the spinner and the connect
 * button used by WifiConnectClickListener; otherwise it shows a toast. It unregisters itself after
 * one delivery and clears the activity's flag, so each scan needs a fresh registration.
 */
package com.lanrovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.log.Logger;

import java.util.List;

class ScanResultReceiver extends BroadcastReceiver
{

    ScanResultReceiver(MySearchWifiActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        // Dismissed before any other work, so the dialog closes even when nothing matches.
        activity.progressDialog.dismiss();
        WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> list = wifiManager.getScanResults();
        wifiManager.saveConfiguration();
        activity.wifiList.clear();
        for(ScanResult scanResult : list)
        {
            // The match ignores case because the SSID is lowercased first. A network listed twice
            // in the results is added twice.
            if(scanResult.SSID.toLowerCase().contains("lanrovia"))
            {
                WifiConfiguration configuration = new WifiConfiguration();
                // Configured SSIDs carry surrounding double quotes; WifiConnectClickListener
                // strips them again when it matches.
                configuration.SSID = "\"" + scanResult.SSID + "\"";
                // open network, no key management
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiManager.addNetwork(configuration);
                activity.wifiList.add(scanResult.SSID);
            }
        }

        if(activity.wifiList.isEmpty())
        {
            Toast.makeText(activity, R.string.wifi_not_found, Toast.LENGTH_SHORT).show();
        } else
        {
            // The adapter gets an array copy of wifiList taken at this moment.
            ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinner_item, activity.wifiList.toArray(new String[activity.wifiList.size()]));
            activity.networkSpinner.setAdapter(adapter);
            activity.networkSpinner.setEnabled(true);
            activity.networkSpinner.requestLayout();
            ((TextView)activity.findViewById(R.id.txtWifiState)).setText(activity.getResources().getString(R.string.wifi_found));
            ((Button)activity.findViewById(R.id.buttonConnect)).setText(activity.getResources().getString(R.string.connect));
            ((Button)activity.findViewById(R.id.buttonConnect)).setTextColor(Color.WHITE);
            activity.findViewById(R.id.buttonConnect).setEnabled(true);
            Logger.debug("Intro3GSearchWifiFragment", "found LanroVia router");
        }
        activity.unregisterReceiver(this);
        activity.scanReceiverRegistered = false;
    }

    final MySearchWifiActivity activity;
}
