/*
 * Drops and recreates app_to_special, which links apps to specials with a display order.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class AppToSpecialSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists app_to_special";
		database.execSQL(sql);

		// disp_order is outside the key, so each app appears at most once per special whatever its
		// order.
		sql = "create table app_to_special"
				+ "(special_id integer, "
				+ "disp_order integer, "
				+ "app_id integer, "
				+ "primary key (special_id,app_id))";

		database.execSQL(sql);
		Logger.log("AppToSpecial", "app_to_special table is created!");
	}
}
