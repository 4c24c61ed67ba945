/*
 * Opens the app detail screen for the activity's appId, passed under the app_id extra, whenever
 * the bound view is tapped.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class InfoDetailAppClickListener implements View.OnClickListener {

    final InfoDetailActivity activity;

    InfoDetailAppClickListener(InfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AppDetailActivity.class);
        intent.putExtra("app_id", activity.appId);
        activity.startActivity(intent);
    }
}
