/*
 * Install callback for the credit-earn screen; whichever app was installed, it only asks the
 * adapter to redraw the list.
 */
package com.lanrovia.app.ui.activity;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.util.InstallListener;

class CreditEarnResponseListener implements InstallListener {
   final CreditEarnActivity activity;

   CreditEarnResponseListener (CreditEarnActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onInstalled (AppResponse app) {
      activity.adapter.notifyDataSetChanged ();
   }
}
