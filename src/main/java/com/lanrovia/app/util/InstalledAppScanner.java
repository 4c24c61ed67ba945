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
            File apk = new File(StoragePaths.downloadDir + app.getPackageName() + "_" + app.getAppId() + ".apk");
            app.setDownloaded(apk.exists() ? 1 : 0);
            app.setDownloadedPath(apk.exists() ? apk.getAbsolutePath() : null);
        }
    }

    /** Sets installed and installedVersion; true when either changed. */
    public boolean updateInstallState(AppResponse app) {
        if (app == null || app.getPackageName() == null) {
            return false;
        }
        String version = null;
        try {
            PackageInfo info = packageManager.getPackageInfo(app.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        int installed = version == null ? 0 : 1;
        boolean changed = installed != app.isInstalled()
                || (installed == 1 && !StringUtils.equalStrings(version, app.getInstalledVersion()));
        app.setInstalled(installed);
        if (installed == 1) {
            app.setInstalledVersion(version);
        }
        return changed;
    }
}
