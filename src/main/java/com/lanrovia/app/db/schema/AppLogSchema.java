/*
 * Rebuilds the app_log table from scratch, dropping any existing table and its rows first.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class AppLogSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists app_log";
		database.execSQL(sql);

		// log_id is an integer primary key, so SQLite fills it in automatically when an insert
		// leaves it out.
		sql = "create table app_log(" 
		    + "log_id integer primary key, "
		    + "log_timestamp date, " 
			+ "app_usage_type_cd varchar(1), "
			+ "device_model varchar(20), "
			+ "imsi varchar(20), "
			+ "imei varchar(20), "
			+ "client_version varchar(30), " 
			+ "app_id integer, "
			+ "user_id integer )";

		database.execSQL(sql);
		Logger.log("AppLogSchema", "app_log table is created!");
	}
}
