/*
 * Drops and recreates the notification table, holding each notification's text, image, link, type,
 * related app and a status per user.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class NotificationSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists notification";
		database.execSQL(sql);

		// The key is (notification_id, user_id), so one notification is stored once per recipient;
		// status defaults to 0 when an insert leaves it out.
		sql = "create table notification" 
		    + "(notification_id integer, "
				+ "writer_id integer, "
				+ "user_id integer, "
				+ "title varchar(100), "
				+ "content text, "
				+ "push_dt date, "
				+ "image varchar(400), "
				+ "link varchar(400), "
				+ "link_label varchar(50), "
				+ "notification_type_cd varchar(2), "
				+ "app_id integer, " 
				+ "status int default '0', "
				+ "primary key (notification_id, user_id))";

		database.execSQL(sql);
		Logger.log("NotificationSchema", "Notification table was created!");
	}
}
