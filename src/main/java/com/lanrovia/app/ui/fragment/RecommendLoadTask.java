/*
 * Fetches today's recommendations in the background and adds them to TodayRecommendFragment. The
 * fragment starts it in onCreate, so it may finish before or after the view exists. If the view
 * exists, this task builds the indicators, refreshes the adapter and starts auto scroll itself;
 * otherwise onActivityCreated does so when it finds the list non-empty.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;

import com.lanrovia.app.server.fetch.TodayRecommendLoader;
import com.lanrovia.app.server.response.TodayRecommendResponse;

import java.util.List;

class RecommendLoadTask extends AsyncTask<Void, Void, List<TodayRecommendResponse>> {
    final TodayRecommendFragment fragment;
    TodayRecommendLoader api;

    RecommendLoadTask(TodayRecommendFragment todayRecommendFragment) {
        this.fragment = todayRecommendFragment;
    }
    @Override
    protected List<TodayRecommendResponse> doInBackground(Void... params) {
        return loadRecommendations(params);
    }

    @Override
    protected void onPostExecute(List<TodayRecommendResponse> todayRecommendResponses) {
        showRecommendations(todayRecommendResponses);
    }

    @Override
    protected void onPreExecute() {
        // Needs the fragment attached so that getActivity() is non-null; this runs on the main
        // thread before doInBackground.
        api = new TodayRecommendLoader(fragment.getActivity().getApplicationContext());
        super.onPreExecute();
    }

    protected List<TodayRecommendResponse> loadRecommendations(Void... params) {
        return api.getTodayRecommends();
    }

    protected void showRecommendations(List<TodayRecommendResponse> recommendationList) {
        if (recommendationList != null && !recommendationList.isEmpty()) {
            fragment.recommendations.addAll(recommendationList);
            if (fragment.getView() != null) { // already drawn
                fragment.createIndicators();
                fragment.adapter.notifyDataSetChanged();
                // Page 1 is the first real page; RecommendPageChangeListener treats page 0 as an
                // end that wraps around.
                fragment.pager.setCurrentItem(1);
                fragment.pager.startAutoScroll(3000);
            }
        }
        super.onPostExecute(recommendationList);
    }
}
