/*
 * When playback completes, refreshes the download states on the fragment and then stops playback
 * through it.
 */
package com.lanrovia.app.ui.fragment;

import android.media.MediaPlayer;

class RingtoneStopListener implements MediaPlayer.OnCompletionListener {
    final RingtoneFragment fragment;

    RingtoneStopListener(RingtoneFragment ringtoneFragment) {
        fragment = ringtoneFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        fragment.refreshDownloadStates();
        fragment.stopPlayback();

    }
}
