/*
 * Caches a user's complaint replies in complaint_reply, where a row is matched by complaining
 * user, replying user, commit date and reply date. insert skips a reply already stored,
 * updateStatus changes the status of one such row, and countUnread counts the user's rows still at
 * status 0. The replying user's details are saved through UserDao alongside the reply.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.ComplaintReplyResponse;

public class ComplaintReplyDao {
    SQLiteDatabase database;
    UserDao userDao;

    public ComplaintReplyDao(SQLiteDatabase database){
        this.database = database;
        this.userDao = new UserDao(this.database);
    }

    public void insert(int userId, ComplaintReplyResponse reply){
        // The user id must be on the reply before exists runs, because exists matches on
        // getComplaintUserId.
        reply.setComplaintUserId(userId);

        if(this.exists(reply)) return;
        ContentValues values = new ContentValues();
        values.put("complaint_user_id", userId);
        values.put("commit_dt", reply.getCommitDate());
        values.put("reply_dt", reply.getReplyDate());
        values.put("content", reply.getContent());
        // New replies always start at status 0, which is the value countUnread counts.
        values.put("status", 0);
        if(reply.getReplyUser()!=null){
            values.put("reply_user_id", reply.getReplyUser().getUserId());
            this.userDao.save(reply.getReplyUser(), null);
        }
        this.database.insert("complaint_reply", null, values);
    }

    public void updateStatus(ComplaintReplyResponse reply, int status){
        String query = "";

        query  = "UPDATE complaint_reply SET";
        query += " status=" + status;
        query += " WHERE complaint_user_id="+reply.getComplaintUserId();
        // The two dates are bound as parameters while the ids and status are concatenated; all
        // four match values must equal those written by insert for a row to change.
        query += " AND commit_dt=? ";
        query += " AND reply_user_id=" + reply.getReplyUser().getUserId();
        query += " AND reply_dt=?";

        this.database.execSQL(query, new Object[]{reply.getCommitDate(), reply.getReplyDate()});
    }

    public int countUnread(int userId){
        String query = "";

        query  = "SELECT COUNT(1) FROM complaint_reply";
        query += " WHERE complaint_user_id =" + userId;
        query += "  AND status = 0";

        int count = 0;
        Cursor cursor = this.database.rawQuery(query, null);
        if(cursor!=null){
            // COUNT always yields exactly one row, so moving to the first row and reading column 0
            // gives the total, which is 0 when nothing matches.
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    public boolean exists(ComplaintReplyResponse reply){
        Cursor cursor = this.database.rawQuery(
                "SELECT 1 FROM complaint_reply WHERE complaint_user_id = ? AND reply_user_id = ? AND commit_dt = ?" +
                        " AND reply_dt = ?",
                new String[]{
                        String.valueOf(reply.getComplaintUserId()),
                        String.valueOf(reply.getReplyUser().getUserId()),
                        reply.getCommitDate(),
                        reply.getReplyDate()
                });
        if(cursor!=null){
            int count = cursor.getCount();
            cursor.close();
            if(count > 0){ return true; }
        }
        return false;
    }
}
