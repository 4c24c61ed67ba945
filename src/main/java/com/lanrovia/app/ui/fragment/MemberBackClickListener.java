/*
 * Back-button click handler that delegates to MemberRankFragment.goBack, which pops the parent
 * fragment's child back stack.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;

class MemberBackClickListener implements View.OnClickListener {
    final MemberRankFragment fragment;

    MemberBackClickListener(MemberRankFragment memberRankFragment) {
        this.fragment = memberRankFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
