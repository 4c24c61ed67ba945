/*
 * Opens the trend detail screen for a tapped banner by looking the trend up in topTrends at the
 * banner's index. This relies on TrendFragment keeping topTrends and bannerUrls in the same order.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.lanrovia.app.ui.activity.DiscoverTrendDetailActivity;
import com.lanrovia.app.ui.adapter.ItemClickCallback;

class TrendBannerClickListener implements ItemClickCallback {

    final TrendFragment fragment;

    TrendBannerClickListener(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int index, View v) {
        Intent intent = new Intent(fragment.getActivity(), DiscoverTrendDetailActivity.class);
        intent.putExtra("trend_id", fragment.topTrends.get(index).getTrendId());
        fragment.startActivity(intent);
    }
}
