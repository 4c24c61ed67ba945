/*
 * Relays a package fragment's install event to the pager adapter's page change listener as a page
 * selection, when that listener is set.
 */
package com.lanrovia.app.ui.adapter;

import com.lanrovia.app.ui.fragment.PackageInstallListener;

class InstallStatsPageListener implements PackageInstallListener {
	final InstallStatsPagerAdapter owner;

	InstallStatsPageListener(InstallStatsPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onInstall(int index) {
		if (owner.pageChangeListener != null) {
			owner.pageChangeListener.onPageSelected(index);
		}
	}
}
