/*
 * Finishes the ResetPasswordTask's activity when the dialog it is attached to is dismissed, so the
 * screen stays until the notice is closed.
 */
package com.lanrovia.app.ui.activity;

import android.content.DialogInterface;

class ResetPasswordDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    ResetPasswordDismissListener(ResetPasswordTask task)
    {
        this.task = task;
    }

    public void onDismiss(DialogInterface dialog)
    {
        task.activity.finish();
    }

    final ResetPasswordTask task;
}
