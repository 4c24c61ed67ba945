/*
 * Supplies six fixed pages for a view pager and creates each page's fragment on first request. The
 * fragments array is owned by the caller and filled in place, so it must hold at least six slots,
 * and the caller can see the fragments created here.
 */
package com.lanrovia.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrovia.app.ui.fragment.AppCategoryFragment;
import com.lanrovia.app.ui.fragment.AppRankFragment;
import com.lanrovia.app.ui.fragment.DiscoverRecommendFragment;
import com.lanrovia.app.ui.fragment.GiftMallFragment;
import com.lanrovia.app.ui.fragment.SpecialFragment;
import com.lanrovia.app.ui.fragment.TrendFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Shared with the caller; slot i caches the fragment for page i.
     */
    Fragment[] fragments;

    public MainPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Each case creates its fragment only when the slot is empty, so a second request for the
        // same page returns the same instance; a position outside 0 to 5 returns null.
        switch (position) {
            case 0:
            {
                if (fragments[0] == null) {
                    fragments[0] = new SpecialFragment();
                }
                fragment = fragments[0];
            }
            break;
            case 1:
            {
                if (fragments[1] == null) {
                    fragments[1] = new GiftMallFragment();
                }
                fragment = fragments[1];
            }
            break;
            case 2:
            {
                if (fragments[2] == null) {
                    fragments[2] = new TrendFragment();
                }
                fragment = fragments[2];
            }
            break;
            case 3:
            {
                if (fragments[3] == null) {
                    fragments[3] = new DiscoverRecommendFragment();
                }
                fragment = fragments[3];
            }
            break;
            case 4:
                    {
                        if (fragments[4] == null) {
                            fragments[4] = new AppRankFragment();
                        }
                        fragment = fragments[4];
                    }
                    break;
            case 5:
            {
                if (fragments[5] == null) {
                    fragments[5] = new AppCategoryFragment();
                }
                fragment = fragments[5];
            }
            break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at six, matching the cases in getItem.
        return 6;
    }

}
