/*
 * Finishes the RegisterTask's activity when the dialog it is attached to is dismissed, so the
 * register screen closes only after the notice is gone.
 */
package com.lanrovia.app.ui.activity;

import android.content.DialogInterface;

class RegisterDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    RegisterDismissListener(RegisterTask task)
    {
        this.task = task;
    }

    public void onDismiss(DialogInterface dialog)
    {
        task.activity.finish();
    }

    final RegisterTask task;
}
