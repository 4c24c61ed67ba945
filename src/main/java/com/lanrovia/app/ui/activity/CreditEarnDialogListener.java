/*
 * Confirm callback that cancels the credit-earn activity's download task, closes its own dialog
 * and then finishes the activity.
 */
package com.lanrovia.app.ui.activity;

import android.view.View;

import com.lanrovia.app.ui.dialog.ConfirmDialog;
import com.lanrovia.app.ui.dialog.ConfirmListener;

class CreditEarnDialogListener implements ConfirmListener {
   final CreditEarnActivity activity;
   final ConfirmDialog dialog;

   CreditEarnDialogListener (CreditEarnActivity activity, ConfirmDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onConfirm (View view) {
      activity.downloadTask.cancel ();
      // finally, close confirmation dialog
      dialog.dismiss ();
      // Finishing comes after dismiss so the dialog does not outlive the activity window it was
      // shown in.
      activity.finish ();
   }
}
