/*
 * Click handler for the member info layout; setting it makes the layout clickable, but onClick
 * does nothing.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;

class MemberInfoClickListener implements View.OnClickListener {
    final IntroRouterFragment fragment;

    MemberInfoClickListener(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
