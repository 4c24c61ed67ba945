/*
 * Drops and recreates the package table, one row per pckg_id with a name and description.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class PackageSchema {
	public static void create(SQLiteDatabase database){
		String sql = "drop table if exists package";
        database.execSQL(sql);
        
        // pckg_id is the value that app_in_package stores to place apps in a package.
        sql = "create table package ("
        	+ "pckg_id integer primary key, "
        	+ "pckg_nm varchar(45), "
        	+ "description varchar(100) ) "; 
        
		database.execSQL(sql);	
		Logger.log("PackageSchema", "package table is created!");
	}
}
