/*
 * Drops and recreates the special table, one row per special_id with type, title, images, app, pin
 * flag, order and url.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class SpecialSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists special";
		database.execSQL(sql);

		// Unlike trend, is_top and disp_order have no default here, so an insert that leaves them
		// out stores NULL.
		sql = "create table special"
				+ "(special_id integer primary key, "
				+ "spec_type varchar(2), "
				+ "title varchar(45), "
				+ "thumb_image varchar(200), "
				+ "corver_image varchar(200), "
				+ "app_id integer, "
				+ "is_top integer, "
				+ "disp_order integer, " 
				+ "url varchar(200))";

		database.execSQL(sql);
		Logger.log("SpecialSchema", "special table is created!");
	}
}
