/*
 * Receives download messages on the main thread for SearchAppActivity's single active download,
 * currentDownload. Codes -1 and 2 both set that row's percent back to -1, clear currentDownload
 * and call startNextDownload so the pendingDownloads queue moves on; only -1 also shows an error
 * toast. Code 3 carries a DownloadProgress that sets the row's percent.
 */
package com.lanrovia.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.download.DownloadProgress;

/**
 * The current download's events: a failure or the end frees the slot for the next queued app, and
 * progress shows on the row.
 */
class SearchDownloadHandler extends Handler {
    final SearchAppActivity activity;

    SearchDownloadHandler(SearchAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                Toast.makeText(activity, R.string.error_while_download, Toast.LENGTH_SHORT).show();
                activity.currentDownload.setPercent(-1);
                activity.currentDownload = null;
                activity.startNextDownload();
                break;
            case 2:
                activity.currentDownload.setPercent(-1);
                activity.currentDownload = null;
                activity.startNextDownload();
                break;
            case 3:
                DownloadProgress progress = (DownloadProgress) msg.obj;
                // 100L keeps the multiplication in long arithmetic before the division, so the
                // percent is not lost to truncation; for example, 3,500,000 of 7,000,000 bytes
                // gives 50.
                activity.currentDownload.setPercent((int) (100L * progress.getBytesSoFar() / progress.getTotalBytes()));
                break;
            default:
                break;
        }
        // Every message, including unknown codes, ends with a redraw of the list.
        activity.adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
