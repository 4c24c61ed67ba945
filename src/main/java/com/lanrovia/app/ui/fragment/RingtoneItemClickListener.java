/*
 * Reacts to a tap on a ringtone row according to its download state: 1 starts a download, 2 does
 * nothing, 3 plays the downloaded file and 4 stops it.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.util.StoragePaths;

import java.io.File;

class RingtoneItemClickListener implements AdapterView.OnItemClickListener {
    final RingtoneFragment fragment;

    RingtoneItemClickListener(RingtoneFragment ringtoneFragment) {
        fragment = ringtoneFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must be a valid index into fragment.ringtones; each branch reads the entry
        // again there.
        if (fragment.ringtones.get(position).getDownState() == 1) {
            fragment.startDownload(position);
        } else if (fragment.ringtones.get(position).getDownState() == 2) {
            //下载中
        } else if (fragment.ringtones.get(position).getDownState() == 3) {
            // Any playback in progress is stopped first, so the new file does not start over
            // another.
            if (fragment.playing) {
                //正在播放，需要停止播放
                fragment.stopPlayback();
            }
            fragment.playingIndex = position;
            fragment.selectRingtone(fragment.playingIndex);
            // The file path is ringDir joined with the entry's downloadFileName, read at
            // playingIndex, which was just set to position.
            fragment.playFile(new File(StoragePaths.ringDir + fragment.ringtones.get(fragment.playingIndex).getDownloadFileName()));
        } else if (fragment.ringtones.get(position).getDownState() == 4) {
            //停止播放
            fragment.ringtones.get(position).setDownState(3);
            fragment.stopPlayback();
        }
        // Every branch, including state 2 and any unknown state, ends with this list refresh.
        fragment.adapter.notifyDataSetChanged();
    }
    
}
