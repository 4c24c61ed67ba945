package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.server.fetch.ScreenshotLoader;
import com.lanrovia.app.server.response.ScreenshotResponse;

import java.util.List;

/**
 * Loads an app's screenshots into the cache; when it has some, a tap on the app's icon opens them
 * full screen.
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
    protected void onPostExecute(final List<ScreenshotResponse> screenshots) {
        if (screenshots == null || screenshots.isEmpty()) {
            return;
        }
        activity.findViewById(R.id.imageAppIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ScreenshotActivity.class);
                intent.putExtra("app_id", activity.appId);
                intent.putExtra("current_position", screenshots.get(0).getScreenshotId().intValue());
                activity.startActivity(intent);
            }
        });
    }
}
