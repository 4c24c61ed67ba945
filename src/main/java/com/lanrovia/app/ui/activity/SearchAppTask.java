/*
 * Runs one search request for SearchAppActivity and shares state flags with the scroll listener.
 * onPreExecute sets loading and shows either the spinner (new search) or the list footer (next
 * page). doInBackground parses offset and count and calls AppSearchService, and onPostExecute
 * hides the indicator, appends the results as AppEntry rows and clears loading. endReached is
 * reset by a new search and set by any null or empty reply, which stops SearchScrollListener from
 * asking for more.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.server.fetch.AppSearchService;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.ui.adapter.item.AppEntry;

import java.util.List;

/**
 * Searches apps by keyword: params are the keyword, the offset and the count. Mode 0 is a new
 * search, mode 1 the next page of the current one.
 */
class SearchAppTask extends AsyncTask<String, Void, List<AppResponse>> {
    final SearchAppActivity activity;
    final int mode;
    final Context context;

    SearchAppTask(SearchAppActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.context = activity.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        activity.loading = true;
        activity.statusText.setVisibility(View.GONE);
        if (mode == 0) {
            activity.endReached = false;
            activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            // Paging uses the footer as its loading indicator instead of the full-screen spinner;
            // onPostExecute removes it again for the same mode.
            activity.resultList.addFooterView(activity.footerView);
        }
    }

    @Override
    protected List<AppResponse> doInBackground(String... params) {
        // params[1] and params[2] must be decimal strings, because Integer.parseInt throws on
        // anything else.
        return new AppSearchService(context).searchApps(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
    }

    @Override
    protected void onPostExecute(List<AppResponse> apps) {
        if (mode == 0) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.resultList.removeFooterView(activity.footerView);
        }
        // null means the request failed and empty means no matches. Both end paging, but only a
        // new search shows a status text; for example, a failed first search shows
        // cannot_connect_to_server.
        if (apps == null || apps.isEmpty()) {
            activity.endReached = true;
            if (mode == 0) {
                activity.statusText.setText(apps == null ? R.string.cannot_connect_to_server : R.string.no_app_found);
                activity.statusText.setVisibility(View.VISIBLE);
            }
        } else {
            // Results are appended in both modes, never replaced. Percent -1 is the value the
            // download handler writes when a download ends, so each fresh row starts with no
            // download.
            for (AppResponse app : apps) {
                AppEntry entry = new AppEntry();
                entry.setApp(app);
                entry.setPercent(-1);
                activity.results.add(entry);
            }
        }
        activity.adapter.notifyDataSetChanged();
        // loading stays true until the new rows are in the list, so the scroll listener cannot
        // request the same offset twice.
        activity.loading = false;
    }
}
