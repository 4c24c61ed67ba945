package com.lanrovia.app.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a {@link ViewPager} as its first child and forwards touches
 * outside the pager to it.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * The first child, which is always a ViewPager once inflation succeeds.
     */
    private ViewPager mViewPager;
    boolean mNeedsRedraw = false;
    private Point mCenter = new Point();
    private Point mInitialTouch = new Point();

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    	// Disable clipping of children
    	setClipChildren(false);
        // Together with the unclipped children, the whole container draws through a software
        // layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onFinishInflate() {
        try {
            // A missing child or a non-ViewPager first child fails here and is reported as
            // IllegalStateException at inflation.
            mViewPager = (ViewPager) getChildAt(0);
            // The page change listener inside the ViewPager
            mViewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached so touches can be shifted to the center. A 400×200 container gives (200, 100).
        mCenter.x = w / 2;
        mCenter.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //We capture any touches not already handled by the ViewPager
        // to implement scrolling from a touch outside the pager bounds.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN falls through on purpose, so the down event is offset too. Every
                // event in a gesture shifts by the same amount, which keeps relative movement. For
                // example, a down at (20, 100) with center (200, 100) adds +180, so a move to (50,
                // 100) arrives at (230, 100).
                mInitialTouch.x = (int)event.getX();
                mInitialTouch.y = (int)event.getY();
            default:
                event.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
                break;
        }

        return mViewPager.dispatchTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Force the container to redraw on scrolling.
        if (mNeedsRedraw) invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Do nothing
    }

    /**
     * Redraws only while the pager is dragging or settling. Scroll callbacks while idle do not
     * invalidate.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        mNeedsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
    }
}
