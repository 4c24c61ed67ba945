package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.ui.activity.AppDetailActivity;

/**
 * Opens app details, but not while a download is running.
 */
class AppRankItemClickListener implements AdapterView.OnItemClickListener {
    final AppRankFragment fragment;

    AppRankItemClickListener(AppRankFragment appRankFragment) {
        fragment = appRankFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i,
                            long l) {
        // Positions at or past apps.size() (the footer) are ignored.
        if (fragment.currentDownload == null && i < fragment.apps.size()) {
            Intent intent = new Intent(fragment.getActivity(), AppDetailActivity.class);
            intent.putExtra("app_id", fragment.apps.get(i).getApp().getAppId());
            fragment.startActivity(intent);
        }
    }
}
