/*
 * Supplies two tabbed pages: the transaction log at position 0 and the gift log at position 1.
 */
package com.lanrovia.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanrovia.app.ui.fragment.GiftLogFragment;
import com.lanrovia.app.ui.fragment.TransactionLogFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            // Each call builds a fresh fragment; any position other than 0 or 1 yields null.
            case 0: fragment = new TransactionLogFragment(); break;
            case 1: fragment = new GiftLogFragment(); break;
        }

        return fragment;

    }

    @Override
    public int getCount() {
        // Must agree with the two cases in getItem.
        return 2;
    }
}
