/*
 * Runs when the SIM dialog is confirmed. It reads the checked row of the dialog's list and copies
 * that SIM's subscriber id, device id and phone number from SimInfo into SplashActivity's fields.
 * It then stores the choice with the given editor, calls saveDeviceInfo and starts a LoginTask
 * with the chosen ids and the version name.
 */
package com.lanrovia.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lanrovia.app.util.SimInfo;

/**
 * The SIM dialog's OK: the ids of the SIM checked in the dialog become the device's, the choice
 * is saved, and the device logs in with them.
 */
class SimSelectListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    final SimInfo simInfo;
    final SharedPreferences.Editor editor;

    SimSelectListener(SplashActivity activity, SimInfo simInfo, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.simInfo = simInfo;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checked position is zero-based and -1 when nothing is checked, so sim is 0, 1 or 2.
        // Anything but 2, including 0, selects the first SIM's ids, and that value is what gets
        // saved.
        int sim = ((AlertDialog) dialog).getListView().getCheckedItemPosition() + 1;
        if (sim == 2) {
            activity.imsi = simInfo.getSubscriberId2();
            activity.imei = simInfo.getDeviceId2();
            activity.phone = simInfo.getPhoneNumber2();
        } else {
            activity.imsi = simInfo.getSubscriberId();
            activity.imei = simInfo.getDeviceId();
            activity.phone = simInfo.getPhoneNumber();
        }
        editor.putInt("selected_sim_id", sim);
        editor.apply();
        // The fields are set before saveDeviceInfo and the login, so both use the chosen SIM's
        // ids.
        activity.saveDeviceInfo();
        new LoginTask(activity).execute(activity.imsi, activity.phone, activity.imei, activity.versionName);
    }
}
