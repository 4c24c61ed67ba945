package com.lanrovia.app.ui.activity;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.util.InstallListener;

/**
 * Install callback that redraws the special-topic list so its rows can show the new install state;
 * the reported app itself is not used.
 */
class DiscoverSpecialRefreshListener implements InstallListener {
    final DiscoverSpecialDetailActivity activity;

    DiscoverSpecialRefreshListener(DiscoverSpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstalled(AppResponse response) {
        activity.appAdapter.notifyDataSetChanged();
    }
}
