/*
 * Drops and recreates office_ads, holding one row per ads_id with image, title, tag, content and
 * the app it points to.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class OfficeAdsSchema {
	public static void create(SQLiteDatabase database){
		String sql = "drop table if exists office_ads";
        database.execSQL(sql);
        
        // Only ads_id is unique, so several ads may point at the same app_id.
        sql = "create table office_ads ("
        	+ "ads_id integer primary key, "
        	+ "image varchar(20), "
        	+ "app_id integer, "
        	+ "tag varchar(45), "
        	+ "content varchar(45), "
        	+ "title varchar(45)) ";
        
		database.execSQL(sql);	
		Logger.log("OfficeAdsSchema", "office_ads table is created!");
	}
}
