/*
 * Redraws the app list after any install completes, whichever app it was, so the rows pick up
 * their new state.
 */
package com.lanrovia.app.ui.activity;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.util.InstallListener;

class MyAppUpdateListener implements InstallListener {
    final MyAppActivity activity;

    MyAppUpdateListener(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstalled(AppResponse appResponse) {
        activity.appAdapter.notifyDataSetChanged();
    }
}
