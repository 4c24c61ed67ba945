/*
 * Keeps the tab indicator in step with the pager by passing each selected page index to
 * updateTabIndicator. The scroll callbacks are left empty.
 */
package com.lanrovia.app.ui.activity;

import android.support.v4.view.ViewPager;

class MyCreditLogPageListener implements ViewPager.OnPageChangeListener {
    final MyCreditLogActivity activity;

    MyCreditLogPageListener(MyCreditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
