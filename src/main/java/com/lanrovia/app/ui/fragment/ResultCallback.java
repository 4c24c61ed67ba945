/*
 * Refreshes AppRankFragment's rank adapter whenever an install is reported, so the list rows
 * redraw. The AppResponse passed in is not used.
 */
package com.lanrovia.app.ui.fragment;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.util.InstallListener;

class ResultCallback implements InstallListener {
	final AppRankFragment owner;

    ResultCallback(AppRankFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onInstalled(AppResponse result) {
    	owner.rankAdapter.notifyDataSetChanged();
    }
}
