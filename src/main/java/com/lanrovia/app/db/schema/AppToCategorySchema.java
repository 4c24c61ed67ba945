/*
 * Drops and recreates app_to_category, a link table between apps and categories.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class AppToCategorySchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists app_to_category";
		database.execSQL(sql);

		// The key is both columns, so an app can belong to many categories but to each one only
		// once.
		sql = "create table app_to_category" 
				+ "(app_id integer, "
				+ "category_id integer, "
				+ "primary key (app_id,category_id))";

		database.execSQL(sql);
		Logger.log("AppToCategory", "app_to_category table is created!");
	}
}
