package com.lanrovia.app.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab strip highlight in step with pager swipes.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final DiscoverFragment fragment;

    TabPageChangeListener(DiscoverFragment discoverFragment) {
        fragment = discoverFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is used directly as the tab index, so page order must match tab order.
        fragment.selectTab(position);
        super.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
