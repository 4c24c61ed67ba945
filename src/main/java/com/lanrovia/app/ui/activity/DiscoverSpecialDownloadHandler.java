/*
 * Main-thread handler that receives events for the app now downloading on the special-topic
 * screen, updates that entry's percent, and then redraws the list.
 */
package com.lanrovia.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.download.DownloadProgress;

class DiscoverSpecialDownloadHandler extends Handler {
    final DiscoverSpecialDetailActivity activity;

    DiscoverSpecialDownloadHandler(DiscoverSpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code -1 means the download failed: the user sees a message, the entry goes back to
            // idle (-1), and currentApp is cleared so the queue can move on.
            case -1:
                Toast.makeText(activity, R.string.error_while_download, Toast.LENGTH_SHORT)
                        .show();
                activity.currentApp.setPercent(-1);
                activity.currentApp = null;
                activity.startNextDownload();
                break;
            case 3:
                DownloadProgress progress = (DownloadProgress) msg.obj;
                // The 100L keeps the multiplication in long, so large byte counts do not overflow
                // int. For example, 5,000,000 of 20,000,000 bytes gives 25.
                int progressValue = (int) (100L * progress.getBytesSoFar() / progress.getTotalBytes());
                activity.currentApp.setPercent(progressValue);
                break;
            // Code 2 ends the download normally; clearing currentApp before startNextDownload lets
            // the next queued app begin.
            case 2:
                activity.currentApp.setPercent(-1);
                activity.currentApp = null;
                activity.startNextDownload();
                break;
        }

        // The redraw runs for every message, including codes that no case above handles.
        activity.appAdapter.notifyDataSetChanged();

        super.handleMessage(msg);
    }
}
