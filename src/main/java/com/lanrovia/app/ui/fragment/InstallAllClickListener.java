/*
 * Starts installing every selected recommendation when the install-all button is tapped. Each tap
 * builds a fresh AppDownloader from the fragment's monitor and selected list, sets the finish
 * callback before starting, then marks the fragment as installing.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;

import com.lanrovia.app.download.AppDownloader;

class InstallAllClickListener implements View.OnClickListener {
	final DiscoverRecommendFragment owner;

    InstallAllClickListener(DiscoverRecommendFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
    	owner.installTask = new AppDownloader(owner.getActivity(), owner.installMonitor, owner.selectedApps);
    	owner.installTask.setListener(owner.installListener);
    	owner.installTask.startDownloads(true);
    	owner.installing = true;
    }
}
