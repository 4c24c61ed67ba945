/*
 * Row tap handler for the credit-earn list that flips the tapped entry's detail flag and redraws
 * so the row expands or collapses.
 */
package com.lanrovia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CreditEarnItemClickListener implements AdapterView.OnItemClickListener {
   final CreditEarnActivity activity;

   CreditEarnItemClickListener (CreditEarnActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
      // Positions at or past apps.size, such as a footer row, are ignored.
      if (position < activity.apps.size ()) {
         activity.apps.get (position).setShowDetail (!activity.apps.get (position).isShowDetail ());
         activity.adapter.notifyDataSetChanged ();
      }
   }
}
