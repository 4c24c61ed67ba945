/*
 * When playback ends, rewinds the player, marks the playing row with play state 2 and clears the
 * playing flag.
 */
package com.lanrovia.app.ui.fragment;

import android.media.MediaPlayer;


class RingtonePlayCompleteListener implements MediaPlayer.OnCompletionListener {
    final RingtoneFragment fragment;

    RingtonePlayCompleteListener(RingtoneFragment ringtoneFragment) {
        fragment = ringtoneFragment;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        fragment.player.seekTo(0);
        // A playingIndex of -1 means no row is playing, so only the flag is reset.
        if (fragment.playingIndex != -1) {
            fragment.ringtones.get(fragment.playingIndex).setPlayState(2);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.playing = false;
    }
}
