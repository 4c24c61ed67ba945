/*
 * Keeps the top ad indicators in step with the slideshow. On every scroll state change it marks
 * the indicator at the pager's current item as selected and all others unselected.
 */
package com.lanrovia.app.ui.fragment;

import android.support.v4.view.ViewPager;

import com.lanrovia.app.R;

class TopAdPageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroRouterFragment fragment;

    TopAdPageChangeListener(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // topIndicators is built by addIndicators("top"). Iterating over indicators rather than
        // pages means a current item beyond the list is never marked.
        for (int i = 0; i < fragment.topIndicators.size(); i++) {
            if (i == fragment.topRecommendPager.getCurrentItem()) {
                // Saving the page lets onActivityCreated and addIndicators restore the same slide
                // when the view is rebuilt.
                fragment.selectedTopPage = i;
                fragment.topIndicators.get(i).setBackgroundResource(R.drawable.router_page_select);
            } else {
                fragment.topIndicators.get(i).setBackgroundResource(R.drawable.router_page_unselect);
            }
        }
    }
}
