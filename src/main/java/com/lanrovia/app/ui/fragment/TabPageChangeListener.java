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
    public void onPageSelected(int i) {
        // Page index i is used directly as the tab index, so page order must match tab order.
        fragment.selectTab(i);
        super.onPageSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
        super.onPageScrolled(i, f, j);
    }
}
