/*
 * Forwards OK button clicks of a ConfirmDialog to its listener and does nothing while none is set.
 */
package com.lanrovia.app.ui.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    OkClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm(v);
        }
    }
}
