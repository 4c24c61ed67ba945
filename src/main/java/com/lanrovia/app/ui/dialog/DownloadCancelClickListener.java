/*
 * Cancels the DownloadProgressDialog it was given whenever the view it is attached to is clicked.
 */
package com.lanrovia.app.ui.dialog;

import android.view.View;

class DownloadCancelClickListener implements View.OnClickListener {

    final DownloadProgressDialog dialog;

    DownloadCancelClickListener(DownloadProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
