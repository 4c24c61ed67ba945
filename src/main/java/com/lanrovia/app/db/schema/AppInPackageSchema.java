/*
 * Drops and recreates app_in_package, which links apps to packages and gives each pair an order.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class AppInPackageSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists app_in_package";
		database.execSQL(sql);

		// The composite key lets one app sit in many packages but only once in each; inserting the
		// same pair twice conflicts.
		sql = "create table app_in_package "
				+ "(app_id integer, "
				+ "pckg_id integer, "
				+ "app_order integer, "
				+ "primary key (app_id, pckg_id))";

		database.execSQL(sql);
		Logger.log("AppInPackageSchema", "app_in_package table is created!");
	}
}
