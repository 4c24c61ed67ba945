/*
 * Fills an AppResponse's install and download fields from the device. updateInstallState looks up
 * the package through PackageManager and compares its versionName with the app's version using
 * AppUtils.compareVersions. refresh adds the APK check, so callers can save the app when
 * updateInstallState returns true.
 */
package com.lanrovia.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.util.objects.StringUtils;

import java.io.File;

/**
 * Sets an app's install and download state from this device: the installed package and its
 * version, and the APK in the download folder.
 */
public class InstalledAppScanner {
    private final PackageManager packageManager;

    public InstalledAppScanner(Context context) {
        packageManager = context.getPackageManager();
    }

    /** Sets the install state and the download state. A null app is left alone. */
    public void refresh(AppResponse app) {
        updateInstallState(app);
        if (app != null) {
            // The APK is looked up as downloadDir plus packageName, "_", appId and ".apk", e.g.
            // "com.example.game_42.apk"; the download code must save files under this same name.
            File apk = new File(StoragePaths.downloadDir + app.getPackageName() + "_" + app.getAppId() + ".apk");
            app.setDownloaded(apk.exists() ? 1 : 0);
            app.setDownloadedPath(apk.exists() ? apk.getAbsolutePath() : null);
        }
    }

    /**
     * Sets installedVersion to the version on the device, or null when the package is gone, and
     * installed to 1 when that version is the app's or newer; true when either changed.
     */
    public boolean updateInstallState(AppResponse app) {
        // With no package name there is nothing to look up, so nothing changes and false is
        // returned.
        if (app == null || app.getPackageName() == null) {
            return false;
        }
        String version = null;
        try {
            PackageInfo info = packageManager.getPackageInfo(app.getPackageName(), 0);
            // Flags 0 is enough here, since only versionName is read.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        // Installed counts only at the app's version or newer; an older one is there to update.
        int installed = version != null && AppUtils.compareVersions(version, app.getVersionName()) >= 0 ? 1 : 0;
        // Device 2.0 against app 2.1 gives installed 0 with installedVersion "2.0"; a change in
        // either field counts.
        boolean changed = installed != app.isInstalled()
                || !StringUtils.equalStrings(version, app.getInstalledVersion());
        app.setInstalled(installed);
        app.setInstalledVersion(version);
        return changed;
    }
}
