package com.lanrovia.app.ui.activity;

import android.content.DialogInterface;

class RegisterDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    RegisterDismissListener(RegisterTask registertask)
    {
        task = registertask;
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        task.activity.finish();
    }

    final RegisterTask task;
}
