/*
 * Drops and recreates the user table that UserDao reads and writes.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class UserSchema {
	public static void create(SQLiteDatabase database) {
		String sql = "drop table if exists user";
		database.execSQL(sql);

		// manager_id and role_id have no default, so a user saved without them gets NULL, which is
		// what UserDao.getById checks before looking up a role; registered, loggedin, credit and
		// installs default to 0.
		sql = "create table user"
				+ "(user_id integer primary key, "
				+ "manager_id integer, "
				+ "role_id integer, "
				+ "user_nm varchar(45), "
				+ "phone varchar(45), "
				+ "imsi varchar(45), "
				+ "imei varchar(45), "
				+ "registered integer default '0', "
				+ "loggedin integer default '0', "
				+ "gender varchar(2), "
				+ "address varchar(200), "
				+ "email varchar(50), "
				+ "credit integer default '0', "
				+ "installs integer default '0', "
				+ "photo varchar(400))";

		database.execSQL(sql);
		Logger.log("UserSchema", "user table is created!");
	}
}
