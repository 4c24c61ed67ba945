/*
 * Fetches a second set of office ads through OfficeAdsService.syncOfficeAds on a background thread
 * and, if any arrive, replaces the fragment's topAds in place and rebuilds the top indicators.
 * LoadOfficeAdsTask starts it once per fragment instance after its own fetch, so a non-empty
 * result here replaces the first set.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;

import com.lanrovia.app.server.fetch.OfficeAdsService;
import com.lanrovia.app.server.response.OfficeAdsResponse;

import java.util.List;

public class LoadExtraOfficeAdsTask extends AsyncTask<Integer, Integer, List<OfficeAdsResponse>> {
    final IntroRouterFragment fragment;

    OfficeAdsService service;

    public LoadExtraOfficeAdsTask(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // Created on the main thread before doInBackground, since it needs the fragment's
        // activity.
        service = new OfficeAdsService(fragment.getActivity().getApplicationContext());
        super.onPreExecute();
    }

    @Override
    protected List<OfficeAdsResponse> doInBackground(Integer... params) {
        return fetchExtraOfficeAds(params);
    }

    @Override
    protected void onPostExecute(List<OfficeAdsResponse> officeAdsResponses) {
        onOfficeAdsLoaded(officeAdsResponses);
    }

    protected void onOfficeAdsLoaded(List<OfficeAdsResponse> response) {
        super.onPostExecute(response);

        // A null or empty result leaves the ads already shown untouched.
        if (response != null && response.size() > 0) {
            fragment.topAds.clear();
            fragment.topAds.addAll(response);
            fragment.topAdapter.notifyDataSetChanged();

            fragment.addIndicators("top");
        }
    }

    protected List<OfficeAdsResponse> fetchExtraOfficeAds(Integer... params) {
        return service.syncOfficeAds();
    }
}
