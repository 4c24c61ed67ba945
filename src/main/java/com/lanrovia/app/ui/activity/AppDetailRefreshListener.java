/*
 * Install callback that asks the owning app detail screen to redraw its buttons whenever an
 * install is reported, whichever app it was.
 */
package com.lanrovia.app.ui.activity;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.util.InstallListener;

class AppDetailRefreshListener implements InstallListener {
    final AppDetailActivity activity;

    AppDetailRefreshListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstalled(AppResponse response) {
        activity.refreshButtons();
    }
}
