/*
 * Row tap handler for the category list that opens AppDetailActivity with the tapped app's id.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DiscoverItemClickListener implements AdapterView.OnItemClickListener {
   final DiscoverAppCategoryDetailActivity activity;

   DiscoverItemClickListener (DiscoverAppCategoryDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
      // Taps are ignored while currentApp is set, that is while a download is in progress.
      if (activity.currentApp == null) {
         // no download happening, view app detail
         if (position < activity.apps.size ()) {
            Intent intent = new Intent (activity, AppDetailActivity.class);
            intent.putExtra ("app_id", activity.apps.get (position).getApp ().getAppId ());
            activity.startActivity (intent);
         }
      }
   }
}
