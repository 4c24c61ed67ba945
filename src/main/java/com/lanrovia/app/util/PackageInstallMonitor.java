/*
 * Installs downloaded APKs and follows the result. trackInstall records the app by package name
 * and starts the system installer. A PACKAGE_ADDED receiver, registered in the constructor,
 * matches incoming package names against that record. On a match, onPackageAdded saves the app as
 * installed through AppDao, adds a detail to the current package log if one is set, closes the
 * database session and tells the listener. The registration lasts until stopListening, which the
 * owner must call before the context goes away.
 */
package com.lanrovia.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.cache.PackageLogDetailCache;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.request.PackageLogDetailUploadRequest;
import com.lanrovia.app.server.request.PackageLogUploadRequest;
import com.lanrovia.app.server.response.AppResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands downloaded APKs to the system installer and watches for their packages being added. When
 * one is, the app is marked installed in the cache, an install detail is added to the package log
 * that is being uploaded (if any), and the listener is told.
 */
public class PackageInstallMonitor {
    private static final String TAG = PackageInstallMonitor.class.getName();

    private final Context context;
    /**
     * Keyed by package name, so tracking the same package twice keeps only the later AppResponse.
     */
    private final Map<String, AppResponse> tracked = new HashMap<String, AppResponse>();
    private InstallListener listener;
    private PackageLogUploadRequest uploadRequest;
    /**
     * Guards the receiver registration so it never happens twice, and stops unregistering a
     * receiver that is not registered, which Android rejects.
     */
    private boolean listening;

    private final BroadcastReceiver addedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getData() != null) {
                // For a "package:" URI, the scheme-specific part is the bare package name.
                onPackageAdded(intent.getData().getSchemeSpecificPart());
            }
        }
    };

    public PackageInstallMonitor(Context context) {
        this.context = context;
        startListening();
    }

    private void startListening() {
        if (!listening) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            // Registered without a handler, so onReceive and all of onPackageAdded run on the main
            // thread.
            context.registerReceiver(addedReceiver, filter);
            listening = true;
        }
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }

    /** The package log whose install details this monitor records. */
    public void setUploadRequest(PackageLogUploadRequest uploadRequest) {
        this.uploadRequest = uploadRequest;
    }

    public void stopListening() {
        if (listening) {
            context.unregisterReceiver(addedReceiver);
            listening = false;
        }
    }

    /**
     * Starts the installer for the app's downloaded APK and waits for its package, listening again
     * if it had stopped.
     */
    public void trackInstall(AppResponse app) {
        startListening();
        // Recorded before the installer starts, so a quick install broadcast still finds the
        // entry.
        tracked.put(app.getPackageName(), app);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The APK comes from downloadedPath, so that must be set, as InstalledAppScanner.refresh
        // does when the file exists.
        install.setDataAndType(Uri.fromFile(new File(app.getDownloadedPath())), "application/vnd.android.package-archive");
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    /** An app of a package download has arrived: it is installed the same way. */
    public void onPackageDownloaded(AppResponse app) {
        trackInstall(app);
    }

    private void onPackageAdded(String packageName) {
        // remove makes each tracked install handled only once; later broadcasts for the same
        // package are ignored.
        AppResponse app = tracked.remove(packageName);
        if (app == null) {
            return;
        }
        // Marked installed even if the version lookup below fails; installedVersion then keeps its
        // earlier value.
        app.setInstalled(1);
        try {
            app.setInstalledVersion(context.getPackageManager().getPackageInfo(packageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e);
        }
        // One session serves both writes and is closed before the listener runs.
        DatabaseSession session = new DatabaseSession(context);
        new AppDao(session.getWritable()).update(app);
        if (uploadRequest != null) {
            PackageLogDetailUploadRequest detail = new PackageLogDetailUploadRequest();
            // The detail takes the log id of the current upload request, so a request set after
            // the install records nothing for it.
            detail.setLogId(uploadRequest.getLogId());
            detail.setAppId(app.getAppId());
            detail.setUsageTypeCd("I");
            new PackageLogDetailCache(session.getWritable()).saveDetail(detail);
        }
        session.closeAll();
        if (listener != null) {
            listener.onInstalled(app);
        }
    }
}
