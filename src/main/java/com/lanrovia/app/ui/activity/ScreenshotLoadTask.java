/*
 * Fetches the screenshot list for the app id given as the single param through ScreenshotLoader,
 * off the main thread. Back on the main thread it appends one ImageView per entry to the
 * linearScreenshots row. Each image has a fixed width from resources, fills the row's height,
 * loads its file through Picasso from the configured files URL and gets a ScreenshotClickListener
 * bound to its screenshot id.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrovia.app.R;
import com.lanrovia.app.server.fetch.ScreenshotLoader;
import com.lanrovia.app.server.response.ScreenshotResponse;
import com.lanrovia.app.util.ServerConfig;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Loads an app's screenshots and shows them in a row on its detail page; a tap on one opens them
 * full screen at that screenshot.
 */
class ScreenshotLoadTask extends AsyncTask<Integer, Void, List<ScreenshotResponse>> {
    final AppDetailActivity activity;
    final Context context;

    ScreenshotLoadTask(AppDetailActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Override
    protected List<ScreenshotResponse> doInBackground(Integer... params) {
        return new ScreenshotLoader(context).getScreenshots(params[0]);
    }

    @Override
    protected void onPostExecute(List<ScreenshotResponse> screenshots) {
        // A null list leaves the row untouched, and an empty list adds nothing either.
        if (screenshots == null) {
            return;
        }
        LinearLayout row = (LinearLayout) activity.findViewById(R.id.linearScreenshots);
        // Images are appended in the order of the returned list, after any views the row already
        // holds.
        for (ScreenshotResponse screenshot : screenshots) {
            ImageView image = new ImageView(activity);
            image.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.getResources().getDimensionPixelSize(R.dimen.screenshot_width), ViewGroup.LayoutParams.MATCH_PARENT));
            image.setOnClickListener(new ScreenshotClickListener(activity, screenshot.getScreenshotId()));
            // The server's file path is appended to filesUrl unchanged, so filesUrl must supply
            // any separating slash. The placeholder shows until the image arrives.
            Picasso.with(activity).load(ServerConfig.getInstance().filesUrl + screenshot.getFilePath())
                    .placeholder(R.drawable.placeholder_lanrovia_white_small).into(image);
            row.addView(image);
        }
    }
}
