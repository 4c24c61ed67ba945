/*
 * Drops and recreates package_log, one row per package operation with device, client, package, app
 * count, success and state fields.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class PackageLogSchema {
	public static void create(SQLiteDatabase database){
		String sql = "drop table if exists package_log";
        database.execSQL(sql);
        
        // log_id is an integer primary key, so SQLite assigns it automatically when an insert
        // leaves it out; package_log_detail rows carry the same log_id.
        sql = "create table package_log (" 
        	+ "log_id integer primary key, "
        	+ "log_timestamp date, "
        	+ "device_model varchar(20), "
        	+ "imsi varchar(20), "
        	+ "imei varchar(20), "
        	+ "client_version varchar(20), "
        	+ "pckg_id integer, "
        	+ "emp_id integer, "
        	+ "pckg_app_cnt integer, "
        	+ "success integer, "
        	+ "state varchar(1), "
        	+ "user_id integer ) " ;
        
		database.execSQL(sql);	
		Logger.log("PackageLogSchema", "package_log_detail table is created!");
	}
}
