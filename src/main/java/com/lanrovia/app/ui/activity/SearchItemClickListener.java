/*
 * Handles a result row's action button by position in SearchAppActivity.results. An app whose
 * isInstalled is 1 is launched through its package's launch intent. Any other app gets percent 0,
 * is added to pendingDownloads, and the queue is started with startNextDownload.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;

import com.lanrovia.app.ui.adapter.AppActionListener;

/**
 * A result row's button: opens an installed app, or queues its download.
 */
class SearchItemClickListener implements AppActionListener {
    final SearchAppActivity activity;

    SearchItemClickListener(SearchAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(int position) {
        if (activity.results.get(position).getApp().isInstalled() == 1) {
            Intent launchIntent = activity.getPackageManager()
                    .getLaunchIntentForPackage(activity.results.get(position).getApp().getPackageName());
            // A package with no launcher entry gives a null intent, and the tap then does nothing.
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
            }
        } else {
            // Percent 0 moves the row out of the -1 idle state at once, before its turn in the
            // queue comes.
            activity.results.get(position).setPercent(0);
            activity.pendingDownloads.add(activity.results.get(position));
            activity.startNextDownload();
        }
    }
}
