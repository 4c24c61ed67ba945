/*
 * Drops and recreates the ringtone table, one row per ringtone_id with name, singer, image, size
 * and both a download path and a file path.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class RingtoneSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists ringtone";
		database.execSQL(sql);
		
		// Only ringtone_id is unique; size has no default, so an insert without it stores NULL.
		sql = "create table ringtone ("
		    + "ringtone_id integer primary key, "
		    + "ringtone_nm varchar(80), "
		    + "special varchar(45), "
		    + "singer varchar(45), "
		    + "image varchar(400), "
		    + "download_file_path varchar(400), "
		    + "size integer, "
		    + "file_path varchar(400) )";
		
		database.execSQL(sql);
		Logger.log("RingtoneSchema", "ringtone table is created!");
	}
	
}
