/*
 * Sends the like request for AppDetailActivity off the main thread and applies the result on it.
 * doInBackground posts mode, token, user id and app id taken from the shared SessionManager, then
 * reads the reply as a SuccessResponse. onPostExecute either shows a failure toast or raises the
 * app's like count, writes the whole app row through AppDao and refreshes the count label.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.SuccessResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes the app on the server (LIKE_APP); a success adds one to its like count, in the cache and on
 * the screen.
 */
class LikeAppTask extends AsyncTask<Void, Void, Boolean> {
    final AppDetailActivity activity;
    final Context context;

    LikeAppTask(AppDetailActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Without a session instance there is no token or user id to send, so the like fails
        // without any request and the failure toast shows.
        if (SessionManager.getInstance() == null) {
            return false;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("mode", "LIKE_APP");
        map.put("token", SessionManager.getInstance().getSession().getToken());
        map.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
        map.put("app_id", String.valueOf(activity.appId));
        String json = HttpClient.post("http://203.0.113.10/mb/app/index.php", map);
        try {
            // A null reply and an unparseable one both yield false. Parse exceptions are logged
            // under the detail screen's tag.
            return json != null && new Gson().fromJson(json, SuccessResponse.class).isSuccess();
        } catch (Exception e) {
            Logger.error(AppDetailActivity.TAG, e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean liked) {
        if (!liked) {
            Toast.makeText(activity, R.string.operation_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // A null like count counts as zero, so the first like stores 1; otherwise, for example, 41
        // becomes 42.
        activity.app.setLikeCount(activity.app.getLikeCount() == null ? 1 : activity.app.getLikeCount() + 1);
        // The database session is opened only for this one update and is closed right after it, on
        // the main thread.
        DatabaseSession session = new DatabaseSession(context);
        new AppDao(session.getWritable()).update(activity.app);
        session.closeAll();
        ((TextView) activity.findViewById(R.id.txtLikeCount)).setText(String.valueOf(activity.app.getLikeCount()));
    }
}
