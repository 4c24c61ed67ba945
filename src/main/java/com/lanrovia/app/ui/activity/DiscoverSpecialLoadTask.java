/*
 * Loads one page of a special topic's apps in the background and adds it to the activity's shared
 * appList. Mode 0 reads local data, mode 1 syncs and replaces the list, and mode 2 fetches a
 * further page for paging. When a mode 0 run finishes while the list still exists, it chains a
 * mode 1 run for the first 8 apps, so stored data shows first and refreshed data follows. The
 * activity's loading flag is set at the start and cleared only when the last run in the chain
 * ends.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanrovia.app.server.fetch.SpecialAppLoader;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.ui.adapter.item.AppEntry;

import java.lang.ref.WeakReference;
import java.util.List;

class DiscoverSpecialLoadTask extends AsyncTask<Integer, Void, List<AppResponse>> {
    final DiscoverSpecialDetailActivity activity;
    Context context;
    int mode;
    WeakReference<ProgressBar> progressRef;
    WeakReference<ListView> listRef;

    DiscoverSpecialLoadTask(DiscoverSpecialDetailActivity activity, Context context, int mode) {
        this.activity = activity;
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        // The flag stays true across the chained mode 1 run, because only the final run reaches
        // the line that clears it.
        activity.loading = true;
        super.onPreExecute();
        progressRef = new WeakReference<>(activity.progressBar);
        listRef = new WeakReference<>(activity.listView);

        // The full-screen spinner appears for a local load, or for a sync when nothing is shown
        // yet; paging loads show the footer row instead.
        if (mode == 0 || (mode == 1 && activity.appList.isEmpty())) {
            progressRef.get().setVisibility(View.VISIBLE);
        }
        if (mode == 2) {
            activity.listView.addFooterView(activity.footerView);
        }
    }

    @Override
    protected List<AppResponse> doInBackground(Integer... params) {
        // params must hold the offset first and the limit second.
        int offset = params[0];
        int limit = params[1];

        SpecialAppLoader loader = new SpecialAppLoader(context);
        List<AppResponse> apps = null;
        // apps stays null for any mode other than 0, 1 or 2, and onPostExecute treats that like an
        // empty page.
        switch (mode) {
            case 0:
                apps = loader.getLocalSpecialApps(offset, limit, activity.specialId);
                break;
            case 1:
                apps = loader.syncSpecialApps(offset, limit, activity.specialId);
                break;
            case 2:
                apps = loader.getSpecialApps(offset, limit, activity.specialId);
                break;
        }

        return apps;
    }

    @Override
    protected void onPostExecute(List<AppResponse> results) {
        super.onPostExecute(results);

        // A null or empty page ends paging for sync and paging runs. An empty local read does not,
        // since a sync still follows.
        if (results == null || results.isEmpty()) {
            if (mode != 0) {
                activity.endReached = true;
                if (listRef.get() != null) {
                    activity.showNothingMoreFooter();
                }
            }
        } else {
            // The sync replaces what the local load showed, so entries are not doubled.
            if (mode == 1) {
                activity.appList.clear();
            }

            for (AppResponse app : results) {
                AppEntry entry = new AppEntry();
                entry.setApp(app);
                // -1 is the idle percent, meaning no download is under way for this entry.
                entry.setPercent(-1);
                activity.appList.add(entry);
            }

            activity.appAdapter.notifyDataSetChanged();
        }

        // Local and sync runs hide the spinner; otherwise the paging footer added in onPreExecute
        // is removed.
        if ((mode == 0 || mode == 1) && progressRef.get() != null) {
            progressRef.get().setVisibility(View.GONE);
        } else {
            if (listRef.get() != null) {
                listRef.get().removeFooterView(activity.footerView);
            }
        }

        // The chained sync asks for offset 0 and limit 8, which is the first page.
        if (mode == 0 && listRef.get() != null) {
            new DiscoverSpecialLoadTask(activity, context, 1)
                    .execute(0, 8);
        } else {
            activity.loading = false;
        }
    }
}
