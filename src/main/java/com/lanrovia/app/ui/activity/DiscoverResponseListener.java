/*
 * Install callback for the category screen; it ignores which app was installed and only asks the
 * adapter to redraw.
 */
package com.lanrovia.app.ui.activity;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.util.InstallListener;

class DiscoverResponseListener implements InstallListener {
   final DiscoverAppCategoryDetailActivity activity;

   DiscoverResponseListener (DiscoverAppCategoryDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onInstalled (AppResponse app) {
      activity.adapter.notifyDataSetChanged ();
   }
}
