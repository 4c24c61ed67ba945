/*
 * Keeps the package carousel looping and redraws its container while it moves. Once scrolling
 * settles on item 0 it jumps without animation to item size + 1; on item size + 2 it jumps to item
 * 1.
 */
package com.lanrovia.app.ui.fragment;

import android.support.v4.view.ViewPager;

class PackageCarouselPageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroRouterFragment fragment;

    PackageCarouselPageChangeListener(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // packageContainer draws the neighbouring pages, so it is invalidated on each scroll step
        // while a drag or settle is under way.
        if (fragment.packagePageScrolling) {
            fragment.packageContainer.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The jump waits for idle so it never cuts into a running scroll animation.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int page = fragment.packageViewPager.getCurrentItem();

            // With 3 packages, settling on item 0 moves to item 4, and settling on item 5 moves to
            // item 1.
            if (page == 0) {
                fragment.packageViewPager.setCurrentItem(fragment.packages.size() + 1,
                        false);
            } else if (page == fragment.packages.size() + 2) {
                fragment.packageViewPager.setCurrentItem(1, false);
            }
        }

        // Updated after the wrap check, so onPageScrolled calls caused by the jump itself still
        // see the previous state.
        fragment.packagePageScrolling = (state != ViewPager.SCROLL_STATE_IDLE);
    }
}
