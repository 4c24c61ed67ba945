/*
 * Callback that receives the view clicked when ConfirmDialog's OK button is pressed.
 */
package com.lanrovia.app.ui.dialog;

import android.view.View;

public interface ConfirmListener {

    void onConfirm(View v);
}
