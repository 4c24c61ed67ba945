/*
 * Confirm handler for the leave-while-downloading dialog: it cancels the running download, closes
 * the dialog, and then finishes the special-topic screen.
 */
package com.lanrovia.app.ui.activity;

import android.view.View;

import com.lanrovia.app.ui.dialog.ConfirmDialog;
import com.lanrovia.app.ui.dialog.ConfirmListener;

class DiscoverSpecialExitListener implements ConfirmListener {
    final DiscoverSpecialDetailActivity activity;
    final ConfirmDialog dialog;

    DiscoverSpecialExitListener(DiscoverSpecialDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(View v) {
        activity.downloadTask.cancel();
        // The dialog is dismissed before finish so it is not left attached to the window of a
        // finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
