package com.lanrovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

    ScanResultReceiver(MySearchWifiActivity mysearchwifiactivity)
    {
        super();
        activity = mysearchwifiactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        activity.progressDialog.dismiss();
        WifiManager wifimanager = (WifiManager)activity.getSystemService("wifi");
        List list = wifimanager.getScanResults();
        wifimanager.saveConfiguration();
        activity.wifiList.clear();
        for(java.util.Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            ScanResult scanresult = (ScanResult)iterator.next();
            if(scanresult.SSID.toLowerCase().contains("lanrovia"))
            {
                WifiConfiguration wificonfiguration = new WifiConfiguration();
                wificonfiguration.SSID = (new StringBuilder()).append("\"").append(scanresult.SSID).append("\"").toString();
                // open network, no key management
                wificonfiguration.allowedKeyManagement.set(0);
                wifimanager.addNetwork(wificonfiguration);
                activity.wifiList.add(scanresult.SSID);
            }
        }

        if(activity.wifiList.isEmpty())
        {
            Toast.makeText(activity, R.string.wifi_not_found, 0).show();
        } else
        {
            ArrayAdapter arrayadapter = new ArrayAdapter(activity, R.layout.spinner_item, (String[])activity.wifiList.toArray(new String[activity.wifiList.size()]));
            activity.networkSpinner.setAdapter(arrayadapter);
            activity.networkSpinner.setEnabled(true);
            activity.networkSpinner.requestLayout();
            ((TextView)activity.findViewById(R.id.txtWifiState)).setText(activity.getResources().getString(R.string.wifi_found));
            ((Button)activity.findViewById(R.id.buttonConnect)).setText(activity.getResources().getString(R.string.connect));
            ((Button)activity.findViewById(R.id.buttonConnect)).setTextColor(-1);
            activity.findViewById(R.id.buttonConnect).setEnabled(true);
            Logger.debug("Intro3GSearchWifiFragment", "found LanroVia router");
        }
        activity.unregisterReceiver(this);
        activity.scanReceiverRegistered = false;
    }

    final MySearchWifiActivity activity;
}
