/*
 * Drops and recreates package_log_detail, holding per-app rows under a package log entry.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class PackageLogDetailSchema {
	public static void create(SQLiteDatabase database){
		String sql = "drop table if exists package_log_detail";
        database.execSQL(sql);
        
        // The three-column key allows one row per app and usage type within each log_id, so an app
        // can appear under a log more than once with different types.
        sql = "create table package_log_detail (" 
        	+ "log_id integer, "
        	+ "app_id integer, "
        	+ "app_usage_type_id varchar(1), "
        	+ "primary key (log_id, app_id, app_usage_type_id ))";
        
		database.execSQL(sql);	
		Logger.log("PackageLogDetailSchema", "package_log_detail table is created!");
	}
}
