/*
 * Drops and recreates market_recommend, one row per recommend_id with an image, display order and
 * the app it points to.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class MarketRecommendSchema {
	public static void create(SQLiteDatabase database){
		String sql = "drop table if exists market_recommend";
        database.execSQL(sql);
        
        // Only recommend_id is unique, so several recommendations can point at the same app_id.
        sql = "create table market_recommend ( "
            +"recommend_id integer primary key, "
		    +"disp_order integer, "
		    + "image varchar(200), "
		    +"app_id integer ) ";
        
		database.execSQL(sql);	
		Logger.log("MarketRecommendSchema", "market_recommend table is created!");
	}
}
