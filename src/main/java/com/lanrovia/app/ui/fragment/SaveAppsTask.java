/*
 * Calls InstalledAppScanner.refresh for every app in AppRankFragment's list on a background
 * thread. When that finishes, it notifies the rank adapter on the main thread so the rows redraw.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrovia.app.ui.adapter.item.AppEntry;
import com.lanrovia.app.util.InstalledAppScanner;

class SaveAppsTask extends AsyncTask {
	final AppRankFragment owner;
	Context context;
	SaveAppsTask(AppRankFragment fragment, Context context) {
	    this.owner = fragment;
		this.context = context;
	}
	
	protected Void saveAllApps(Void... params) {
	    InstalledAppScanner scanner = new InstalledAppScanner(context);
	    for (AppEntry entry : owner.apps) {
	    	scanner.refresh(entry.getApp());
	    }
	    return null;
	}
	
	protected void refreshAdapter(Void v) {
	    owner.rankAdapter.notifyDataSetChanged();
	    super.onPostExecute(v);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The Object[] params are copied into Void[] to match saveAllApps; their contents are not
		// read.
		return saveAllApps(java.util.Arrays.copyOf(params, params.length, Void[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		refreshAdapter((Void)result);
	}
}
