/*
 * Handler that applies download events to the category activity's list. Failure (-1) shows a
 * toast, and failure and completion (2) both clear the current row and start the next pending
 * download. Progress (3) sets the current row's percent from a DownloadProgress. The adapter is
 * refreshed after every message, including unknown ones.
 */
package com.lanrovia.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.download.DownloadProgress;

class DiscoverDownloadHandler extends Handler {
   final DiscoverAppCategoryDetailActivity activity;

   DiscoverDownloadHandler (DiscoverAppCategoryDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage (Message msg) {
      switch (msg.what) {
         case -1:
            // download failed, go on with the next one
            Toast.makeText (activity, R.string.error_while_download, Toast.LENGTH_SHORT).show ();
            // Clearing percent and currentApp before startNextDownload lets the next queued entry
            // become current.
            activity.currentApp.setPercent (-1);
            activity.currentApp = null;
            activity.startNextDownload ();
            break;
         case 2:
            // download finished, start next download
            activity.currentApp.setPercent (-1);
            activity.currentApp = null;
            activity.startNextDownload ();
            break;
         case 3:
            // update current app download progress
            DownloadProgress progress = (DownloadProgress)msg.obj;
            // 100L forces long math so large byte counts don't overflow; e.g. 512,000 of 2,048,000
            // bytes gives 25 percent.
            int percent = (int)(100L * progress.getBytesSoFar () / progress.getTotalBytes ());
            activity.currentApp.setPercent (percent);
            break;
         default:
            break;
      }
      activity.adapter.notifyDataSetChanged ();
      super.handleMessage (msg);
   }
}
