/*
 * Handles the action button on a category app row. Installed apps are launched by package name.
 * Other apps get percent 0, are appended to the activity's pendingApps and trigger
 * startNextDownload, which the download handler keeps driving until the queue is done.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;

import com.lanrovia.app.ui.adapter.AppActionListener;

class DiscoverAppListener implements AppActionListener {
   final DiscoverAppCategoryDetailActivity activity;

   DiscoverAppListener (DiscoverAppCategoryDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onActionClick (int position) {
      // check if app is installed, if yes then launch the app
      if (activity.apps.get (position).getApp ().isInstalled () == 1) {
         // make intent from the package name
         Intent launchIntent = activity.getPackageManager ().getLaunchIntentForPackage (activity.apps.get (position)
               .getApp ()
               .getPackageName ());
         // A null launch intent, for a package without a launchable activity, is skipped silently.
         if (launchIntent != null) {
            activity.startActivity (launchIntent);
         }
      } else {
         // add to pending list and start downloading
         activity.apps.get (position).setPercent (0);
         activity.pendingApps.add (activity.apps.get (position));
         activity.startNextDownload ();
      }
   }
}
