/*
 * Drops and recreates the rank table, which holds ordered app lists.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class RankSchema {
	public static void create(SQLiteDatabase database){
		String sql="drop table if exists rank";
		database.execSQL(sql);
		
		// The key (app_order, rank_type_cd) gives each rank type its own ordered list with one app
		// per position.
		sql="create table rank("
		                      +"app_order integer, "
		                      +"rank_type_cd varchar(1), "
		                      +"app_id integer, "
		                      +"primary key (app_order, rank_type_cd))";
		
		database.execSQL(sql);
		Logger.log("RankSchema", "special table is created!");
	}
}
