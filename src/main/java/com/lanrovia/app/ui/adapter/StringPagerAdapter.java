/*
 * Turns a list of image URLs into pager pages, one image-detail fragment per URL.
 */
package com.lanrovia.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanrovia.app.ui.fragment.ImageDetailFragment;

import java.util.List;

public class StringPagerAdapter extends FragmentStatePagerAdapter {
    List<String> imageUrls;

    public StringPagerAdapter(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, and the state adapter may call this again for a
        // page whose fragment it has destroyed.
        return ImageDetailFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }


}
