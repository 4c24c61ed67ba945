/*
 * Opens the detail screen for a tapped ranked app, passing the app's id under app_id.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.ui.activity.AppDetailActivity;

class AppRankItemClickListener implements AdapterView.OnItemClickListener {
    final AppRankFragment fragment;

    AppRankItemClickListener(AppRankFragment appRankFragment) {
        fragment = appRankFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Taps are ignored while a download is running. The position < apps.size() check drops any
        // row past the data, such as a footer at position apps.size().
        if (fragment.currentDownload == null && position < fragment.apps.size()) {
            Intent intent = new Intent(fragment.getActivity(), AppDetailActivity.class);
            intent.putExtra("app_id", fragment.apps.get(position).getApp().getAppId());
            fragment.startActivity(intent);
        }
    }
}
