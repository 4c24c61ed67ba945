/*
 * Opens the detail screen for a tapped trend and starts an AdsLogUploader with that trend's id and
 * the "TREND" tag.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.task.AdsLogUploader;
import com.lanrovia.app.ui.activity.DiscoverTrendDetailActivity;

class TrendItemClickListener implements AdapterView.OnItemClickListener {

    final TrendFragment fragment;

    TrendItemClickListener(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and position size + 1 is the footer. With 8 trends, positions 1
        // to 8 map to indices 0 to 7.
        if (position > 0 && position < fragment.trends.size() + 1) {
            Intent intent = new Intent(fragment.getActivity(), DiscoverTrendDetailActivity.class);
            intent.putExtra("trend_id", fragment.trends.get(position - 1).getTrendId());

            fragment.startActivity(intent);

            new AdsLogUploader(fragment.getActivity(), fragment.trends.get(position - 1).getTrendId(), "TREND").start();
        }
    }
}
