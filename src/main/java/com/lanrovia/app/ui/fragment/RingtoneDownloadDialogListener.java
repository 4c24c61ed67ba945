/*
 * Handles the confirm button of the ringtone dialog by applying the ringtone at the fragment's
 * playingIndex.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;

import com.lanrovia.app.ui.dialog.ConfirmListener;

class RingtoneDownloadDialogListener implements ConfirmListener {
    final RingtoneFragment fragment;

    RingtoneDownloadDialogListener(RingtoneFragment ringtoneFragment) {
        fragment = ringtoneFragment;
    }

    /**
     * If setAsRingtone returns false, the list is not refreshed and the dialog stays open.
     */
    @Override
    public void onConfirm(View view) {
        //执行设置铃声操作
        if (fragment.setAsRingtone(fragment.playingIndex)) {
            //更新界面
            fragment.adapter.notifyDataSetChanged();
            //关闭弹窗
            fragment.downloadDialog.dismiss();
        }
    }
}
