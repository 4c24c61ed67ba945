/*
 * Draws a row of dot images, one per ViewPager page, with the current page's dot in the active
 * drawable. setViewPager registers this view as the pager's page-change listener and calls
 * rebuildDots, and onPageSelected then moves the active dot. For an InfiniteBannerAdapter the dot
 * count is its real count, and positions are reduced modulo that count. With 3 real pages,
 * position 7 marks dot 1. Attributes set the right spacing and both drawables.
 */
package com.lanrovia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrovia.app.R;
import com.lanrovia.app.Styleable;
import com.lanrovia.app.ui.adapter.InfiniteBannerAdapter;

public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private int pageCount;
    private int currentIndex;
    private int spacing;
    private int activeDrawableRes;
    private int inactiveDrawableRes;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, Styleable.PageIndicator, 0, 0);
        try {
            // Attribute indices are 0 for the active drawable, 1 for the inactive one and 2 for
            // spacing; each has a default when unset.
            spacing = a.getDimensionPixelOffset(2, 0);
            activeDrawableRes = a.getResourceId(0, R.drawable.page_indicator_white_active);
            inactiveDrawableRes = a.getResourceId(1, R.drawable.page_indicator_white);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            a.recycle();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Passing the same pager again only rebuilds the dots, for example after its adapter's
        // count changes. A different pager first has the old pager's listener cleared.
        if (pager == viewPager) {
            rebuildDots();
            return;
        } else if (pager != null) {
            pager.setOnPageChangeListener(null);
        }

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            // The dot count comes from the adapter, so the pager needs one before this call.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager = viewPager;
        pager.setOnPageChangeListener(this);
        rebuildDots();
    }

    public void rebuildDots() {
        removeAllViews();

        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof InfiniteBannerAdapter) {
            pageCount = ((InfiniteBannerAdapter)adapter).getRealCount();
        } else {
            pageCount = adapter.getCount();
        }
        for (int i = 0; i < pageCount; ++i) {
            ImageView dot = new ImageView(pager.getContext());
            dot.setImageResource(inactiveDrawableRes);
            addView(dot);

            // Set spacing
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)dot.getLayoutParams();
            // The margin is set after addView, which gives the dot LinearLayout params to adjust.
            // Spacing goes to the right of every dot, including the last.
            lp.setMargins(0, 0, spacing, 0);
        }
        int current = pager.getCurrentItem();
        // The new dots are all inactive, so mark the current one even when the index is unchanged
        if (current == currentIndex && pageCount > 0) {
            ((ImageView) getChildAt(current % pageCount)).setImageResource(activeDrawableRes);
        }
        // With zero pages no dot is marked, so no modulo by zero happens.
        if (pageCount > 0) {
            setActiveIndex(current);
        }
    }
    
    void setActiveIndex(int newIndex) {
        if (currentIndex != newIndex) {
        	// Turns the old dot off before turning the new one on; with pageCount 4, moving from
        	// index 5 to 6 switches dot 1 off and dot 2 on.
        	if (currentIndex % pageCount < getChildCount()) {
                ImageView active = (ImageView)getChildAt(currentIndex % pageCount);
                active.setImageResource(inactiveDrawableRes);
        	}

            currentIndex = newIndex;
            ImageView active = (ImageView)getChildAt(currentIndex % pageCount);
            active.setImageResource(activeDrawableRes);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No-op
    }

    @Override
    public void onPageSelected(int position) {
        // Receives raw pager positions; setActiveIndex maps them onto dots modulo pageCount.
        setActiveIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No-op!
    }
}
