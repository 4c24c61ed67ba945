/*
 * Click handler on a special-detail screen. It opens AppDetailActivity for the activity's appId,
 * then starts an AdsLogUploader with the specialId and the tag SPDT.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lanrovia.app.task.AdsLogUploader;

class DetailOpenClickListener implements View.OnClickListener {

   final DiscoverSpecialDetailActivity activity;

   DetailOpenClickListener (DiscoverSpecialDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick (View v) {
      Intent intent = new Intent (activity, AppDetailActivity.class);
      intent.putExtra ("app_id", activity.appId);
      activity.startActivity (intent);
      new AdsLogUploader (activity, activity.specialId, "SPDT").start ();
   }
}
