/*
 * Handles a tapped news row, whose item may be a notification, a complaint reply or anything else.
 * Notifications and replies are unpacked into intent extras. An unread one is marked read in
 * memory and in the database, and a read broadcast and list redraw follow before the detail screen
 * opens. Any other item reads the stored version name and asks the activity for a new version. If
 * one comes back, its download starts and no screen opens; otherwise the detail screen opens with
 * no extras.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.ComplaintReplyDao;
import com.lanrovia.app.cache.NotificationDao;
import com.lanrovia.app.download.AppDownloader;
import com.lanrovia.app.server.response.ComplaintReplyResponse;
import com.lanrovia.app.server.response.NotificationResponse;
import com.lanrovia.app.util.PackageInstallMonitor;

class MyNewsItemClickListener implements AdapterView.OnItemClickListener {

    final MyNewsActivity activity;

    MyNewsItemClickListener(MyNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, InfoDetailActivity.class);
        // Set only when an item moves from unread to read, so the broadcast and redraw happen once
        // per state change.
        boolean broadcastRead = false;
        if (activity.items.get(position) instanceof NotificationResponse) {
            NotificationResponse notificationResponse = (NotificationResponse) activity.items.get(position);
            intent.putExtra("title", notificationResponse.getTitle());
            intent.putExtra("content", notificationResponse.getContent());
            // The image extra joins a fixed server file path with the notification's image name.
            intent.putExtra("image_url", "http://203.0.113.10/files/" + notificationResponse.getImage());
            intent.putExtra("id", notificationResponse.getNotificationId());
            intent.putExtra("date", notificationResponse.getPushDate());
            // news_type starts at 0 and is then overridden: 2 when the type code is R, then 1 when
            // an app is attached. So a notification with type R and an app ends with 1.
            intent.putExtra("news_type", 0);
            if (notificationResponse.getTypeCode().equals("R")) {
                intent.putExtra("action", "register");
                intent.putExtra("news_type", 2);
            }
            // A link label is passed only together with a link; a label without a link is dropped.
            if (notificationResponse.getLink() != null) {
                intent.putExtra("link", notificationResponse.getLink());
                if (notificationResponse.getLinkLabel() != null) {
                    intent.putExtra("link_label", notificationResponse.getLinkLabel());
                }
            }
            // mark an unread notification as read
            if (notificationResponse.getStatus() == 0) {
                notificationResponse.setStatus(1);
                DatabaseSession databaseSession = new DatabaseSession(activity);
                NotificationDao notificationDao = new NotificationDao(databaseSession.getWritable());
                // The database row is keyed by the notification's own user id and id, and gets the
                // same status 1 set in memory above.
                notificationDao.updateStatus(notificationResponse.getUserId(), notificationResponse.getNotificationId(), 1);
                databaseSession.closeAll();
                broadcastRead = true;
            }
            if (notificationResponse.getApp() != null) {
                intent.putExtra("app_id", notificationResponse.getApp().getAppId());
                intent.putExtra("news_type", 1);
            }
        } else if (activity.items.get(position) instanceof ComplaintReplyResponse) {
            ComplaintReplyResponse complaintReplyResponse = (ComplaintReplyResponse) activity.items.get(position);
            // The title joins the reply label, two spaces, the from label and the replying user's
            // name.
            String title = activity.getString(R.string.complaint_reply) + "  " + activity.getString(R.string.message_from_colon) + complaintReplyResponse.getReplyUser().getUserName();
            intent.putExtra("title", title);
            intent.putExtra("content", complaintReplyResponse.getContent());
            intent.putExtra("image_url", "");
            // For a reply, the id extra is the complaint user id, and news_type is always 2.
            intent.putExtra("id", complaintReplyResponse.getComplaintUserId());
            intent.putExtra("date", complaintReplyResponse.getReplyDate());
            intent.putExtra("news_type", 2);
            // mark an unread reply as read
            if (complaintReplyResponse.getStatus() == 0) {
                complaintReplyResponse.setStatus(1);
                DatabaseSession databaseSession = new DatabaseSession(activity);
                ComplaintReplyDao complaintReplyDao = new ComplaintReplyDao(databaseSession.getWritable());
                complaintReplyDao.updateStatus(complaintReplyResponse, 1);
                databaseSession.closeAll();
                broadcastRead = true;
            }
        } else {
            SharedPreferences pref = activity.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
            // The stored version name falls back to a fixed default when none has been saved.
            activity.currentVersionName = pref.getString("lanrovia_version", "3.0.0");
            activity.appResponse = activity.fetchNewVersion();
            if (activity.appResponse != null) {
                activity.installMonitor = new PackageInstallMonitor(activity);
                activity.downloader = new AppDownloader(activity, activity.installMonitor, activity.appResponse);
                activity.downloader.startDownloads(true);
                return;
            }
        }


        // Sent through LocalBroadcastManager, so only receivers in this process learn that a read
        // state changed.
        if (broadcastRead) {
            Intent broadcast = new Intent("com.lanrovia.app.broadcast.status.read");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcast);
            activity.newsAdapter.notifyDataSetChanged();
        }
        activity.startActivity(intent);
    }
}
