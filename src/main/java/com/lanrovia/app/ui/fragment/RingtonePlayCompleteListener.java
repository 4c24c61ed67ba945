package com.lanrovia.app.ui.fragment;

import android.media.MediaPlayer;

import com.lanrovia.app.server.response.RingtoneResponse;

/**
 * On playback end, rewinds the player and marks the last played entry, if any.
 */
class RingtonePlayCompleteListener implements MediaPlayer.OnCompletionListener {
    final RingtoneFragment fragment;

    RingtonePlayCompleteListener(RingtoneFragment ringtoneFragment) {
        fragment = ringtoneFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        // Rewinding here makes the next start play from the beginning.
        fragment.player.seekTo(0);
        // -1 means no entry is tracked; the list is then left as it is.
        if (fragment.playingIndex != -1) {
            ((RingtoneResponse) fragment.ringtones.get(fragment.playingIndex)).setPlayState(2);
            fragment.adapter.notifyDataSetChanged();
        }
        // Cleared even when no entry is tracked.
        fragment.playing = false;
    }
}
