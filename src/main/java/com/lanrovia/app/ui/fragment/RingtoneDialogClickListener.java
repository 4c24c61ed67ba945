/*
 * Opens a confirmation dialog with the ringtone dialog message and sends its buttons to the
 * fragment's dialogListener.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.dialog.ConfirmDialog;

class RingtoneDialogClickListener implements View.OnClickListener {
    final RingtoneFragment fragment;

    RingtoneDialogClickListener(RingtoneFragment ringtoneFragment) {
        fragment = ringtoneFragment;
    }

    @Override
    public void onClick(View view) {
        // Each click builds a new dialog and stores it on the fragment, so
        // RingtoneDownloadDialogListener dismisses the latest one. The texts and listener are set
        // after show().
        fragment.downloadDialog = new ConfirmDialog(fragment.getActivity());
        fragment.downloadDialog.show();
        fragment.downloadDialog.setMessage(fragment.getString(R.string.ringtone_dialog_title));
        fragment.downloadDialog.setCancelText(fragment.getString(R.string.cancel_space));
        fragment.downloadDialog.setOkText(fragment.getString(R.string.ok_space));
        fragment.downloadDialog.setListener(fragment.dialogListener);
    }
    
}
