/*
 * Loads ranked apps into AppRankFragment's list in three modes: 0 reads local data, 1 syncs and
 * replaces the list, and 2 fetches another page and appends it. onPreExecute sets loading and
 * shows the progress bar (mode 0, or mode 1 on an empty list) or adds a footer (mode 2). The
 * background step picks the loader call by mode. showResults wraps each app in an AppEntry with
 * percent -1, then hides whichever indicator applies. A mode 0 run always chains a mode 1 run for
 * position 0, count 8, so loading stays true until that sync ends.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.server.fetch.RankAppLoader;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.ui.adapter.item.AppEntry;

import java.util.List;

class LoadAppsTask extends AsyncTask {
	final AppRankFragment owner;
	int mode;
	Context context;
	LoadAppsTask(AppRankFragment fragment, Context context, int mode) {
	    this.owner = fragment;
	    this.mode = mode;
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
	    owner.loading = true;
	    if (mode == 0 || (mode == 1 && owner.apps.isEmpty())) {
	    	owner.progressBar.setVisibility(View.VISIBLE);
	    }
	    if (mode == 2) {
	    	owner.listView.addFooterView(owner.footerView);
	    }
	    super.onPreExecute();
	}
	
	/**
	 * Expects at least two Integer params, start position then count. A mode outside 0 to 2
	 * returns null, which showResults treats as an end of data.
	 */
	protected List<AppResponse> fetchApps(Integer... nums) {
	    int position = nums[0];
	    int countGet = nums[1];
	    List<AppResponse> apps = null;
	    RankAppLoader loader = new RankAppLoader(context);
	    switch (mode) {
            case 0:
                apps = loader.getLocalRankApps(position, countGet, "H");
                break;
            case 1:
                apps = loader.syncRankApps(position, countGet, "H");
                break;
            case 2:
                apps = loader.getRankApps(position, countGet, "H");
                break;
	    }
	    return apps;
	}
	
	void showResults(List<AppResponse> apps) {
	    if (apps == null || apps.isEmpty()) {
	        // A null or empty result sets owner.endReached in modes 1 and 2. Mode 0 leaves it
	        // unchanged.
	        if (mode != 0) {
	            owner.endReached = true;
	        }
	    }
	    else{
		    // Only a sync replaces the list; modes 0 and 2 append to it.
		    if (mode == 1) {
		    	owner.apps.clear();
		    }
		    for (AppResponse app : apps) {
		        AppEntry entry = new AppEntry();
		        entry.setApp(app);
		        entry.setPercent(-1);
			    owner.apps.add(entry);
		    }
	    	owner.rankAdapter.notifyDataSetChanged();
	    }
	    // A mode 2 run, or a mode 0 or 1 run whose progressBar is null, removes the footer
	    // instead.
	    if ((mode == 0 || mode == 1) && owner.progressBar != null) {
	    	owner.progressBar.setVisibility(View.GONE);
	    }
	    else {
          if (owner.listView != null) {
        	  owner.listView.removeFooterView(owner.footerView);
          }
	    }
	    // Mode 0 leaves loading set and hands over to the sync. For example, cached entries are
	    // shown first, then a non-empty sync of the first 8 replaces them.
	    if (mode == 0) {
	    	new LoadAppsTask(owner, context , 1).execute(new Integer[]{0, 8});
	    }
	    else {
	    	owner.loading = false;
	    }
	    super.onPostExecute(apps);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// AsyncTask supplies an Object[]; it is copied into Integer[] so that fetchApps receives
		// typed values.
		return fetchApps(java.util.Arrays.copyOf(params, params.length, Integer[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResults((List<AppResponse>)result);
	}
}
