/*
 * Drives AutoScrollViewPager's automatic paging. A what 0 message scrolls one page with the
 * auto-scroll duration factor and restores the swipe factor. It then calls sendScrollMessage with
 * the pager's interval, which keeps the cycle going.
 */
package com.lanrovia.app.ui.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final AutoScrollViewPager owner;
    
    AutoScrollHandler(AutoScrollViewPager pager) {
        this.owner = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Scroll one page at auto-scroll speed, restore swipe speed, then schedule the next scroll
                owner.scroller.setDurationScale(owner.autoScrollFactor);
                owner.scrollOnce();
                owner.scroller.setDurationScale(owner.swipeScrollFactor);
                owner.sendScrollMessage(owner.interval);
            // Case 0 falls through into an empty default, so it needs no break.
            default:
        }
    }
}
