/*
 * On click, replaces the router in the parent fragment's frameContainer with a new
 * MemberRankFragment, added to the back stack under the router's TAG so Back brings the router
 * back. It needs the router to sit inside a parent fragment.
 */
package com.lanrovia.app.ui.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanrovia.app.R;

class OpenPackageListFragmentClickListener implements View.OnClickListener {
    final IntroRouterFragment fragment;

    OpenPackageListFragmentClickListener(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getParentFragment().getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(IntroRouterFragment.TAG).replace(R.id.frameContainer, new MemberRankFragment()).commit();
    }
}
