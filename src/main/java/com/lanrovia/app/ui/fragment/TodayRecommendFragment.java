/*
 * Hosts an auto-scrolling pager of today's recommendations with a row of indicator dots. onCreate
 * creates the adapter over the shared recommendations list and starts RecommendLoadTask if the
 * list is empty. onActivityCreated binds the pager and sets a 3000 interval and
 * RecommendPageChangeListener; if data is already present, it also starts scrolling and builds the
 * dots. onPause and onResume stop and restart auto scroll.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.TodayRecommendResponse;
import com.lanrovia.app.ui.adapter.TodayRecommendPagerAdapter;
import com.lanrovia.app.ui.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TodayRecommendFragment extends Fragment {
    AutoScrollViewPager pager;
    /**
     * Filled in place by RecommendLoadTask; the adapter, the indicators and the page listener all
     * depend on its size.
     */
    List<TodayRecommendResponse> recommendations = new ArrayList<>();
    /**
     * Null until createIndicators runs, which happens only once recommendations is non-empty.
     */
    List<ImageView> indicators;
    TodayRecommendPagerAdapter adapter;
    int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TodayRecommendPagerAdapter(getChildFragmentManager(), recommendations);

        if (recommendations.isEmpty()) {
            new RecommendLoadTask(this).execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro3g_today_recommend, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pager = (AutoScrollViewPager) getView().findViewById(R.id.autoScrollViewPager);
        pager.setAdapter(adapter);
        pager.setInterval(3000);
        pager.setOnPageChangeListener(new RecommendPageChangeListener(this));

        if (!recommendations.isEmpty()) {
            pager.startAutoScroll();
            createIndicators();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pager is set in onActivityCreated, which runs before onResume and onPause.
        pager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        pager.startAutoScroll();
    }

    public void createIndicators() {
        this.selectedIndex = 0;

        indicators = new ArrayList<>();
        LinearLayout indicatorParent = (LinearLayout) getView().findViewById(R.id.linearIndicator);
        indicatorParent.removeAllViews();

        // There is one dot more than there are recommendations, matching the modulus used in
        // RecommendPageChangeListener.
        for (int i = 0; i < recommendations.size() + 1; i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == this.selectedIndex) {
                imageView.setBackgroundResource(R.drawable.pager_indicator_blue_active);
            } else {
                imageView.setBackgroundResource(R.drawable.pager_indicator_blue);
            }
            // addView comes before the margin call because the LinearLayout gives the view its
            // layout params when it is added; before that, getLayoutParams returns null.
            indicatorParent.addView(imageView);
            indicators.add(imageView);

            ((LinearLayout.LayoutParams) imageView.getLayoutParams()).setMargins(0, 0, 3, 0);
        }
    }
}
