/*
 * Loads market recommendations for DiscoverRecommendFragment, first from local storage (mode 0)
 * and then by sync (mode 1). The background step calls MarketService according to the mode. On
 * completion it hides the progress bar. For a non-empty result it replaces recommendApps, rebuilds
 * selectedApps and notifies the adapter. A mode 0 run always starts a mode 1 run when it finishes.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.server.fetch.MarketService;
import com.lanrovia.app.server.response.MarketRecommendResponse;

import java.util.List;

class LoadRecommendTask extends AsyncTask {
	final DiscoverRecommendFragment owner;
	Context context;
	int mode;
	LoadRecommendTask(DiscoverRecommendFragment fragment, Context context, int mode) {
	    this.owner = fragment;
		this.context = context;
	    this.mode = mode;
	}
	
	@Override
	protected void onPreExecute() {
	    // In mode 1 the bar appears only when nothing is listed yet, so a sync over local data
	    // shows no spinner.
	    if ((mode == 0 || (mode == 1 && owner.recommendApps.isEmpty())) && owner.progressBar != null) {
	    	owner.progressBar.setVisibility(View.VISIBLE);
	    }
	    super.onPreExecute();
	}
	
	/**
	 * A mode other than 0 or 1 returns null, which showRecommendations ignores.
	 */
	protected List<MarketRecommendResponse> fetchRecommendations(Void... nums) {
	    List<MarketRecommendResponse> recommendApps = null;
	    MarketService service = new MarketService(context);

	    switch (mode) {
	        case 0:
	            recommendApps = service.getMarketRecommendsLocal();
	            break;
	        case 1:
	            recommendApps = service.syncMarketRecommends();
	            break;
	    }
	    return recommendApps;
	}
	
	protected void showRecommendations(List<MarketRecommendResponse> recommendApps) {
	    if (owner.progressBar != null) {
	    	owner.progressBar.setVisibility(View.GONE);
	    }
	    // A null or empty result keeps the previous list, and nothing is updated while gridView is
	    // null.
	    if (recommendApps != null && !recommendApps.isEmpty() && owner.gridView != null) {
	    	owner.recommendApps.clear();
	    	owner.recommendApps.addAll(recommendApps);
	    	owner.addRecommendApps(recommendApps);
	    	owner.adapter.notifyDataSetChanged();
	    }
	    if (this.mode == 0) {
	    	// Chained here so the locally stored list appears first and the synced one replaces it
	    	// when it returns non-empty.
	    	new LoadRecommendTask(owner,context ,1).execute(new Void[0]);
	    }
	    super.onPostExecute(recommendApps);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchRecommendations(java.util.Arrays.copyOf(params, params.length, Void[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showRecommendations((List<MarketRecommendResponse>)result);
	}
}
