/*
 * Drops and recreates the today_recommend table that TodayRecommendDao reads and writes.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class TodayRecommendSchema {
	public static void create(SQLiteDatabase database){
		String sql="drop table if exists today_recommend";
		database.execSQL(sql);
		
		// app_id is NOT NULL, so a row saved without an app id fails; position is the column
		// TodayRecommendDao.getAll sorts by.
		sql="CREATE TABLE today_recommend("
		   +"recommend_id integer primary key,"
		   +" title varchar(45),"
		   +" tag varchar(45),"
		   +" position int,"
		   +" image varchar(200),"
		   +" content text,"
		   +" app_id int not null)";
		
		database.execSQL(sql);
		Logger.log("TodayRecommendSchema", "today_recommend table is created");
	}
}
