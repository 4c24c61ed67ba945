/*
 * Rechecks the install state of every listed app off the main thread and then redraws the list.
 * The snapshot taken in onPreExecute lets the background loop run without reading appList while
 * the main thread adds to it or clears it.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrovia.app.ui.adapter.item.AppEntry;
import com.lanrovia.app.util.InstalledAppScanner;

import java.util.ArrayList;
import java.util.List;

class DiscoverSpecialSaveTask extends AsyncTask<Void, Void, Void> {
    final DiscoverSpecialDetailActivity activity;
    Context context;

    DiscoverSpecialSaveTask(DiscoverSpecialDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** The entries to refresh, copied on the main thread, where the list itself changes. */
    private List<AppEntry> entries;

    @Override
    protected void onPreExecute() {
        entries = new ArrayList<AppEntry>(activity.appList);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        InstalledAppScanner scanner = new InstalledAppScanner(context);
        for (AppEntry entry : entries) {
            // The scanner's result is not used, so any change must land on the AppResponse object
            // itself, which the copy shares with appList; the redraw then shows it.
            scanner.refresh(entry.getApp());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.appAdapter.notifyDataSetChanged();

        super.onPostExecute(result);
    }
}
