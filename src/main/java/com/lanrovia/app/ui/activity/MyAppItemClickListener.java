/*
 * Opens the detail screen for a tapped app row, passing its id under app_id. Clicks past the end
 * of the list, and any click while currentApp is set, do nothing, so navigation waits until no
 * download is active.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyAppItemClickListener implements AdapterView.OnItemClickListener {
    final MyAppActivity activity;

    MyAppItemClickListener(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < activity.appList.size()) {
            if (activity.currentApp != null) {
                return;
            }
            if (position < activity.appList.size()) {
                Intent intent = new Intent(activity, AppDetailActivity.class);
                intent.putExtra("app_id", activity.appList.get(position).getApp().getAppId());
                activity.startActivity(intent);
            }
        }
    }
}
