/*
 * Drops and recreates app_screenshot, holding the file path of each screenshot of an app.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class AppScreenshotSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists app_screenshot";
		database.execSQL(sql);

		// The key is the (screenshot_id, app_id) pair, so screenshot ids only need to be unique
		// within one app.
		sql = "create table app_screenshot" 
				+ "(screenshot_id integer, "
				+ "app_id integer, "
				+ "file_path varchar(400), "
				+ "primary key (screenshot_id, app_id))";

		database.execSQL(sql);
		Logger.log("AppScreenShot", "app_screenshot table is created!");
	}
}
