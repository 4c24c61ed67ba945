/*
 * Refreshes the detail screen's buttons whenever a download finishes, whatever success flag it
 * reports.
 */
package com.lanrovia.app.ui.activity;

import com.lanrovia.app.download.DownloadCallback;

class AppDetailListener implements DownloadCallback {

    final AppDetailActivity activity;

    AppDetailListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean success) {
        activity.refreshButtons();
    }
}
