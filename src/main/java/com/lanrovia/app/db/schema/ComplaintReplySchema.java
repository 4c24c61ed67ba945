/*
 * Drops and recreates the complaint_reply table; unlike most schema classes here, it writes no log
 * message.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

public class ComplaintReplySchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists complaint_reply";
		database.execSQL(sql);

		// The key spans both user ids and both dates, so the same two users can hold several
		// entries that differ in either date.
		sql = "create table complaint_reply("
				+ "complaint_user_id integer, "
				+ "reply_user_id integer, "
				+ "reply_dt date, "
				+ "commit_dt date, "
				+ "content text, "
				+ "status int default '0', "
				+ "primary key (complaint_user_id, reply_user_id, commit_dt, reply_dt))";
		database.execSQL(sql);
	}
}
