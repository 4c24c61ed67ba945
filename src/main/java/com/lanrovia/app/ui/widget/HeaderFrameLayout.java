/*
 * Wraps one HeaderGridView header so it measures to the grid's full width minus horizontal
 * padding, keeping the incoming width mode. The header therefore spans the grid instead of taking
 * the width its parent offers.
 */
package com.lanrovia.app.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

class HeaderFrameLayout extends FrameLayout {
	final HeaderGridView owner;
	
	public HeaderFrameLayout(HeaderGridView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure to the grid's width without its horizontal padding
		int width = owner.getMeasuredWidth() - owner.getPaddingLeft() - owner.getPaddingRight();
        // For example, a grid measured at 720 with 16 padding on each side gives a 688 width spec;
        // the height spec passes through unchanged.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
                heightMeasureSpec);
    }
}
