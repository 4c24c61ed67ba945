/*
 * A Scroller whose startScroll durations are all multiplied by a settable factor, 1.0 by default,
 * so callers can slow or speed up a scroll.
 */
package com.lanrovia.app.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private double durationScale = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, a scale of 2.0 turns a 250 ms scroll into 500 ms; the product is truncated
        // to int.
        super.startScroll(startX, startY, dx, dy, (int) (durationScale * duration));
    }
}
