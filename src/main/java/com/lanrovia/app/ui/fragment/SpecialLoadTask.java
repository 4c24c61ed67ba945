/*
 * Loads one page of specials off the main thread and merges it into SpecialFragment's lists and
 * adapters. Mode 0 reads the local store and then always starts a mode 1 sync at offset 0 with
 * limit 6, whose results replace everything loaded so far. Mode 2 appends the next page. The
 * fragment's loading flag is set in onPreExecute and cleared only when a mode 1 or 2 task
 * finishes, so the scroll listener stays blocked across the whole local-then-sync chain.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.server.fetch.SpecialLoader;
import com.lanrovia.app.server.response.SpecialResponse;

import java.util.List;

class SpecialLoadTask extends AsyncTask<Integer, Void, List<SpecialResponse>> {

    final SpecialFragment fragment;

    int mode;     // 0:local 1:new 2:past
    Context context;

    SpecialLoadTask(SpecialFragment fragment, Context context, int mode) {
        this.fragment = fragment;
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        fragment.loading = true;

        if (fragment.progressBar != null) {
            // The spinner appears only while nothing is shown yet, so later pages load without it.
            if (fragment.specials.isEmpty()) {
                fragment.progressBar.setVisibility(View.VISIBLE);
            }
        }
        super.onPreExecute();
    }

    @Override
    protected List<SpecialResponse> doInBackground(Integer... params) {
        // The task expects two arguments: the offset into the full list and the page size.
        int offset = params[0];
        int limit = params[1];

        SpecialLoader specialLoader = new SpecialLoader(context);
        List<SpecialResponse> specials = null;

        switch (mode) {
            case 0:
                specials = specialLoader.getLocalSpecials(offset, limit);
                break;
            case 1:
                specials = specialLoader.syncSpecials(offset, limit);
                break;
            case 2:
                specials = specialLoader.getSpecials(offset, limit);
                break;
            default:
                break;
        }
        return specials;
    }

    @Override
    protected void onPostExecute(List<SpecialResponse> specials) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }

        if (specials != null) {
            // An empty or null result ends paging only in the server modes, so an empty local
            // store does not stop the sync or later pages.
            if (specials.size() < 1) {
                if (mode != 0) {
                    fragment.endReached = true;
                }
            } else {
                // A sync returns the fresh first page, so the three lists are cleared together to
                // keep topList and bannerUrls aligned with specials.
                if (mode == 1) {
                    fragment.specials.clear();
                    fragment.topList.clear();
                    fragment.bannerUrls.clear();
                }
                fragment.specials.addAll(specials);

                fragment.collectTopItems(specials);

                if (fragment.gridView != null) {
                    fragment.adapter.notifyDataSetChanged();
                }

                if (fragment.bannerPager != null && !fragment.bannerUrls.isEmpty()) {
                    fragment.bannerAdapter.notifyDataSetChanged();
                    fragment.pageIndicator.rebuildDots();
                    // Auto scroll restarts after the rebuild, so the new banners turn.
                    fragment.bannerPager.startAutoScroll();
                }
            }
        } else if (mode != 0) {
            fragment.endReached = true;
        }

        if (mode == 0) {
            new SpecialLoadTask(fragment, context, 1).execute(0, 6);
        } else {
            fragment.loading = false;
        }
        super.onPostExecute(specials);
    }
}
