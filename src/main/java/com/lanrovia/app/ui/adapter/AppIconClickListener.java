/*
 * Opens the app detail screen when a row's app icon is tapped, using the context of the list that
 * hosts the row.
 */
package com.lanrovia.app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lanrovia.app.server.response.CreditEarnAppResponse;
import com.lanrovia.app.ui.activity.AppDetailActivity;

class AppIconClickListener implements View.OnClickListener {
    final CreditEarnAppAdapter adapter;
    final ViewGroup parent;
    final CreditEarnAppResponse response;

    AppIconClickListener(CreditEarnAppAdapter adapter, ViewGroup parent, CreditEarnAppResponse response) {
        this.adapter = adapter;
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.getContext(), AppDetailActivity.class);
        // The detail screen gets the app id under the extra key "app_id"; the response is the one
        // captured when the row was last bound.
        intent.putExtra("app_id", response.getApp().getAppId());
        parent.getContext().startActivity(intent);
    }
}
