/*
 * Reacts to an install by asking SearchAppActivity's adapter to redraw every result row. It does
 * not change the result data itself.
 */
package com.lanrovia.app.ui.activity;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.util.InstallListener;

/**
 * An installed result now shows Open.
 */
class SearchAppListener implements InstallListener {
    final SearchAppActivity activity;

    SearchAppListener(SearchAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstalled(AppResponse app) {
        activity.adapter.notifyDataSetChanged();
    }
}
