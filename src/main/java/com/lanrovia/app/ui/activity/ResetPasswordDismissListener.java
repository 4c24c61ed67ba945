package com.lanrovia.app.ui.activity;

import android.content.DialogInterface;

class ResetPasswordDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    ResetPasswordDismissListener(ResetPasswordTask resetpasswordtask)
    {
        task = resetpasswordtask;
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        task.activity.finish();
    }

    final ResetPasswordTask task;
}
