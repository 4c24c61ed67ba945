/*
 * Drops and recreates market_app, an ordered list of app ids.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class MarketAppSchema {
	public static void create(SQLiteDatabase database){
		String sql = "drop table if exists market_app";
        database.execSQL(sql);
        
        // app_order is the key, so each position holds one app, while the same app_id may appear
        // at several positions.
        sql = "create table market_app ( "
            +"app_order integer primary key, "
		    +"app_id integer ) ";
        
		database.execSQL(sql);	
		Logger.log("MarketApp", "market_app table is created!");
	}
}
