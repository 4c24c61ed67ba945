/*
 * Drops and recreates discover, a one-column list of app ids in which each app appears at most
 * once because app_id is the primary key.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class DiscoverSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists discover";
		database.execSQL(sql);
    
		sql = "create table discover ( "
	    + "app_id integer primary key)";
	
		database.execSQL(sql);
		Logger.log("DiscoverSchema", "discover table is created!");
	}
}
