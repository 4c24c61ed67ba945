/*
 * Handles the action button on one row of the special-topic list: an installed app is launched,
 * and any other app is queued for download.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;

import com.lanrovia.app.ui.adapter.AppActionListener;

class DiscoverSpecialActionListener implements AppActionListener {
    final DiscoverSpecialDetailActivity activity;

    DiscoverSpecialActionListener(DiscoverSpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(int position) {
        // The install state is an int flag, and only the value 1 counts as installed, so any other
        // value takes the download branch.
        if (activity.appList.get(position).getApp().isInstalled() == 1) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.appList
                    .get(position).getApp().getPackageName());
            // The package manager gives no launch intent for a package without a launcher entry,
            // so the tap then does nothing.
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else {
            // Percent 0 moves the row off the -1 idle value the load task gives every entry, so
            // the row shows as waiting before its download begins.
            activity.appList.get(position).setPercent(0);
            activity.pendingQueue.add(activity.appList.get(position));
            activity.startNextDownload();
        }
    }
}
