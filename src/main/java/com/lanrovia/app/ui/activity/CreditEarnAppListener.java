/*
 * Handles a row's action button on the credit-earn list. An installed app is launched. Any other
 * app is queued on the activity's shared pendingApps list, and the activity is asked to start the
 * next download.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;

import com.lanrovia.app.ui.adapter.ItemActionListener;

class CreditEarnAppListener implements ItemActionListener {
   final CreditEarnActivity activity;

   CreditEarnAppListener (CreditEarnActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onActionClick (int position) {
      // launch app if installed
      if (activity.apps.get (position).getApp ().isInstalled () == 1) {
         Intent launchIntent = activity.getPackageManager ().getLaunchIntentForPackage (activity.apps.get (position)
               .getApp ()
               .getPackageName ());
         // The package manager returns null for a package with no launchable activity, and the
         // click then does nothing.
         if (launchIntent != null) {
            activity.startActivity (launchIntent);
         }
      } else {
         // download and install app
         activity.apps.get (position).setPercent (0);
         // Percent 0 shows the row as waiting; the download handler sets it back to -1 when that
         // download ends.
         activity.pendingApps.add (activity.apps.get (position));
         activity.startNextDownload ();
      }
   }
}
