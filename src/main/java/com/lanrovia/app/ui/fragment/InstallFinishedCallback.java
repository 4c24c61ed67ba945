package com.lanrovia.app.ui.fragment;

import com.lanrovia.app.download.DownloadCallback;

/**
 * Clears installing when a download run reports it finished. The completed flag is ignored.
 */
class InstallFinishedCallback implements DownloadCallback {
	final DiscoverRecommendFragment owner;
    InstallFinishedCallback(DiscoverRecommendFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onFinished(boolean completed) {
    	owner.installing = false;
    }
}
