/*
 * A PagerAdapter base that builds pages through getView and recycles them. destroyItem detaches a
 * page and stores it, and instantiateItem hands the most recently stored page back to getView as
 * convertView. Subclasses must therefore rebind every field of a reused view.
 */
package com.lanrovia.app.ui.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A pager adapter whose pages are built by getView, like a list adapter's rows: a page that leaves
 * the pager is kept and handed back to getView as convertView for the next page.
 */
public abstract class BannerBaseAdapter extends PagerAdapter {
    private final Deque<View> recycled = new ArrayDeque<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when nothing is stored, so getView must be ready to inflate a new
        // page.
        View view = getView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // push and poll work on the same end, so the page removed last is reused first.
        recycled.push((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is bound again when the data changes. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged,
        // sending each one through getView again.
        return POSITION_NONE;
    }
}
