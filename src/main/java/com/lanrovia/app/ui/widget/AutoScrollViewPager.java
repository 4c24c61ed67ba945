/*
 * A ViewPager that turns pages on a timer. startAutoScroll posts a delayed message to an
 * AutoScrollHandler; stopAutoScroll drops that message, and scrollOnce advances the page. At
 * construction, reflection replaces ViewPager's private scroller with a DurationScroller that uses
 * the pager's own interpolator, so the scroll speed can be adjusted.
 */
package com.lanrovia.app.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.lanrovia.app.log.Logger;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval ms while auto-scroll runs, wrapping to the
 * first page after the last. Its scroller is a DurationScroller, so automatic scrolls and swipes
 * can run at their own speeds.
 */
public class AutoScrollViewPager extends ViewPager {
    DurationScroller scroller;
    double autoScrollFactor = 1.0;
    double swipeScrollFactor = 1.0;
    /**
     * The delay in ms between automatic turns, used by the no-argument startAutoScroll.
     */
    long interval = 3000;
    private final Handler handler = new AutoScrollHandler(this);

    public AutoScrollViewPager(Context context) {
        super(context);
        installScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /** ViewPager keeps its scroller and interpolator private, so they are reached by reflection. */
    private void installScroller() {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // sInterpolator is static, so it is read with a null instance.
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // Swaps the pager's private scroller, so every later page scroll, automatic or swiped,
            // runs through DurationScroller.
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            Logger.error(AutoScrollViewPager.class.getName(), e);
            // A failure after the scroller was built keeps that scroller; a failure before leaves
            // it null, so one without an interpolator is made and the field is never null.
            if (scroller == null) {
                scroller = new DurationScroller(getContext(), null);
            }
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        sendScrollMessage(interval);
    }

    public void startAutoScroll(int delayMillis) {
        sendScrollMessage(delayMillis);
    }

    public void stopAutoScroll() {
        handler.removeMessages(0);
    }

    void sendScrollMessage(long delayMillis) {
        // Dropping any pending message first means repeated starts leave one timer, not several
        // running at once.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    /** The next page, or back to the first one after the last. */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter, or only 0 or 1 page, there is nothing to turn to.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // The wrap scrolls like any other turn: a jump fires no scroll-state change, which is what
        // moves the dots.
        setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
    }
}
