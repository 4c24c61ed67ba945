/*
 * Opens the app detail screen for a tapped row of the special-topic list and passes along that
 * app's id.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DiscoverSpecialItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoverSpecialDetailActivity activity;

    DiscoverSpecialItemClickListener(DiscoverSpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Taps on rows are ignored while any download is in progress.
        if (activity.currentApp != null) {
            return;
        }

        // Row 0 is treated as a header, so only positions 1 to size map to entries. For example,
        // with 5 apps, positions 1–5 use appList indices 0–4.
        if (position <= 0 || position >= activity.appList.size() + 1) {
            return;
        }

        Intent i = new Intent(activity, AppDetailActivity.class);
        i.putExtra("app_id", activity.appList.get(position - 1).getApp().getAppId());
        activity.startActivity(i);
    }
}
