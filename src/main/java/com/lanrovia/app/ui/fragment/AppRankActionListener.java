/*
 * Handles the action button of a ranked-app row. An app whose isInstalled() returns 1 is launched;
 * any other app has its percent reset to 0 and is queued for download on the owning fragment.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;

import com.lanrovia.app.ui.adapter.AppActionListener;

class AppRankActionListener implements AppActionListener {
    final AppRankFragment fragment;

    AppRankActionListener(AppRankFragment appRankFragment) {
        fragment = appRankFragment;
    }

    @Override
    public void onActionClick(int position) {
        if (fragment.apps.get(position).getApp().isInstalled() == 1) {
            Intent intent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(fragment.apps.get(position).getApp().getPackageName());
            // The package manager returns null when the package has no launch entry point, and
            // then the click does nothing.
            if (intent != null) {
                fragment.startActivity(intent);
            }
        } else {
            fragment.apps.get(position).setPercent(0);
            fragment.pendingDownloads.add(fragment.apps.get(position));
            fragment.startNextDownload();
        }
    }
}
