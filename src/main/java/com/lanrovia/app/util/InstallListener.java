/*
 * Callback that PackageInstallMonitor invokes after it has saved a tracked app as installed.
 */
package com.lanrovia.app.util;

import com.lanrovia.app.server.response.AppResponse;

/**
 * Told when an app that PackageInstallMonitor tracks has been installed.
 */
public interface InstallListener {
    void onInstalled(AppResponse app);
}
