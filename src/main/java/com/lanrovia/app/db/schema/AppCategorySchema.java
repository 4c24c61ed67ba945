/*
 * Drops and recreates the app_category table, one row per category_id with name, thumbnail,
 * display order and description; every call discards any categories already stored.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class AppCategorySchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists app_category";
		database.execSQL(sql);

		sql = "create table app_category("
				+ "category_id integer primary key , "
				+ "category_nm varchar(20), "
				+ " image_thumb varchar(100),"
				+ " disp_order integer,"
				+ " description varchar(200))";

		database.execSQL(sql);

		Logger.log("AppCategory", "app_category table is created!");
	}
}
