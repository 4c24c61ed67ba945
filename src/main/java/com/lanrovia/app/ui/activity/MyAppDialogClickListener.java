/*
 * On confirmation, cancels the activity's running download, closes the dialog and finishes the
 * activity, so the download is stopped before the screen goes away.
 */
package com.lanrovia.app.ui.activity;

import android.view.View;

import com.lanrovia.app.ui.dialog.ConfirmDialog;
import com.lanrovia.app.ui.dialog.ConfirmListener;

class MyAppDialogClickListener implements ConfirmListener {
    final MyAppActivity activity;
    final ConfirmDialog dialog;

    MyAppDialogClickListener(MyAppActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(View view) {
        activity.downloadTask.cancel();
        dialog.dismiss();
        activity.finish();
    }
}
