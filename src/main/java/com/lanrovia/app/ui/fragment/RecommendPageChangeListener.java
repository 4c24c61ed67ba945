/*
 * Keeps the recommendation pager's indicator dots in step with the current page and wraps its
 * ends. The listener treats pages 0 and recommendations.size() + 2 as the ends, which jump to the
 * opposite side once scrolling stops.
 */
package com.lanrovia.app.ui.fragment;

import android.support.v4.view.ViewPager;

import com.lanrovia.app.R;

class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    final TodayRecommendFragment fragment;

    RecommendPageChangeListener(TodayRecommendFragment todayRecommendFragment) {
        this.fragment = todayRecommendFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (!fragment.recommendations.isEmpty())
        {
            for (int i = 0; i < fragment.recommendations.size() + 1; i++) {
                // The active dot is (current item - 1) modulo size() + 1. With 4 recommendations,
                // item 1 gives dot 0 and item 6 gives dot 0 again; item 0 gives -1, which matches
                // no dot.
                if (i ==
                        (fragment.pager.getCurrentItem() - 1) % (fragment.recommendations.size() + 1) ) {
                    fragment.indicators.get(i).setBackgroundResource(R.drawable.pager_indicator_blue_active);
                } else {
                    fragment.indicators.get(i).setBackgroundResource(R.drawable.pager_indicator_blue);
                }

                // That item-0 case lights the last dot, index size().
                if ((fragment.pager.getCurrentItem() - 1) < 0) {
                    fragment.indicators.get(fragment.recommendations.size()).setBackgroundResource(R.drawable.pager_indicator_blue_active);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {

            // jump from the padding pages at either end back into the real range
            int page = fragment.pager.getCurrentItem();
            if (page == 0) {
                // The jump happens without animation once the pager is idle; for example, with 4
                // recommendations page 0 moves to 5 and page 6 moves to 1.
                fragment.pager.setCurrentItem(fragment.recommendations.size() + 3 - 2, false);
            } else if (page == fragment.recommendations.size() + 3 - 1) {
                fragment.pager.setCurrentItem(1, false);
            }

        }
    }
}
