/*
 * Rebuilds the activity's app list from the local database in the background. doInBackground first
 * has the market service remove invalid apps, then reads the latest installed apps and wraps each
 * one in an AppEntry. onPostExecute swaps these into appList and toggles the no-update text. The
 * loading flag is set in onPreExecute and cleared at the end of onPostExecute.
 */
package com.lanrovia.app.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.server.fetch.MarketService;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.ui.adapter.item.AppEntry;

import java.util.ArrayList;
import java.util.List;

class MyAppLoadTask extends AsyncTask<Void, Void, List<AppEntry>> {
    final MyAppActivity activity;

    MyAppLoadTask(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.loading = true;
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }

    @Override
    protected List<AppEntry> doInBackground(Void... params) {
        MarketService marketService = new MarketService(activity);
        marketService.removeInvalidApps();
        List<AppEntry> updates = null;
        DatabaseSession databaseSession = new DatabaseSession(activity);
        AppDao appDao = new AppDao(databaseSession.getReadable());
        List<AppResponse> apps = appDao.getInstalledLatest();
        // The session is closed as soon as the single read returns; the entries are built only
        // from the returned list.
        databaseSession.closeAll();
        updates = new ArrayList<AppEntry>(apps.size());
        for (AppResponse appResponse : apps) {
            AppEntry appEntry = new AppEntry();
            appEntry.setApp(appResponse);
            updates.add(appEntry);
        }

        return updates;
    }

    @Override
    protected void onPostExecute(List<AppEntry> appEntries) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // appList is cleared even when nothing came back, so an empty result shows the no-update
        // text over an empty list.
        activity.appList.clear();
        if (appEntries != null && appEntries.size() != 0) {
            activity.findViewById(R.id.txtNoUpdate).setVisibility(View.GONE);
            activity.appList.addAll(appEntries);
            if (activity.listView != null) {
                activity.appAdapter.notifyDataSetChanged();
            }
        } else {
            activity.findViewById(R.id.txtNoUpdate).setVisibility(View.VISIBLE);
        }
        activity.loading = false;
        super.onPostExecute(appEntries);
    }
}
