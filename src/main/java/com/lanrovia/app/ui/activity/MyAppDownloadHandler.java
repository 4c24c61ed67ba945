/*
 * Applies download events to the app list on the UI thread: what 3 carries progress, 2 marks
 * completion and -1 marks failure. After completion or failure, the row's percent is set to -1,
 * currentApp is cleared and the next queued download is started. Every message ends with an
 * adapter refresh.
 */
package com.lanrovia.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.download.DownloadProgress;

class MyAppDownloadHandler extends Handler {
    final MyAppActivity activity;

    MyAppDownloadHandler(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // download progress update
            case 3:
                DownloadProgress progress = (DownloadProgress) msg.obj;
                // Multiplying as a long before dividing avoids int overflow. For example, 512 of
                // 2048 bytes gives 51200 / 2048 = 25.
                int percent = (int) (100L * progress.getBytesSoFar() / progress.getTotalBytes());
                activity.currentApp.setPercent(percent);
                break;

            // download finished
            case 2:
                activity.currentApp.setPercent(-1);
                activity.currentApp = null;
                activity.startNextDownload();
                break;

            // download failed
            case -1:
                Toast.makeText(activity, R.string.error_while_download, Toast.LENGTH_SHORT).show();
                activity.currentApp.setPercent(-1);
                activity.currentApp = null;
                activity.startNextDownload();
                break;
        }
        activity.appAdapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
