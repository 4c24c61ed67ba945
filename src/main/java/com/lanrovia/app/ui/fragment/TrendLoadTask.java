/*
 * Loads one page of trends off the main thread and merges it into TrendFragment's lists and
 * adapters. Mode 0 reads local data and always chains a mode 1 sync at offset 0 with limit 8,
 * whose results replace the lists. Mode 2 appends a further page. Modes 0 and 1 show the center
 * spinner while the list is empty, and mode 2 shows the list footer instead. The fragment's
 * loading flag stays true from the first task until a mode 1 or 2 task ends, so loads triggered by
 * scrolling never overlap the chain.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.server.fetch.TrendLoader;
import com.lanrovia.app.server.response.TrendResponse;

import java.util.List;

class TrendLoadTask extends AsyncTask<Integer, Void, List<TrendResponse>> {

    final TrendFragment fragment;

    int mode;     // 0:local 1:new 2:past
    Context context;

    TrendLoadTask(TrendFragment fragment, Context context, int mode) {
        this.fragment = fragment;
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        fragment.loading = true;

        if (mode == 0 || mode == 1) {
            if (fragment.progressBar != null) {
                if (fragment.trends.isEmpty()) {
                    fragment.progressBar.setVisibility(View.VISIBLE);
                }
            }
        } else if (mode == 2) {
            if (fragment.footerView != null) {
                // The footer is added only when rows already exist, so an empty list never shows
                // the footer by itself.
                if (!fragment.trends.isEmpty()) {
                    fragment.listView.addFooterView(fragment.footerView);
                }
            }
        }
        super.onPreExecute();
    }

    @Override
    protected List<TrendResponse> doInBackground(Integer... params) {
        int offset = params[0];
        int limit = params[1];

        TrendLoader trendLoader = new TrendLoader(context);
        List<TrendResponse> trends = null;

        switch (mode) {
            case 0:
                trends = trendLoader.getLocalTrends(offset, limit);
                break;
            case 1:
                trends = trendLoader.syncTrends(offset, limit);
                break;
            case 2:
                trends = trendLoader.getTrends(offset, limit);
                break;
            default:
                break;
        }
        return trends;
    }

    @Override
    protected void onPostExecute(List<TrendResponse> trends) {
        // Null and empty results are treated the same. In the server modes they end paging, while
        // an empty local store simply falls through to the sync.
        if (trends == null || trends.isEmpty()) {
            if (mode != 0) {
                fragment.endReached = true;
            }
        } else {
            // The sync result is the new first page, so all three lists are cleared together to
            // keep the top items and banner URLs aligned.
            if (mode == 1) {
                fragment.trends.clear();
                fragment.bannerUrls.clear();
                fragment.topTrends.clear();
            }
            fragment.trends.addAll(trends);
            fragment.collectTopItems(trends);

            if (fragment.listView != null) {
                fragment.adapter.notifyDataSetChanged();
                if (!fragment.bannerUrls.isEmpty()) {
                    fragment.bannerAdapter.notifyDataSetChanged();
                    fragment.pageIndicator.rebuildDots();
                    // Auto scroll restarts after the rebuild, so the new banners turn.
                    fragment.bannerPager.startAutoScroll();
                }
            }
        }

        if (mode == 0 || mode == 1) {
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
        } else {
            // The footer is removed whether or not the page held any rows.
            if (fragment.footerView != null && fragment.listView != null) {
                fragment.listView.removeFooterView(fragment.footerView);
            }
        }

        if (mode == 0) {
            new TrendLoadTask(fragment, context, 1).execute(0, 8);
        } else {
            fragment.loading = false;
        }
        super.onPostExecute(trends);
    }
}
