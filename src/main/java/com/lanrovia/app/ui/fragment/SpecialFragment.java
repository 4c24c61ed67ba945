/*
 * Shows a paged grid of specials under a header holding an auto-scrolling banner of the specials
 * marked top. On the first view creation with no data, a SpecialLoadTask reads local data and then
 * chains a sync. Scrolling to the end makes SpecialScrollListener load more. The load tasks and
 * click listeners read and write this fragment's package-private lists and flags directly. They
 * must keep topList and bannerUrls in step, since banner index i is resolved through
 * topList.get(i).
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.SpecialResponse;
import com.lanrovia.app.ui.adapter.InfiniteBannerAdapter;
import com.lanrovia.app.ui.adapter.SpecialAdapter;
import com.lanrovia.app.ui.widget.AutoScrollViewPager;
import com.lanrovia.app.ui.widget.HeaderGridView;
import com.lanrovia.app.ui.widget.PageIndicator;
import com.lanrovia.app.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragment extends Fragment {

    /**
     * These flags guard the endless scroll: loading blocks overlapping loads, and endReached stops
     * them after a server page comes back empty.
     */
    boolean endReached = false;
    boolean loading = false;

    HeaderGridView gridView;

    List<SpecialResponse> topList = new ArrayList<>();
    List<SpecialResponse> specials = new ArrayList<>();
    List<String> bannerUrls = new ArrayList<>();

    /**
     * The adapters hold these list objects themselves, so the tasks change the lists in place and
     * then notify, rather than replacing them.
     */
    SpecialAdapter adapter = new SpecialAdapter(specials);
    InfiniteBannerAdapter bannerAdapter = new InfiniteBannerAdapter(bannerUrls).setInfinite(true);

    ProgressBar progressBar;

    AutoScrollViewPager bannerPager;
    PageIndicator pageIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discover_special, container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        // The lists survive view recreation along with the fragment instance, so a load starts
        // only the first time, at offset 0 with limit 6.
        if (specials.isEmpty()) {
            new SpecialLoadTask(this, getActivity().getApplicationContext(), 0).execute(0, 6);
        }

        gridView = (HeaderGridView) v.findViewById(R.id.gridSpecial);

        View headerView = inflater.inflate(R.layout.header_special_recommend, gridView, false);
        gridView.addHeaderView(headerView);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new SpecialItemClickListener(this));
        gridView.setOnScrollListener(new SpecialScrollListener(this));

        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.autoScrollViewPager);
        bannerPager.setAdapter(bannerAdapter);
        // The banner advances every 3000 ms while the fragment is resumed, since onPause stops
        // auto scroll and onResume restarts it.
        bannerPager.setInterval(3000);
        pageIndicator = (PageIndicator) headerView.findViewById(R.id.pageIndicator);
        pageIndicator.setViewPager(bannerPager);

        bannerAdapter.setOnItemClickListener(new BannerClickListener(this));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
     * Adds each item whose top flag equals 1 to topList and its cover URL to bannerUrls at the
     * same index. A null flag counts as not top.
     */
    void collectTopItems(List<SpecialResponse> specials) {
        for (SpecialResponse special : specials) {
            if (special.getIsTop() != null && special.getIsTop() == 1) {
                topList.add(special);
                bannerUrls.add(ServerConfig.getInstance().filesUrl + special.getCoverImage());
            }
        }
    }
}
