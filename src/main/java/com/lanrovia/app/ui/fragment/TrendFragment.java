/*
 * Shows a paged list of trends under a header holding an auto-scrolling banner of the trends
 * marked top, with a loading footer while further pages load. TrendLoadTask fills the lists,
 * TrendScrollListener asks for more at the bottom, and the click listeners open trend details.
 * These helpers share this fragment's package-private lists, flags and views. topTrends and
 * bannerUrls must stay index-aligned because banner clicks are resolved through topTrends.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.TrendResponse;
import com.lanrovia.app.ui.adapter.InfiniteBannerAdapter;
import com.lanrovia.app.ui.adapter.TrendAdapter;
import com.lanrovia.app.ui.widget.AutoScrollViewPager;
import com.lanrovia.app.ui.widget.PageIndicator;
import com.lanrovia.app.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class TrendFragment extends Fragment {

    public static final String TAG = TrendFragment.class.getName();

    List<TrendResponse> trends = new ArrayList<>();
    List<TrendResponse> topTrends = new ArrayList<>();
    List<String> bannerUrls = new ArrayList<>();

    TrendAdapter adapter = new TrendAdapter(trends);
    InfiniteBannerAdapter bannerAdapter = new InfiniteBannerAdapter(bannerUrls).setInfinite(true);

    ListView listView;

    boolean endReached;
    /**
     * This starts as true, so scrolling cannot trigger a page load until a mode 1 or 2
     * TrendLoadTask has finished and cleared it.
     */
    boolean loading = true;

    ProgressBar progressBar;
    View footerView;

    AutoScrollViewPager bannerPager;
    PageIndicator pageIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_discover_trend, container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        // The lists outlive the view, so this loads only while they are empty. The first page uses
        // offset 0 with limit 8.
        if (trends.isEmpty()) {
            new TrendLoadTask(this, getActivity().getApplicationContext(), 0).execute(0, 8);
        }

        listView = (ListView) v.findViewById(R.id.listView);

        View headerView = inflater.inflate(R.layout.header_special_recommend, listView, false);
        listView.addHeaderView(headerView);

        footerView = inflater.inflate(R.layout.footer_loading, listView, false);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new TrendItemClickListener(this));
        listView.setOnScrollListener(new TrendScrollListener(this));
        // The footer starts hidden, and TrendLoadTask adds it only while a further page loads,
        // removing it afterwards.
        listView.removeFooterView(footerView);

        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.autoScrollViewPager);
        bannerPager.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new TrendBannerClickListener(this));

        bannerPager.setInterval(3000);
        pageIndicator = (PageIndicator) headerView.findViewById(R.id.pageIndicator);
        pageIndicator.setViewPager(bannerPager);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startAutoScroll();
    }

    /**
     * Adds each trend whose top flag is 1 to topTrends and its image URL to bannerUrls at the same
     * index.
     */
    void collectTopItems(List<TrendResponse> trends) {
        for (TrendResponse trend : trends) {
            if (trend.getIsTop() == 1) {
                topTrends.add(trend);
                bannerUrls.add(ServerConfig.getInstance().filesUrl + trend.getImage());
            }
        }
    }
}
