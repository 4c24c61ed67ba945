/*
 * Drops and recreates default_search, an ordered list of app ids.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class DefaultSearchSchema {
	public static void create(SQLiteDatabase database){
		String sql = "drop table if exists default_search";
        database.execSQL(sql);
        
        // app_order is the key, so each position holds one app; app_id is not unique, so one app
        // could fill several positions.
        sql = "create table default_search ( "
		    + "app_order integer primary key, "
		    + "app_id integer ) ";
        
		database.execSQL(sql);	
		Logger.log("SearchApp", "market_app table is created!");
	}
}
