/*
 * Routes the back key on the member screen to MemberRankFragment.goBack and returns true to
 * consume it; every other key returns false so normal handling continues.
 */
package com.lanrovia.app.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

class MemberKeyListener implements View.OnKeyListener {
    final MemberRankFragment fragment;

    MemberKeyListener(MemberRankFragment memberRankFragment) {
        this.fragment = memberRankFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean active = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.goBack();
            active = true;
        }

        return active;
    }
}
