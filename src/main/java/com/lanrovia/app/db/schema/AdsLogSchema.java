/*
 * Rebuilds the ads_log table from scratch: any existing table and its logged rows are dropped
 * first, so calling create on a filled database discards them.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class AdsLogSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists ads_log";
		database.execSQL(sql);

		// log_id is an integer primary key, so SQLite assigns it automatically when an insert
		// leaves it out.
		sql = "create table ads_log("
				+ "log_id integer primary key , "
				+ "log_timestamp date, "
				+ "ads_type_cd varchar(2), "
				+ "imsi varchar(20), "
				+ "imei varchar(20), "
				+ "device_model varchar(60), "
				+ "client_version varchar(20), "
				+ "ads_id integer, "
				+ "user_id integer)";

		database.execSQL(sql);

		Logger.log("AdsLogSchema", "app_category table is created!");
	}
}
