/*
 * Startup screen that prepares storage, records the app version and the phone's SIM identity, then
 * starts the login and later moves on to the main screen. Three storage folders must exist or be
 * created, or else the screen closes. On a dual-SIM phone, a change in either SIM's subscriber id
 * brings up a SIM choice dialog; otherwise the saved choice decides which SIM's ids go to
 * LoginTask. A long countdown timer runs alongside, and goToMain cancels it before opening the
 * main screen.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.lanrovia.app.R;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.util.SimInfo;
import com.lanrovia.app.util.StoragePaths;
import com.splunk.mint.Mint;

import java.io.File;

public class SplashActivity extends Activity {
    public static final String TAG = SplashActivity.class.getName();
    String imsi;
    String imei;
    String phone;
    String versionName;
    String simSerial;
    int retryCount = 0;
    int loadCount = 0;
    /**
     * The timer runs for 800,000 ms (800 s) and ticks every 500 ms.
     */
    private CountDownTimer splashTimer = new SplashLoaderTimer(this, 800 * 1000, 500);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        File downloadDir = new File(StoragePaths.downloadDir);
        if (!downloadDir.exists()) {
            // mkdirs also creates missing parent folders; the two folders below use mkdir, so
            // their parents must already exist.
            if (!downloadDir.mkdirs()) {
                Toast.makeText(this, R.string.no_external_storage, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }

        File ringDir = new File(StoragePaths.ringDir);
        if (!ringDir.exists()) {
            if (!ringDir.mkdir()) {
                Toast.makeText(this, R.string.no_external_storage, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }

        File tempDir = new File(StoragePaths.tempDir);
        if (!tempDir.exists()) {
            if (!tempDir.mkdir()) {
                Toast.makeText(this, R.string.no_external_storage, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            // The version is saved under a preferences key and shown with a label prefix.
            getSharedPreferences("lanrovia_pref", MODE_PRIVATE).edit().putString("lanrovia_version", versionName).apply();
            ((TextView) findViewById(R.id.txtVersion)).setText(getString(R.string.version_colon) + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure versionName stays null, and it is still passed to LoginTask.
            Logger.error(TAG, e);
        }

        SharedPreferences sPref = getSharedPreferences("lanrovia_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();

        SimInfo simInfo = new SimInfo(this);
        simInfo.load();
        editor.putBoolean("is_dual_sim", simInfo.isDualSim());
        // The dual-SIM flag is saved again on every start.
        editor.apply();

        if (simInfo.isDualSim()) {
            String sim1 = sPref.getString("imsi1", "");
            String sim2 = sPref.getString("imsi2", "");

            // The dialog is skipped only when both subscriber ids match the stored ones; a change
            // in either SIM counts as a new SIM set.
            boolean changed = !(sim1.equals(simInfo.getSubscriberId()) && sim2.equals(simInfo.getSubscriberId2()));

            // All six ids are saved before the user picks, so the next start prompts again only if
            // the SIMs change once more.
            if (changed) {
                editor.putString("imsi1", simInfo.getSubscriberId());
                editor.putString("imei1", simInfo.getDeviceId());
                editor.putString("phone_number1", simInfo.getPhoneNumber());
                editor.putString("imsi2", simInfo.getSubscriberId2());
                editor.putString("imei2", simInfo.getDeviceId2());
                editor.putString("phone_number2", simInfo.getPhoneNumber2());
                editor.apply();

                // The dialog cannot be cancelled, so the user must choose. SIM 1 is preselected,
                // and SimSelectListener takes over from the OK button. This branch starts no login
                // itself.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.select_sim)
                        .setCancelable(false)
                        .setSingleChoiceItems(new String[]{
                                getString(R.string.sim_card_format, 1),
                                getString(R.string.sim_card_format, 2)
                        }, 0, new SimChoiceListener(this))
                        .setPositiveButton(R.string.ok_space, new SimSelectListener(this, simInfo, editor))
                        .show();
            } else {
                // The saved choice defaults to SIM 1; any value other than 1 or 2 leaves the ids
                // null.
                switch (sPref.getInt("selected_sim_id", 1)) {
                    case 1:
                        imsi = simInfo.getSubscriberId();
                        imei = simInfo.getDeviceId();
                        phone = simInfo.getPhoneNumber();
                        break;
                    case 2:
                        imsi = simInfo.getSubscriberId2();
                        imei = simInfo.getDeviceId2();
                        phone = simInfo.getPhoneNumber2();
                        break;
                }
                // Unlike the single-SIM path, this path does not save the chosen ids through
                // saveDeviceInfo. The arguments go in the order imsi, phone, imei, version.
                new LoginTask(this).execute(imsi, phone, imei, versionName);
            }
        } else {
            imsi = simInfo.getSubscriberId();
            imei = simInfo.getDeviceId();
            phone = simInfo.getPhoneNumber();
            saveDeviceInfo();
            new LoginTask(this).execute(imsi, phone, imei, versionName);
        }

        // Crash reporting starts after the login is launched or the dialog is shown, whichever
        // branch ran.
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");

        // The timer starts only if setup reached this point, since the early returns above skip
        // it.
        splashTimer.start();
    }

    /**
     * Writes the current ids under the single-SIM keys, so imsi, imei and phone must be set first.
     */
    final void saveDeviceInfo() {
        SharedPreferences sPref = getSharedPreferences("lanrovia_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("imei", imei);
        editor.putString("imsi", imsi);
        editor.putString("phone", phone);
        editor.apply();
    }

    @Override
    protected void onStart() {
        // Analytics tracking starts here and stops in onStop, matching the activity's visible
        // lifetime.
        EasyTracker.getInstance(this).activityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }

    final void goToMain() {
        // The timer is cancelled first so it does not keep running after the screen is gone.
        splashTimer.cancel();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes anything above an existing main screen, and finish drops the splash so
        // back cannot return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
