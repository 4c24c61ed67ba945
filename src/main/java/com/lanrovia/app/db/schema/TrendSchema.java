/*
 * Drops and recreates the trend table that TrendDao reads and writes.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class TrendSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists trend";
		database.execSQL(sql);

		// is_top and disp_order default to 0, so a row inserted without them sorts among the
		// unpinned rows with order 0 in TrendDao.getPage.
		sql = "create table trend" 
		    + "(trend_id integer primary key, "
		    + "publish_dt date, " 
		    + "image varchar(200), "
		    + "image_thumb varchar(200), " 
		    + "tag varchar(45), "
			+ "title varchar(60), "
			+ "content text, " 
			+ "is_top integer default '0', "
			+ "disp_order integer default '0')";

		database.execSQL(sql);
		Logger.log("TrendSchema","trend table is created!");
	}
}
