/*
 * Extends GridView with full-width header rows. Each header added before setAdapter is wrapped in
 * a HeaderFrameLayout and recorded as a HeaderInfo. When headers exist, setAdapter wraps the given
 * adapter in a HeaderGridAdapter built over the same list. onMeasure then passes the grid's column
 * count to that wrapper. Child clipping is turned off at construction, and later setClipChildren
 * calls are ignored.
 */
package com.lanrovia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {
	/**
	 * Passed to the wrapping adapter; headers added after setAdapter trigger a notify on it.
	 */
	private ArrayList<HeaderInfo> headers = new ArrayList<HeaderInfo>();
	
    public HeaderGridView(Context context) {
        super(context);
        init();
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    	// Calls super directly because this class's own setClipChildren override ignores every
    	// call.
    	super.setClipChildren(false);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        // The column count is settled by measuring, so it is passed to the wrapper after each
        // measure pass.
        if (adapter != null && adapter instanceof HeaderGridAdapter) {
            ((HeaderGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Ignored, clipping stays disabled
    }

    public void addHeaderViewWithData(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        // Headers are allowed only before any adapter is set, or when the adapter is already the
        // wrapper. A plain adapter set while no headers existed is not wrapped later, so the call
        // fails.
        if (adapter != null && !(adapter instanceof HeaderGridAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderInfo info = new HeaderInfo();
        FrameLayout fl = new HeaderFrameLayout(this, getContext());
        fl.addView(v);
        info.view = v;
        info.layout = fl;
        info.data = data;
        info.selectable = isSelectable;
        headers.add(info);

        // A header added after setAdapter needs the wrapping adapter notified
        if (adapter != null) {
            ((HeaderGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Adds a selectable header with no data.
     */
    public void addHeaderView(View v) {
        addHeaderViewWithData(v, null, true);
    }
    
	public int getHeaderViewCount() {
		return headers.size();
	}
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrap the adapter when headers exist
        if (headers.size() > 0) {
            HeaderGridAdapter wrapperAdapter =
                    new HeaderGridAdapter(headers, adapter);
            int numColumns = getNumColumns();
            // Only counts above 1 are passed here; onMeasure updates the wrapper after each later
            // measure.
            if (numColumns > 1) {
                wrapperAdapter.setNumColumns(numColumns);
            }
            super.setAdapter(wrapperAdapter);
        } else {
            // With no headers the adapter is set unwrapped, and any later addHeaderView call then
            // throws.
            super.setAdapter(adapter);
        }
    }
}
