package com.lanrovia.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.server.response.RingtoneResponse;
import com.lanrovia.app.util.StoragePaths;

import java.io.File;

/**
 * Forwards item clicks to the fragment's ringtones and acts on the tapped entry's download state.
 * States 1 to 4 are handled; any other value only refreshes the list.
 */
class RingtoneItemClickListener implements AdapterView.OnItemClickListener {
    final RingtoneFragment fragment;

    RingtoneItemClickListener(RingtoneFragment ringtoneFragment) {
        fragment = ringtoneFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> tadapterview, View view, int i, long l) {
        // Position i must be a valid index into fragment.ringtones; each branch reads the entry
        // again at i.
        if (((RingtoneResponse) fragment.ringtones.get(i)).getDownState() == 1) {
            fragment.startDownload(i);
        } else if (((RingtoneResponse) fragment.ringtones.get(i)).getDownState() == 2) {
            //下载中
        } else if (((RingtoneResponse) fragment.ringtones.get(i)).getDownState() == 3) {
            // Stop any current sound first so two files never play at once.
            if (fragment.playing) {
                //正在播放，需要停止播放
                fragment.stopPlayback();
            }
            // playingIndex is set before selectRingtone and playFile, and the set-as-ringtone
            // dialog later reads it.
            fragment.playingIndex = i;
            fragment.selectRingtone(fragment.playingIndex);
            // ringDir is joined to the file name without a separator, so ringDir must end with
            // one.
            fragment.playFile(new File(StoragePaths.ringDir + ((RingtoneResponse) fragment.ringtones.get(fragment.playingIndex)).getDownloadFileName()));
        } else if (((RingtoneResponse) fragment.ringtones.get(i)).getDownState() == 4) {
            //停止播放
            ((RingtoneResponse) fragment.ringtones.get(i)).setDownState(3);
            fragment.stopPlayback();
        }
        // Runs for every state, including 2 where nothing else changes.
        fragment.adapter.notifyDataSetChanged();
    }
    
}
