/*
 * Caches a user's notifications in the notification table. insert stores a notification once per
 * notification id and user, together with its app and writer through AppDao and UserDao;
 * updateStatus changes a row's status; the count methods and getPendingStatus read rows back by
 * type code and status. New rows always start at status 0.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.request.NotificationStatusRequest;
import com.lanrovia.app.server.response.NotificationResponse;

import java.util.ArrayList;
import java.util.List;

public class NotificationDao {
    SQLiteDatabase database;
    UserDao userDao;
    AppDao appDao;

    public NotificationDao(SQLiteDatabase database){
        this.database = database;
        this.userDao = new UserDao(this.database);
        this.appDao = new AppDao(this.database);
    }

    public void insert(int userId, NotificationResponse notification){
        // The user id is set on the notification before exists runs, since exists matches on
        // getUserId together with the notification id.
        notification.setUserId(userId);

        // An already stored notification is skipped entirely, so a later insert never overwrites
        // its status or contents.
        if(this.exists(notification)) return;

        ContentValues values = new ContentValues();
        values.put("notification_id", notification.getNotificationId());
        values.put("title", notification.getTitle());
        values.put("content", notification.getContent());
        values.put("image", notification.getImage());
        values.put("push_dt", notification.getPushDate());
        values.put("status", 0);
        values.put("user_id", userId);
        values.put("link", notification.getLink());
        values.put("link_label", notification.getLinkLabel());
        values.put("notification_type_cd", notification.getTypeCode());
        // app_id and writer_id are only written when present, leaving those columns NULL
        // otherwise.
        if(notification.getApp()!=null){
            values.put("app_id", notification.getApp().getAppId());
            this.appDao.save(notification.getApp());
        }
        if(notification.getWriter()!=null){
            values.put("writer_id", notification.getWriter().getUserId());
            this.userDao.save(notification.getWriter(),null);
        }
        this.database.insert("notification", null, values);
    }

    public int countUnread(int userId){
        String query = "";

        query  = "SELECT COUNT(1) FROM notification";
        query += " WHERE user_id =" + userId;
        // Only rows with type code G or N at status 0 are counted; type A rows are counted
        // separately by countAnnouncements.
        query += "  AND (notification_type_cd='G' OR notification_type_cd='N') AND status = 0";

        int count = 0;
        Cursor cursor = this.database.rawQuery(query, null);
        if(cursor!=null){
            // COUNT returns exactly one row, so the first row always holds the total.
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    public int countAnnouncements(int userId){
        String query = "";

        query  = "SELECT COUNT(1) FROM notification";
        query += " WHERE user_id =" + userId;
        query += "  AND notification_type_cd='A'";
        query += "  AND status = 0";

        int count = 0;
        Cursor cursor = this.database.rawQuery(query, null);
        if(cursor!=null){
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    public List<NotificationStatusRequest> getPendingStatus(int userId){
        List<NotificationStatusRequest> list = new ArrayList<>();
        // Selects this user's rows at status 1; each becomes a request carrying just the
        // notification id and the user id.
        Cursor cursor = this.database.query("notification", null, "status=? AND user_id=?",
                new String[]{String.valueOf(1), String.valueOf(userId)}, null,
                null, null);
        if(cursor!=null){
            while (cursor.moveToNext()) {
                NotificationStatusRequest status = new NotificationStatusRequest();
                status.setNotificationId(cursor.getInt(cursor.getColumnIndex("notification_id")));
                status.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                list.add(status);
            }
            cursor.close();
        }
        return list;
    }

    public void updateStatus(int userId, int notificationId, int status){
        String query = "";
        query  = " UPDATE notification ";
        query += " SET status = " + status;
        // Both ids are needed because the same notification id can be stored for more than one
        // user, since exists checks the pair.
        query += "  WHERE notification_id = " + notificationId;
        query += "  AND user_id = "+ userId;
        this.database.execSQL(query);
    }

    public boolean exists(NotificationResponse notification){
        Cursor cursor = this.database.rawQuery(
                "SELECT 1 FROM notification WHERE notification_id = ? AND user_id = ?",
                new String[]{String.valueOf(notification.getNotificationId()), String.valueOf(notification.getUserId())});
        if(cursor!=null){
            int count = cursor.getCount();
            cursor.close();
            // Any matching row, however many, counts as existing.
            if(count > 0){ return true; }
        }
        return false;
    }
}
