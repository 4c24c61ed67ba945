/*
 * Fetches office ads in the background through OfficeAdsService.getOfficeAds and, when the result
 * is non-empty, refills the fragment's topAds in place, refreshes the adapter and rebuilds the top
 * indicators. Whatever the result, the first run on a fragment chains LoadExtraOfficeAdsTask and
 * sets extraAdsLoaded, so the extra fetch runs once per fragment instance.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;

import com.lanrovia.app.server.fetch.OfficeAdsService;
import com.lanrovia.app.server.response.OfficeAdsResponse;

import java.util.List;

public class LoadOfficeAdsTask extends AsyncTask<Integer, Integer, List<OfficeAdsResponse>> {
    final IntroRouterFragment fragment;

    OfficeAdsService service;

    public LoadOfficeAdsTask(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        service = new OfficeAdsService(fragment.getActivity().getApplicationContext());
        super.onPreExecute();
    }

    @Override
    protected List<OfficeAdsResponse> doInBackground(Integer... params) {
        return fetchOfficeAds(params);
    }

    @Override
    protected void onPostExecute(List<OfficeAdsResponse> officeAdsResponses) {
        onOfficeAdsLoaded(officeAdsResponses);
    }

    protected void onOfficeAdsLoaded(List<OfficeAdsResponse> response) {
        super.onPostExecute(response);

        if (response != null && response.size() > 0) {
            // Cleared and refilled rather than reassigned, because topAdapter holds this same
            // list.
            fragment.topAds.clear();
            fragment.topAds.addAll(response);
            fragment.topAdapter.notifyDataSetChanged();

            fragment.addIndicators("top");
        }

        // Runs even when the first fetch returned nothing, so the extra fetch still gets a chance
        // to fill topAds.
        if (!fragment.extraAdsLoaded) {
            fragment.extraAdsLoaded = true;

            LoadExtraOfficeAdsTask extraAdsTask = new LoadExtraOfficeAdsTask(fragment);
            extraAdsTask.execute();
        }
    }

    protected List<OfficeAdsResponse> fetchOfficeAds(Integer... params) {
        return service.getOfficeAds();
    }
}
