/*
 * Closes the complaint screen once the success notice is dismissed. It reaches the activity
 * through the task that showed the notice.
 */
package com.lanrovia.app.ui.activity;

import android.content.DialogInterface;

class ComplaintDismissListener implements DialogInterface.OnDismissListener {

    final ComplaintSubmitTask task;

    ComplaintDismissListener(ComplaintSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.activity.finish();
    }
}
