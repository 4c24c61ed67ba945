/*
 * Drops and recreates the app table, holding one row per app_id with its metadata, download and
 * install state and credit values. app_id is the value that the link, rank and recommendation
 * tables in this schema store to point at an app. Every call discards the apps already stored.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class AppSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists app";
		database.execSQL(sql);

		// Counters and flags default to 0, so an insert that leaves out downloads, size,
		// is_downloaded, is_installed, the credit rules or like_cnt stores 0 rather than NULL.
		sql = "create table app"
				+ "(app_id integer primary key, "
				+ "app_nm varchar(60), "
				+ "pckg_nm varchar(70), "
				+ "version_nm varchar(20), "
				+ "version_cd varchar(10), "
				+ "apk_file varchar(60), "
				+ "downloads integer default '0',"
				+ "description text, "
				+ "developer varchar(20), "
				+ "develop_dt date, "
				+ "size int default '0', "
				+ "change_log text, "
				+ "is_downloaded integer default '0', "
				+ "is_installed integer default '0', "
				+ "credit_rule1 integer default '0',"
				+ "credit_rule2 integer default '0',"
				+ "credit_rule3 integer default '0',"
				+ "like_cnt integer default '0',"
				+ "installed_version varchar(20), "
				+ "downloaded_path varchar(200), "
				+ "os_requirement varchar(20))";

		database.execSQL(sql);
		Logger.log("AppSchema", "app table is created!");
	}
}
