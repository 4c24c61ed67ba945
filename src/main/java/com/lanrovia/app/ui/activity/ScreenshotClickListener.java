/*
 * Keeps the owning detail activity and one screenshot's id. On a tap it starts ScreenshotActivity
 * with the app id and that screenshot id as extras.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A screenshot on an app's detail page: opens the app's screenshots full screen at this one.
 */
class ScreenshotClickListener implements View.OnClickListener {
    final AppDetailActivity activity;
    final int screenshotId;

    ScreenshotClickListener(AppDetailActivity activity, int screenshotId) {
        this.activity = activity;
        this.screenshotId = screenshotId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ScreenshotActivity.class);
        intent.putExtra("app_id", activity.appId);
        // The extra named current_position carries the screenshot's id, not its index in the row.
        intent.putExtra("current_position", screenshotId);
        activity.startActivity(intent);
    }
}
