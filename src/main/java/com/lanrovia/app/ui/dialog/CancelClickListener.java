/*
 * Cancels the given ConfirmDialog when its cancel button is clicked, without calling the dialog's
 * listener.
 */
package com.lanrovia.app.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
