/*
 * Fetches purchase recommendations off the main thread and turns each one into a banner image
 * address for GiftMallFragment's header pager.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;

import com.lanrovia.app.server.fetch.GiftLoader;
import com.lanrovia.app.server.response.PurchaseRecommendResponse;

import java.util.List;

class LoadRecommendationsTask extends AsyncTask {
    final GiftMallFragment fragment;

    LoadRecommendationsTask(GiftMallFragment giftMallFragment) {
        fragment = giftMallFragment;
    }

    protected List<PurchaseRecommendResponse> loadRecommendations(Void params[]) {
        GiftLoader giftLoader = new GiftLoader();
        return giftLoader.getPurchaseRecommends();
    }

    protected void showRecommendations(List<PurchaseRecommendResponse> list) {
        // A null or empty response changes nothing, so the banner keeps its previous images.
        if (list != null && !list.isEmpty()) {
            // recommendations is replaced by reference, while recommendUrls is cleared and
            // refilled in place because headerAdapter holds that list.
            fragment.recommendations = list;
            fragment.recommendUrls.clear();
            for (PurchaseRecommendResponse recommendation : list) {
                // Each address is a fixed server base path followed by the recommendation's image
                // name.
                fragment.recommendUrls.add("http://203.0.113.10/files/" + recommendation.getImage());
            }

            // headerPager is null before onCreateView has run, and then only the lists are
            // updated.
            if (fragment.headerPager != null) {
                fragment.headerAdapter.notifyDataSetChanged();
                fragment.headerPager.startAutoScroll();
                fragment.pageIndicator.rebuildDots();
            }
        }
        super.onPostExecute(list);
    }


    @Override
    protected List<PurchaseRecommendResponse> doInBackground(Object params[]) {
        return loadRecommendations((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showRecommendations((List<PurchaseRecommendResponse>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
