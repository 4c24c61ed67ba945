/*
 * Shows gift categories in a grid topped by an auto-scrolling banner of recommendations. The
 * adapters are built at construction around the giftCategories and recommendUrls lists.
 * LoadGiftCategoriesTask and then LoadRecommendationsTask fill those lists in place and notify the
 * adapters. The banner scrolls only while the fragment is resumed: onPause stops it and onResume
 * restarts it.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.GiftCategoryResponse;
import com.lanrovia.app.server.response.PurchaseRecommendResponse;
import com.lanrovia.app.ui.adapter.GiftCategoryAdapter;
import com.lanrovia.app.ui.adapter.InfiniteBannerAdapter;
import com.lanrovia.app.ui.widget.AutoScrollViewPager;
import com.lanrovia.app.ui.widget.HeaderGridView;
import com.lanrovia.app.ui.widget.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GiftMallFragment extends Fragment {

    HeaderGridView gridView;
    List<GiftCategoryResponse> giftCategories = new ArrayList<GiftCategoryResponse>();
    List<PurchaseRecommendResponse> recommendations = new ArrayList<PurchaseRecommendResponse>();
    /**
     * The banner adapter holds this exact list, so it must be cleared and refilled, never
     * replaced.
     */
    List<String> recommendUrls = new ArrayList<String>();
    GiftCategoryAdapter giftAdapter = new GiftCategoryAdapter(giftCategories);
    InfiniteBannerAdapter headerAdapter = new InfiniteBannerAdapter(recommendUrls).setInfinite(true);
    AutoScrollViewPager headerPager;
    PageIndicator pageIndicator;
    TextView errorText;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View rootView = inflater.inflate(R.layout.fragment_discover_gift_mall, container, false);
        gridView = (HeaderGridView) rootView.findViewById(R.id.gridView);
        View headerView = inflater.inflate(R.layout.header_special_recommend, gridView, false);
        // The banner layout becomes the grid's header before setAdapter, which is why
        // GiftCategoryClickListener skips the first positions.
        gridView.addHeaderView(headerView);
        gridView.setAdapter(giftAdapter);
        gridView.setOnItemClickListener(new GiftCategoryClickListener(this));
        headerPager = (AutoScrollViewPager) headerView.findViewById(R.id.autoScrollViewPager);
        headerPager.setAdapter(headerAdapter);
        headerPager.setInterval(3000);
        headerPager.startAutoScroll();
        headerAdapter.setOnItemClickListener(new GiftRecommendationClickListener(this));
        pageIndicator = (PageIndicator) headerView.findViewById(R.id.pageIndicator);
        pageIndicator.setViewPager(headerPager);
        errorText = (TextView) rootView.findViewById(R.id.txtError);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Categories are fetched only while the list is empty, so a recreated view reuses loaded
        // data; the recommendations load is chained from that task.
        if (giftCategories.isEmpty()) {
            LoadGiftCategoriesTask loader = new LoadGiftCategoriesTask(this);
            loader.execute(new Void[0]);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        headerPager.stopAutoScroll();
    }


    @Override
    public void onResume() {
        super.onResume();
        headerPager.startAutoScroll();
    }
}
