/*
 * Drops and recreates ringtone_log, one row per logged ringtone use.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class RingtoneLogSchema {
	/**
	 * The fully qualified class name, used as the log tag below.
	 */
	public static final String TAG = RingtoneLogSchema.class.getName();
	
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists ringtone_log";
		database.execSQL(sql);
		
		// log_id is an integer primary key, so SQLite fills it in automatically when an insert
		// leaves it out.
		sql = "create table ringtone_log (" 
			+ "log_id integer primary key, "
			+ "log_timestamp date, "
			+ "ringtone_id integer, "
			+ "user_id integer, "
			+ "imei varchar(20), "
			+ "imsi varchar(20), "
			+ "device_model varchar(20), "
			+ "client_version varchar(20) )";
		
		database.execSQL(sql);
		Logger.log(TAG, "ringtone log table is created!");
				
	}
}
