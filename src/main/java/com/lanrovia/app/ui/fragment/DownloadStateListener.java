/*
 * Receives the package downloader's finish callback for IntroRouterFragment; onFinished does
 * nothing with the success flag.
 */
package com.lanrovia.app.ui.fragment;

import com.lanrovia.app.download.PackageDownloadCallback;

class DownloadStateListener implements PackageDownloadCallback {
    final IntroRouterFragment fragment;


    DownloadStateListener(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(boolean downloadWorked) {

    }
}
