/*
 * Builds one message list for a user by merging cached notifications and complaint replies in a
 * single query, sorted newest first and paged. Each row becomes a NotificationResponse or a
 * ComplaintReplyResponse depending on its type column, and the writer, reply user and app are
 * loaded through UserDao and AppDao. Callers get a List of Object and must check each element's
 * class.
 */
package com.lanrovia.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.ComplaintReplyResponse;
import com.lanrovia.app.server.response.NotificationResponse;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
    SQLiteDatabase database;
    UserDao userDao;
    AppDao appDao;

    public MessageDao(SQLiteDatabase database){
        this.database = database;
        this.userDao = new UserDao(this.database);
        this.appDao = new AppDao(this.database);
    }

    public List<Object> getMessages(int userId, int skip, int take){
        String query = "";

        /** Union of notifications and complaint replies */
        query  = " SELECT * ";
        query += " FROM (";
        // Both halves must list 13 columns in the same order; the complaint half puts
        // reply_user_id under writer_id, reply_dt under push_dt and commit_dt under title, fills
        // unused slots with NULL, and the constant type column tags where each row came from.
        query += "	SELECT notification_id, user_id, writer_id, push_dt, title, content, image, link, " +
                "link_label, app_id, notification_type_cd, status, 'notification' type";
        query += " FROM notification";
        query += " WHERE user_id = "+ userId;
        // UNION also drops rows that are identical in every column.
        query += "  UNION ";
        query += " SELECT NULL, complaint_user_id, reply_user_id, reply_dt, commit_dt, content, NULL, NULL, NULL, NULL, NULL, status, 'complaint_reply' type";
        query += " FROM complaint_reply";
        query += " WHERE complaint_user_id = "+ userId;
        query += ") temp ";

        // Because reply_dt sits in the push_dt column, replies are sorted by their reply date
        // among the notification push dates.
        query += " ORDER BY push_dt DESC ";
        // skip 0 and take 20 give the 20 newest entries; skip 20 and take 20 give the next 20.
        query += " LIMIT " + skip+","+ take;

        List<Object> list = new ArrayList<>();
        Cursor cursor = this.database.rawQuery(query, null);
        if(cursor!=null){
            while (cursor.moveToNext()) {
                String type = cursor.getString(cursor.getColumnIndex("type"));
                if(type.equals("notification")){
                    NotificationResponse notification = new NotificationResponse();
                    notification.setNotificationId(cursor.getInt(cursor.getColumnIndex("notification_id")));
                    notification.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    notification.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    notification.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    notification.setPushDate(cursor.getString(cursor.getColumnIndex("push_dt")));
                    notification.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    notification.setTypeCode(cursor.getString(cursor.getColumnIndex("notification_type_cd")));
                    notification.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    notification.setLink(cursor.getString(cursor.getColumnIndex("link")));
                    notification.setLinkLabel(cursor.getString(cursor.getColumnIndex("link_label")));

                    // writer_id is NULL when no writer was stored, so the writer is only looked up
                    // when present.
                    if(!cursor.isNull(cursor.getColumnIndex("writer_id"))){
                        int writerUserId = cursor.getInt(cursor.getColumnIndex("writer_id"));
                        notification.setWriter(this.userDao.getById(writerUserId));
                    }

                    if(!cursor.isNull(cursor.getColumnIndex("app_id"))){
                        int appid = cursor.getInt(cursor.getColumnIndex("app_id"));
                        notification.setApp(this.appDao.getById(appid));
                    }

                    list.add(notification);

                }else if(type.equals("complaint_reply")){
                    ComplaintReplyResponse complaintReply = new ComplaintReplyResponse();
                    // the union keeps the notification column names, so reply columns are read by position
                    complaintReply.setComplaintUserId(cursor.getInt(1));
                    complaintReply.setReplyDate(cursor.getString(3));
                    complaintReply.setCommitDate(cursor.getString(4));
                    complaintReply.setContent(cursor.getString(5));
                    // Position 11 is status in both halves; position 2 holds reply_user_id and is
                    // NULL when no reply user was stored.
                    complaintReply.setStatus(cursor.getInt(11));

                    if(!cursor.isNull(2)){
                        int replyUserId = cursor.getInt(2);
                        complaintReply.setReplyUser(this.userDao.getById(replyUserId));
                    }

                    list.add(complaintReply);
                }
            }
            cursor.close();
        }
        return list;
    }
}
