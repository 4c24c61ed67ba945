/*
 * Pages through today's recommendations, with gift pages and a repeat of the first recommendation
 * mixed in; getCount adds three extra pages whenever the list is not empty.
 */
package com.lanrovia.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrovia.app.server.response.TodayRecommendResponse;
import com.lanrovia.app.ui.fragment.GiftFragment;
import com.lanrovia.app.ui.fragment.TodayRecommendItemFragment;

import java.util.List;

public class TodayRecommendPagerAdapter extends FragmentPagerAdapter {
    List<TodayRecommendResponse> recommendations;

    public TodayRecommendPagerAdapter(FragmentManager fm, List<TodayRecommendResponse> recommendations) {
        super(fm);

        this.recommendations = recommendations;
    }

    @Override
    public Fragment getItem(int position) {
        // Example with three recommendations, count 6: page 0 gift, 1 first, 2 second, 3 third, 4
        // gift, 5 first again. With one recommendation, count 4: 0 gift, 1 first, 2 gift, 3 first.
        Fragment fragment;
        // Pages 0 and count-2 show the gift page; pages 1 and count-1 both show the first recommendation
        if (position == 0 || position == getCount() - 2) {
            fragment = new GiftFragment();
        } else {
            TodayRecommendResponse recommendation;
            if (position == 1 || position == getCount() - 1) {
                recommendation = recommendations.get(0);
            } else {
                recommendation = recommendations.get(position - 1);
            }
            fragment = TodayRecommendItemFragment.newInstance(
                    recommendation.getImage(), recommendation.getApp().getAppId(), recommendation.getRecommendId());
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages at all, so getItem never reads index 0 of an empty list.
        return recommendations.isEmpty() ? 0 : recommendations.size() + 3;
    }

}
