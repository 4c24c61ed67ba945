/*
 * Handles the confirm button of SearchAppActivity's exit dialog. It cancels the activity's
 * download task if one is running, dismisses the dialog and finishes the activity, in that order.
 */
package com.lanrovia.app.ui.activity;

import android.view.View;

import com.lanrovia.app.ui.dialog.ConfirmDialog;
import com.lanrovia.app.ui.dialog.ConfirmListener;

/**
 * Leaving the search while downloads run: the current download is cancelled and the screen closes.
 */
class ConfirmExitListener implements ConfirmListener {
    final SearchAppActivity activity;
    final ConfirmDialog dialog;

    ConfirmExitListener(SearchAppActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(View view) {
        // downloadTask is null when nothing is downloading, so cancel is only called on a live
        // task.
        if (activity.downloadTask != null) {
            activity.downloadTask.cancel();
        }
        dialog.dismiss();
        activity.finish();
    }
}
